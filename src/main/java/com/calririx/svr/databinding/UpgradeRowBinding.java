/*
 * Binds an upgrade row layout: a MaterialCardView root with continue, description, price and title
 * text views. inflate builds the view tree and delegates to bind. bind casts the root, then looks
 * up the four children in a fixed order. The binding is built only once all are found; otherwise a
 * NullPointerException names the first missing id. itemCardParent and the private root field hold
 * the same card.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;
import com.google.android.material.card.MaterialCardView;

public final class UpgradeRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView itemCardParent;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTitle;

  private UpgradeRowBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView itemCardParent, @NonNull AppCompatTextView tvContinue,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.itemCardParent = itemCardParent;
    this.tvContinue = tvContinue;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only shapes layout params, and addView attaches at most once.
    // A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.upgrade_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException even if children are also missing.
      MaterialCardView itemCardParent = (MaterialCardView) rootView;

      // Each lookup's generic result is cast to AppCompatTextView at assignment. A view with the
      // right id but another class therefore throws ClassCastException instead of being reported
      // missing.
      AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, R.id.tv_continue);
      if (tvContinue == null) {
        id = R.id.tv_continue;
        break missingId;
      }

      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tv_description);
      if (tvDescription == null) {
        id = R.id.tv_description;
        break missingId;
      }

      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tv_price);
      if (tvPrice == null) {
        id = R.id.tv_price;
        break missingId;
      }

      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      return new UpgradeRowBinding((MaterialCardView) rootView, itemCardParent, tvContinue,
          tvDescription, tvPrice, tvTitle);
    }
    // Example: if tv_price and tv_title are both absent, the price check breaks first and the
    // message names tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
