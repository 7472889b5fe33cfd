/*
 * Binds the fragment_cloud_video layout to typed fields for its delete_all and listMode images,
 * ll_loader container, no_record text, progressBar, rl_option layout and rv_gallery list. inflate
 * produces the tree and forwards the root to bind. bind searches for each ID in a fixed order and
 * builds the object only when all seven are present, so the public fields are never null.
 * Otherwise it throws a NullPointerException carrying the name of the first absent ID.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;

public final class FragmentCloudVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView deleteAll;

  @NonNull
  public final AppCompatImageView listMode;

  @NonNull
  public final LinearLayoutCompat llLoader;

  @NonNull
  public final AppCompatTextView noRecord;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlOption;

  @NonNull
  public final RecyclerView rvGallery;

  /**
   * This constructor is reachable only from bind, after every view has passed its null check.
   */
  private FragmentCloudVideoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView deleteAll, @NonNull AppCompatImageView listMode,
      @NonNull LinearLayoutCompat llLoader, @NonNull AppCompatTextView noRecord,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlOption,
      @NonNull RecyclerView rvGallery) {
    this.rootView = rootView;
    this.deleteAll = deleteAll;
    this.listMode = listMode;
    this.llLoader = llLoader;
    this.noRecord = noRecord;
    this.progressBar = progressBar;
    this.rlOption = rlOption;
    this.rvGallery = rvGallery;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than parent, which bind
    // needs in order to cast and search it.
    View root = inflater.inflate(R.layout.fragment_cloud_video, parent, false);
    if (attachToParent) {
      // This assumes parent is non-null whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, skipping the
    // remaining searches and the construction.
    missingId: {
      id = R.id.delete_all;
      AppCompatImageView deleteAll = ViewBindings.findChildViewById(rootView, id);
      if (deleteAll == null) {
        break missingId;
      }

      id = R.id.listMode;
      AppCompatImageView listMode = ViewBindings.findChildViewById(rootView, id);
      if (listMode == null) {
        break missingId;
      }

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

      // Example: with progressBar absent, the four earlier views have been found, id becomes
      // R.id.progressBar, and rl_option and rv_gallery are never looked up.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_option;
      RelativeLayout rlOption = ViewBindings.findChildViewById(rootView, id);
      if (rlOption == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      // This cast fails with ClassCastException unless the layout's root element is a
      // LinearLayoutCompat.
      return new FragmentCloudVideoBinding((LinearLayoutCompat) rootView, deleteAll, listMode,
          llLoader, noRecord, progressBar, rlOption, rvGallery);
    }
    // Only a break reaches this line. The resource name of the last assigned id makes the
    // exception state exactly which required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
