/*
 * Holds typed references to a promotion card layout: a ViewPager2 and a TabLayout inside a
 * MaterialCardView root. Callers get an instance only through inflate or bind. inflate builds the
 * view tree from the layout and hands it to bind. bind looks up each required child by id and
 * either returns the binding or throws, naming the first missing id. All fields are final and set
 * once in the private constructor.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calririx.svr.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class PromotionViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardPromotion;

  @NonNull
  public final ViewPager2 promotionViewpager;

  @NonNull
  public final TabLayout tabLayout;

  private PromotionViewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardPromotion, @NonNull ViewPager2 promotionViewpager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.cardPromotion = cardPromotion;
    this.promotionViewpager = promotionViewpager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only supplies layout params, so the view is attached at most
    // once, by addView below. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.promotion_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a root that is not a MaterialCardView fails with
   * ClassCastException. cardPromotion and the private root field are the same object.
   */
  @NonNull
  public static PromotionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    MaterialCardView cardPromotion = (MaterialCardView) rootView;

    int id;
    missingId: {
      ViewPager2 promotionViewpager = ViewBindings.findChildViewById(rootView, R.id.promotion_viewpager);
      if (promotionViewpager == null) {
        id = R.id.promotion_viewpager;
        break missingId;
      }

      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        id = R.id.tabLayout;
        break missingId;
      }

      return new PromotionViewBinding((MaterialCardView) rootView, cardPromotion,
          promotionViewpager, tabLayout);
    }
    // Checks run in field order, so if both children are missing, the message names
    // promotion_viewpager. getResourceName gives the package:type/entry form of the id, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
