/*
 * Binds a toast layout whose LinearLayoutCompat root holds one message text view. inflate builds
 * the tree and passes it to bind. With only one required child, bind checks it directly and throws
 * without a labeled block.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;

public final class ToastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat toastLayoutRoot;

  @NonNull
  public final AppCompatTextView tvMessage;

  private ToastLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat toastLayoutRoot, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.toastLayoutRoot = toastLayoutRoot;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastLayoutBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException when the root is not a LinearLayoutCompat.
    // toastLayoutRoot and rootView then refer to the same view.
    LinearLayoutCompat toastLayoutRoot = (LinearLayoutCompat) rootView;

    AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tv_message);
    if (tvMessage == null) {
      // The int id is turned into its package:type/entry name, so the NullPointerException message
      // shows which view is absent.
      String missingId = rootView.getResources().getResourceName(R.id.tv_message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ToastLayoutBinding((LinearLayoutCompat) rootView, toastLayoutRoot, tvMessage);
  }
}
