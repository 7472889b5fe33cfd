/*
 * Wraps the fragment_upgrade_plan layout, whose root is a MaterialCardView, and exposes a
 * LinearLayoutCompat, an AppCompatTextView, a ProgressBar and a RecyclerView as public final
 * fields. Callers inflate through either inflate method or hand an existing root to bind. bind
 * finds all four children before constructing, so holding a binding means every field is set.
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

public final class FragmentUpgradePlanBinding implements ViewBinding {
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

  private FragmentUpgradePlanBinding(@NonNull MaterialCardView rootView,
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
  public static FragmentUpgradePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView below rather than by the inflater, which avoids adding it
    // twice; parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_upgrade_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradePlanBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // The four lookups run in declaration order; if ll_loader resolves but progressBar does not,
    // id is left at progressBar and rv_upgrade is never searched.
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

      // Casting after the lookups means a root that is not a MaterialCardView throws
      // ClassCastException, not the missing-view exception.
      return new FragmentUpgradePlanBinding((MaterialCardView) rootView, llLoader, noRecord,
          progressBar, rvUpgrade);
    }
    // Any missing child turns into a NullPointerException that carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
