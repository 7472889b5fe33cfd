/*
 * Binds the fragment_local_video layout to typed fields for delete_all, listMode, ll_loader,
 * no_record, progressBar, rl_option and rv_gallery. Both inflate overloads end in bind, which
 * expects the layout root and resolves each child by ID in declaration order. The holder is
 * constructed only after all seven lookups succeed, so its public fields are never null. A layout
 * lacking any of them makes bind throw a NullPointerException naming the first one not found.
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

public final class FragmentLocalVideoBinding implements ViewBinding {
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
   * The constructor is private, so a holder can only come from bind after all of its views have
   * been verified.
   */
  private FragmentLocalVideoBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater is disabled so the call returns the layout root, which bind
    // expects, rather than parent.
    View root = inflater.inflate(R.layout.fragment_local_video, parent, false);
    if (attachToParent) {
      // This line requires a non-null parent; calling with attachToParent true and a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalVideoBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this labeled block goes straight to the error path, with id still holding the
    // ID that was not found.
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Example: if rl_option is absent, six lookups have run, id equals R.id.rl_option, and
      // rv_gallery is never searched.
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

      // This cast assumes the layout's root element is a LinearLayoutCompat and throws
      // ClassCastException otherwise.
      return new FragmentLocalVideoBinding((LinearLayoutCompat) rootView, deleteAll, listMode,
          llLoader, noRecord, progressBar, rlOption, rvGallery);
    }
    // Only a break leads here. The saved id is turned into its full resource name, so the
    // exception identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
