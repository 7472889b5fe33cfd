/*
 * Binds the fragment_permission layout to typed fields: two MaterialCardView cards, three
 * TextViews and a Lottie LottieAnimationView. inflate builds the view tree and passes its
 * LinearLayoutCompat root to bind. bind looks up card_permission_allow, card_permission_skip,
 * description, lottieAnimationView, title and tv_text in that order. The holder is only
 * constructed when all six are found, so callers can use every field without a null check. A
 * missing view instead raises a NullPointerException naming its ID.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calririx.svr.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cardPermissionAllow;

  @NonNull
  public final MaterialCardView cardPermissionSkip;

  @NonNull
  public final TextView description;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvText;

  /**
   * The constructor is private, so instances only come from bind, which has checked every argument
   * for null first.
   */
  private FragmentPermissionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cardPermissionAllow,
      @NonNull MaterialCardView cardPermissionSkip, @NonNull TextView description,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView title,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cardPermissionAllow = cardPermissionAllow;
    this.cardPermissionSkip = cardPermissionSkip;
    this.description = description;
    this.lottieAnimationView = lottieAnimationView;
    this.title = title;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent with no attachment, so the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only informs layout params, and the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it still identifies the view that
    // was not found.
    missingId: {
      id = R.id.card_permission_allow;
      MaterialCardView cardPermissionAllow = ViewBindings.findChildViewById(rootView, id);
      if (cardPermissionAllow == null) {
        break missingId;
      }

      id = R.id.card_permission_skip;
      MaterialCardView cardPermissionSkip = ViewBindings.findChildViewById(rootView, id);
      if (cardPermissionSkip == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Example: if lottieAnimationView is missing, the two cards and description have matched, id
      // becomes R.id.lottieAnimationView, and title and tv_text are never searched.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // This cast needs the layout's root element to be a LinearLayoutCompat; any other type
      // throws ClassCastException.
      return new FragmentPermissionBinding((LinearLayoutCompat) rootView, cardPermissionAllow,
          cardPermissionSkip, description, lottieAnimationView, title, tvText);
    }
    // Reached only via a break. getResourceName resolves the failing id to its qualified name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
