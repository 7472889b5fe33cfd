/*
 * Binds a theme row layout: a MaterialCardView root with an ImageView and a TextView. inflate
 * builds the tree and passes it to bind. bind casts the root, looks up both children by id and
 * returns the binding, or throws a NullPointerException naming the first one not found.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;
import com.google.android.material.card.MaterialCardView;

public final class ThemeRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardTheme;

  @NonNull
  public final ImageView rbSwitch;

  @NonNull
  public final TextView tvText;

  private ThemeRowBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardTheme,
      @NonNull ImageView rbSwitch, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cardTheme = cardTheme;
    this.rbSwitch = rbSwitch;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent, as passed by the one-argument inflate, leaves the root's layout params
    // unresolved. Attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.theme_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any
      // child lookup. cardTheme is the same object as rootView.
      MaterialCardView cardTheme = (MaterialCardView) rootView;

      ImageView rbSwitch = ViewBindings.findChildViewById(rootView, R.id.rb_switch);
      if (rbSwitch == null) {
        id = R.id.rb_switch;
        break missingId;
      }

      // This check is reached only after rb_switch is found, so when both are absent the message
      // names rb_switch.
      TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }

      return new ThemeRowBinding((MaterialCardView) rootView, cardTheme, rbSwitch, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
