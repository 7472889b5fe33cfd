/*
 * Binds the camera_floating_view layout, a FrameLayout root that holds a close button, a preview
 * card and two text views, each exposed as a public final field. Both inflate overloads end in
 * bind. bind finds the four children by id in a fixed order and stops at the first one that is
 * absent, so callers never receive a partly filled binding.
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

public final class CameraFloatingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnFloatingClose;

  /**
   * Typed as CardView; the view found under this id must be one, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CardView floatCardPreview;

  @NonNull
  public final TextView tvFloatingText;

  @NonNull
  public final TextView tvTimer;

  private CameraFloatingViewBinding(@NonNull FrameLayout rootView,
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
  public static CameraFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, if given, only sets the root's layout params, and
    // addView below needs it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFloatingViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break skips the return and leaves id at the failed lookup; for example, a missing tv_timer
    // gives a message ending in id/tv_timer.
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

      // A root that is not a FrameLayout throws ClassCastException here instead of the
      // missing-view error.
      return new CameraFloatingViewBinding((FrameLayout) rootView, btnFloatingClose,
          floatCardPreview, tvFloatingText, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
