/*
 * Binds the camera_floating_view_mini layout with the same four child ids, types and field names
 * as the camera_floating_view binding. Code that only touches these fields therefore works with
 * either layout. The inflate overloads produce the view tree and delegate to bind, which requires
 * all four children before it builds an instance.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;

public final class CameraFloatingViewMiniBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnFloatingClose;

  @NonNull
  public final CardView floatCardPreview;

  @NonNull
  public final TextView tvFloatingText;

  @NonNull
  public final TextView tvTimer;

  private CameraFloatingViewMiniBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnFloatingClose, @NonNull CardView floatCardPreview,
      @NonNull TextView tvFloatingText, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnFloatingClose = btnFloatingClose;
    this.floatCardPreview = floatCardPreview;
    this.tvFloatingText = tvFloatingText;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFloatingViewMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFloatingViewMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true, addView below runs and
    // parent must not be null.
    View root = inflater.inflate(R.layout.camera_floating_view_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFloatingViewMiniBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in a fixed order: btn_floating_close, floatCardPreview, tv_floating_text,
    // tv_timer. When several are absent, only the first of these is named in the exception.
    missingId: {
      id = R.id.btn_floating_close;
      ImageButton btnFloatingClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatingClose == null) {
        break missingId;
      }

      id = R.id.floatCardPreview;
      CardView floatCardPreview = ViewBindings.findChildViewById(rootView, id);
      if (floatCardPreview == null) {
        break missingId;
      }

      id = R.id.tv_floating_text;
      TextView tvFloatingText = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatingText == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; a different root type throws ClassCastException once
      // all four children are found.
      return new CameraFloatingViewMiniBinding((FrameLayout) rootView, btnFloatingClose,
          floatCardPreview, tvFloatingText, tvTimer);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable name such as
    // one ending in id/tv_floating_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
