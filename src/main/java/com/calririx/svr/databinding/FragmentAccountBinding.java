/*
 * Binds the fragment_account layout, whose MaterialCardView root holds a login card, two image
 * views and three text views. The inflate overloads build the tree and pass it to bind. bind
 * resolves all six children by id before calling the private constructor, and raises an exception
 * naming the first child it cannot find.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Its type matches the root's, but it is a separate descendant found by the card_googleLogin id,
   * not the root itself.
   */
  @NonNull
  public final MaterialCardView cardGoogleLogin;

  @NonNull
  public final AppCompatImageView ivGoogleStatus;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvName;

  private FragmentAccountBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardGoogleLogin, @NonNull AppCompatImageView ivGoogleStatus,
      @NonNull AppCompatImageView ivProfile, @NonNull TextView tvEmail, @NonNull TextView tvGoogle,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardGoogleLogin = cardGoogleLogin;
    this.ivGoogleStatus = ivGoogleStatus;
    this.ivProfile = ivProfile;
    this.tvEmail = tvEmail;
    this.tvGoogle = tvGoogle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens below through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in the order card_googleLogin, iv_google_status, iv_profile, tv_email,
    // tv_google, tv_name; a break leaves id at the first one missing and skips to the throw.
    missingId: {
      id = R.id.card_googleLogin;
      MaterialCardView cardGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardGoogleLogin == null) {
        break missingId;
      }

      id = R.id.iv_google_status;
      AppCompatImageView ivGoogleStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleStatus == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_google;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new FragmentAccountBinding((MaterialCardView) rootView, cardGoogleLogin, ivGoogleStatus,
          ivProfile, tvEmail, tvGoogle, tvName);
    }
    // For example, if tv_email is absent, id holds its value and the message ends in id/tv_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
