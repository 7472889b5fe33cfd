/*
 * Wraps the fragment_theme layout, whose root is a MaterialCardView, and exposes a RecyclerView
 * and a TextView as typed fields. Both inflate methods end in bind. bind also accepts a root
 * inflated elsewhere, and it throws rather than return a binding with a missing view.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentThemeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView rvTheme;

  @NonNull
  public final TextView tvCopyright;

  private FragmentThemeBinding(@NonNull MaterialCardView rootView, @NonNull RecyclerView rvTheme,
      @NonNull TextView tvCopyright) {
    this.rootView = rootView;
    this.rvTheme = rvTheme;
    this.tvCopyright = tvCopyright;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, since addView below does it when asked; parent must
    // then be non-null, and when present it also shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.rv_theme;
      // findChildViewById searches below rootView, so an id set on the root card itself would not
      // be found here.
      RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      // rootView is cast only after both lookups succeed; a root that is not a MaterialCardView
      // throws ClassCastException.
      return new FragmentThemeBinding((MaterialCardView) rootView, rvTheme, tvCopyright);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
