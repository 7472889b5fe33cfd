/*
 * Wraps the fragment_subscription_plan layout, whose root is a MaterialCardView, and exposes a
 * LinearLayoutCompat, an AppCompatTextView, a ProgressBar and a RecyclerView as public final
 * fields. Each inflate path funnels into bind. bind resolves the four children in a fixed order
 * and fails on the first one that is absent, so the private constructor only ever receives
 * non-null views.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSubscriptionPlanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayoutCompat llLoader;

  @NonNull
  public final AppCompatTextView noRecord;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvUpgrade;

  private FragmentSubscriptionPlanBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayoutCompat llLoader, @NonNull AppCompatTextView noRecord,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvUpgrade) {
    this.rootView = rootView;
    this.llLoader = llLoader;
    this.noRecord = noRecord;
    this.progressBar = progressBar;
    this.rvUpgrade = rvUpgrade;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the card gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView call below does the attaching, so the inflater never adds root a second time;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionPlanBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Lookups run in field order, so when both no_record and rv_upgrade are missing, id stays at
    // no_record and only that name reaches the message; rv_upgrade is never searched.
    missingId: {
      id = R.id.ll_loader;
      LinearLayoutCompat llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.no_record;
      AppCompatTextView noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_upgrade;
      RecyclerView rvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rvUpgrade == null) {
        break missingId;
      }

      return new FragmentSubscriptionPlanBinding((MaterialCardView) rootView, llLoader, noRecord,
          progressBar, rvUpgrade);
    }
    // getResourceName turns the int id into its full resource name, ending in id/ and the entry
    // name, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
