/*
 * Binds the fragment_adapty_upgrade layout, a ConstraintLayout root containing a single
 * AdaptyPaywallView. inflate creates the tree and calls bind. bind requires that one child before
 * it builds the binding.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adapty.ui.AdaptyPaywallView;
import com.calririx.svr.R;

public final class FragmentAdaptyUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdaptyPaywallView adaptyView;

  private FragmentAdaptyUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdaptyPaywallView adaptyView) {
    this.rootView = rootView;
    this.adaptyView = adaptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdaptyUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdaptyUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; addView below runs only when attachToParent is true,
    // and then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_adapty_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdaptyUpgradeBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.adapty_view;
      // The view under adapty_view must be an AdaptyPaywallView, or this assignment throws
      // ClassCastException instead of returning null.
      AdaptyPaywallView adaptyView = ViewBindings.findChildViewById(rootView, id);
      if (adaptyView == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentAdaptyUpgradeBinding((ConstraintLayout) rootView, adaptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
