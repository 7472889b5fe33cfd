/*
 * Wraps the fragment_setting layout, whose root is a MaterialCardView, so callers reach a
 * RecyclerView and a TextView through typed fields instead of repeated id lookups. Both inflate
 * methods end in bind, and bind can also take a root inflated elsewhere. bind checks every child
 * id before the private constructor builds the holder, so a returned binding never has a null
 * view.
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

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final TextView tvCopyright;

  private FragmentSettingBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView rvSetting, @NonNull TextView tvCopyright) {
    this.rootView = rootView;
    this.rvSetting = rvSetting;
    this.tvCopyright = tvCopyright;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the attaching to the addView call below, while parent, if given, still
    // supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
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

      // The cast throws ClassCastException when the root passed to bind is not a MaterialCardView.
      return new FragmentSettingBinding((MaterialCardView) rootView, rvSetting, tvCopyright);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
