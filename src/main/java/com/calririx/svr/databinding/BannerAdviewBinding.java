/*
 * Binds the banner_adview layout, whose RelativeLayout root is the only view it exposes.
 * adContainer and getRoot return the same object. inflate builds the view and passes it to bind,
 * which searches for no children.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calririx.svr.R;

public final class BannerAdviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  private BannerAdviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerAdviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.banner_adview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerAdviewBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on rootView itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // adContainer is the root itself, cast again; a root that is not a RelativeLayout throws
    // ClassCastException here.
    RelativeLayout adContainer = (RelativeLayout) rootView;

    return new BannerAdviewBinding((RelativeLayout) rootView, adContainer);
  }
}
