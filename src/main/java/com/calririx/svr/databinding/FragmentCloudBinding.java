/*
 * Binds the fragment_cloud layout to seven typed view fields. inflate creates the tree from the
 * layout resource, optionally adds it to a parent, then hands the root to bind. bind resolves
 * delete_all, listMode, ll_loader, no_record, progressBar, rl_option and rv_gallery in that order.
 * Because the object is built only after every lookup succeeds, its fields are never null. A
 * missing view aborts with a NullPointerException naming it, and getRoot returns the
 * LinearLayoutCompat root for display.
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

public final class FragmentCloudBinding implements ViewBinding {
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
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentCloudBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; parent only shapes the layout params,
    // and attaching is handled by the explicit addView.
    View root = inflater.inflate(R.layout.fragment_cloud, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so whichever break fires, id is the ID that failed.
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

      // Example: if ll_loader is missing, delete_all and listMode have already matched, id now
      // holds R.id.ll_loader, and the break reports that name.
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

      // The cast requires the layout's root element to be a LinearLayoutCompat; otherwise this
      // throws ClassCastException.
      return new FragmentCloudBinding((LinearLayoutCompat) rootView, deleteAll, listMode, llLoader,
          noRecord, progressBar, rlOption, rvGallery);
    }
    // Reached only by a break. getResourceName turns the saved int into the package-qualified ID
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
