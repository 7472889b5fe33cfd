/*
 * Binds the fragment_local layout to seven typed view fields: two image views, a loader container,
 * a no-record text, a progress bar, an option layout and a gallery list. inflate turns the layout
 * resource into a view tree, optionally adds it to parent, and passes the root to bind. bind finds
 * the children in a fixed order and only then constructs the holder, so no field is ever null. The
 * first missing view ends the search with a NullPointerException that names it.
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

public final class FragmentLocalBinding implements ViewBinding {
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
   * The constructor is private; bind is the only path in, and it supplies only non-null views.
   */
  private FragmentLocalBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no layout params come from a container and the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of parent, while still using parent, if any,
    // to build layout params.
    View root = inflater.inflate(R.layout.fragment_local, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the ID being looked up, so at a break id identifies the
    // failing view.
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

      // Example: if no_record is missing, id is R.id.no_record when the break runs, and
      // progressBar, rl_option and rv_gallery are skipped.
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

      // The root must be a LinearLayoutCompat for this cast to succeed; any other root type throws
      // ClassCastException.
      return new FragmentLocalBinding((LinearLayoutCompat) rootView, deleteAll, listMode, llLoader,
          noRecord, progressBar, rlOption, rvGallery);
    }
    // Reachable only through a break. getResourceName converts the int ID into its qualified name,
    // so the message reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
