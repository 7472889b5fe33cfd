/*
 * Wraps the fragment_video layout, whose root is a FrameLayout rather than a card. It exposes
 * eleven child views as public final fields: a button, a LinearLayout, three MaterialCardViews,
 * two image views, two LottieAnimationViews, a ViewPager2 and a TabLayout. The inflate methods,
 * and any caller holding an inflated root, all go through bind. bind looks up the eleven ids one
 * by one and builds the holder only after all of them succeed.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.calririx.svr.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnRecord;

  @NonNull
  public final LinearLayout cameraPreview;

  @NonNull
  public final MaterialCardView cardPromotion;

  @NonNull
  public final AppCompatImageView ivCameraMode;

  @NonNull
  public final AppCompatImageView ivVideoSetting;

  @NonNull
  public final LottieAnimationView lavThumbUp;

  /**
   * The field type follows the layout, not the name: the views with ids ll_gallery and ll_toggle
   * must be MaterialCardViews, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView llGallery;

  @NonNull
  public final MaterialCardView llToggle;

  @NonNull
  public final LottieAnimationView lottieRipple;

  @NonNull
  public final ViewPager2 promotionViewpager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnRecord,
      @NonNull LinearLayout cameraPreview, @NonNull MaterialCardView cardPromotion,
      @NonNull AppCompatImageView ivCameraMode, @NonNull AppCompatImageView ivVideoSetting,
      @NonNull LottieAnimationView lavThumbUp, @NonNull MaterialCardView llGallery,
      @NonNull MaterialCardView llToggle, @NonNull LottieAnimationView lottieRipple,
      @NonNull ViewPager2 promotionViewpager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.cameraPreview = cameraPreview;
    this.cardPromotion = cardPromotion;
    this.ivCameraMode = ivCameraMode;
    this.ivVideoSetting = ivVideoSetting;
    this.lavThumbUp = lavThumbUp;
    this.llGallery = llGallery;
    this.llToggle = llToggle;
    this.lottieRipple = lottieRipple;
    this.promotionViewpager = promotionViewpager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as FrameLayout to match the cast in bind, so callers need no cast of their own.
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the FrameLayout root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand below keeps the root from being attached twice; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Eleven lookups run in declaration order. If btn_record and cameraPreview are found but
    // card_promotion is missing, id holds card_promotion, the remaining eight ids are never
    // searched, and the message names card_promotion.
    missingId: {
      id = R.id.btn_record;
      AppCompatButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      LinearLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.card_promotion;
      MaterialCardView cardPromotion = ViewBindings.findChildViewById(rootView, id);
      if (cardPromotion == null) {
        break missingId;
      }

      id = R.id.iv_cameraMode;
      AppCompatImageView ivCameraMode = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMode == null) {
        break missingId;
      }

      id = R.id.iv_videoSetting;
      AppCompatImageView ivVideoSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSetting == null) {
        break missingId;
      }

      id = R.id.lav_thumbUp;
      // Each lookup's generic result is cast to the declared type on assignment, so a view of
      // another class under this id throws ClassCastException rather than breaking out.
      LottieAnimationView lavThumbUp = ViewBindings.findChildViewById(rootView, id);
      if (lavThumbUp == null) {
        break missingId;
      }

      id = R.id.ll_gallery;
      MaterialCardView llGallery = ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.ll_toggle;
      MaterialCardView llToggle = ViewBindings.findChildViewById(rootView, id);
      if (llToggle == null) {
        break missingId;
      }

      id = R.id.lottie_ripple;
      LottieAnimationView lottieRipple = ViewBindings.findChildViewById(rootView, id);
      if (lottieRipple == null) {
        break missingId;
      }

      id = R.id.promotion_viewpager;
      ViewPager2 promotionViewpager = ViewBindings.findChildViewById(rootView, id);
      if (promotionViewpager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, so a wrong root type surfaces only after every child
      // has been found.
      return new FragmentVideoBinding((FrameLayout) rootView, btnRecord, cameraPreview,
          cardPromotion, ivCameraMode, ivVideoSetting, lavThumbUp, llGallery, llToggle, lottieRipple,
          promotionViewpager, tabLayout);
    }
    // getResourceName gives the full name of the first missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
