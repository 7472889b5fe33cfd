/*
 * Gives typed access to the views of the fragment_audio_setting layout. inflate builds the view
 * tree and passes its root to bind, which finds the iv_restore image, the rv_setting list and the
 * tv_copyright text by ID. An instance only exists once all three are found, and callers reach the
 * tree through getRoot and the public fields.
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

public final class FragmentAudioSettingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivRestore;

  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final TextView tvCopyright;

  private FragmentAudioSettingBinding(@NonNull MaterialCardView rootView,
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
  public static FragmentAudioSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params without adding the view; attaching is
    // done separately below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_audio_setting, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // that was not found; later IDs are never searched.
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

      // The cast assumes the layout's root element is a MaterialCardView; any other root type
      // raises ClassCastException here.
      return new FragmentAudioSettingBinding((MaterialCardView) rootView, ivRestore, rvSetting,
          tvCopyright);
    }
    // Reached only through a break. For example, if tv_copyright is absent after the other two
    // were found, id holds R.id.tv_copyright and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
