/*
 * Binds the fragment_audio layout: a FrameLayout root with twelve required children, including a
 * record button, five MaterialCardViews, two Lottie animation views, a ViewPager2 and a TabLayout.
 * Both inflate overloads create the tree and pass its root to bind. bind resolves the children in
 * field order and throws on the first one it cannot find, so a returned binding has every field
 * set. Several field prefixes do not match the declared types, so the types are the ones to rely
 * on.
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

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout audioPreview;

  @NonNull
  public final AppCompatButton btnRecord;

  @NonNull
  public final MaterialCardView cardPromotion;

  /**
   * Declared as MaterialCardView, not an image view; the view with id iv_audioGallery must be a
   * MaterialCardView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView ivAudioGallery;

  /**
   * Also a MaterialCardView despite the iv prefix, under the same type rule as ivAudioGallery.
   */
  @NonNull
  public final MaterialCardView ivAudioSetting;

  /**
   * This is the only iv-prefixed field here that is an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView ivVibrateMode;

  /**
   * A MaterialCardView, like the other setting entries.
   */
  @NonNull
  public final MaterialCardView ivVibrateSetting;

  @NonNull
  public final LottieAnimationView lavThumbUp;

  /**
   * Typed as MaterialCardView although the prefix suggests a LinearLayout; audioPreview is the
   * only LinearLayout in this binding.
   */
  @NonNull
  public final MaterialCardView llToggle;

  @NonNull
  public final LottieAnimationView lottieRipple;

  /**
   * Only the reference is stored; nothing in this class connects the pager to tabLayout.
   */
  @NonNull
  public final ViewPager2 promotionViewpager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentAudioBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout audioPreview, @NonNull AppCompatButton btnRecord,
      @NonNull MaterialCardView cardPromotion, @NonNull MaterialCardView ivAudioGallery,
      @NonNull MaterialCardView ivAudioSetting, @NonNull AppCompatImageView ivVibrateMode,
      @NonNull MaterialCardView ivVibrateSetting, @NonNull LottieAnimationView lavThumbUp,
      @NonNull MaterialCardView llToggle, @NonNull LottieAnimationView lottieRipple,
      @NonNull ViewPager2 promotionViewpager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.audioPreview = audioPreview;
    this.btnRecord = btnRecord;
    this.cardPromotion = cardPromotion;
    this.ivAudioGallery = ivAudioGallery;
    this.ivAudioSetting = ivAudioSetting;
    this.ivVibrateMode = ivVibrateMode;
    this.ivVibrateSetting = ivVibrateSetting;
    this.lavThumbUp = lavThumbUp;
    this.llToggle = llToggle;
    this.lottieRipple = lottieRipple;
    this.promotionViewpager = promotionViewpager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done below with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from any check leaves id at the failed lookup and jumps past the return; with twelve
    // checks in order, only the first missing child is reported even if later ones are absent too.
    missingId: {
      id = R.id.audioPreview;
      LinearLayout audioPreview = ViewBindings.findChildViewById(rootView, id);
      if (audioPreview == null) {
        break missingId;
      }

      id = R.id.btn_record;
      AppCompatButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.card_promotion;
      MaterialCardView cardPromotion = ViewBindings.findChildViewById(rootView, id);
      if (cardPromotion == null) {
        break missingId;
      }

      id = R.id.iv_audioGallery;
      MaterialCardView ivAudioGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioGallery == null) {
        break missingId;
      }

      id = R.id.iv_audioSetting;
      MaterialCardView ivAudioSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSetting == null) {
        break missingId;
      }

      id = R.id.iv_vibrateMode;
      AppCompatImageView ivVibrateMode = ViewBindings.findChildViewById(rootView, id);
      if (ivVibrateMode == null) {
        break missingId;
      }

      id = R.id.iv_vibrateSetting;
      MaterialCardView ivVibrateSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivVibrateSetting == null) {
        break missingId;
      }

      id = R.id.lav_thumbUp;
      LottieAnimationView lavThumbUp = ViewBindings.findChildViewById(rootView, id);
      if (lavThumbUp == null) {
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

      // The cast expects a FrameLayout root; any other root type throws ClassCastException here,
      // after all twelve lookups have passed.
      return new FragmentAudioBinding((FrameLayout) rootView, audioPreview, btnRecord,
          cardPromotion, ivAudioGallery, ivAudioSetting, ivVibrateMode, ivVibrateSetting, lavThumbUp,
          llToggle, lottieRipple, promotionViewpager, tabLayout);
    }
    // For example, if lottie_ripple is absent but the nine children before it exist, id holds the
    // lottie_ripple id and the message ends in id/lottie_ripple.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
