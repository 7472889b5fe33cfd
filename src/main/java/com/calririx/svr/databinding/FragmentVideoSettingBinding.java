/*
 * Wraps the fragment_video_setting layout, whose root is a MaterialCardView, and exposes an
 * AppCompatImageView, a RecyclerView and a TextView as public final fields. Both inflate methods
 * end in bind, which can also take a root inflated elsewhere. bind builds the holder through the
 * private constructor only once all three ids resolve.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentVideoSettingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivRestore;

  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final TextView tvCopyright;

  private FragmentVideoSettingBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivRestore, @NonNull RecyclerView rvSetting,
      @NonNull TextView tvCopyright) {
    this.rootView = rootView;
    this.ivRestore = ivRestore;
    this.rvSetting = rvSetting;
    this.tvCopyright = tvCopyright;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to borrow layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when attachToParent is true, which
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoSettingBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // iv_restore is looked up first; with it present and rv_setting absent, id is rv_setting and
    // tv_copyright is never searched.
    missingId: {
      id = R.id.iv_restore;
      AppCompatImageView ivRestore = ViewBindings.findChildViewById(rootView, id);
      if (ivRestore == null) {
        break missingId;
      }

      id = R.id.rv_setting;
      RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; a root that is not a MaterialCardView
      // throws ClassCastException here.
      return new FragmentVideoSettingBinding((MaterialCardView) rootView, ivRestore, rvSetting,
          tvCopyright);
    }
    // The int id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
