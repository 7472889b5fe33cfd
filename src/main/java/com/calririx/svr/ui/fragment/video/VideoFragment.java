/*
 * Runs the video home screen: a record button that opens VideoServiceActivity, a toggle for the
 * saved camera facing, a gallery link shown after an interstitial ad, a settings dialog and a
 * promotion carousel. onViewCreated binds the views, then wires the clicks, sets the initial
 * state, starts observing recording events and builds the carousel, in that order. Recording
 * events from VideoLiveData change the button text and the ripple only when they carry this
 * fragment's tag. The carousel advances through a Handler runnable that reposts itself; touching
 * the pager pauses it, and onDestroyView removes the pending tick.
 */
package com.calririx.svr.ui.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.calririx.svr.R;
import com.calririx.svr.adapter.PromotionAdapter;
import com.calririx.svr.ads.AdCallBack;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.BaseFragment;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.constant.video.LensFacing;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.helper.CameraDetails;
import com.calririx.svr.model.PromotionModel;
import com.calririx.svr.model.video.CameraModel;
import com.calririx.svr.ui.activity.video.VideoGalleryActivity;
import com.calririx.svr.ui.activity.video.VideoServiceActivity;
import com.calririx.svr.viewmodel.video.VideoLiveData;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import com.google.android.material.tabs.TabLayoutMediator;

public class VideoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Recording events carrying any other tag are ignored by the observer.
     */
    public static final String FRAGMENT_TAG = "VideoFragment";

    private MaterialCardView card_promotion, ll_gallery;
    private AppCompatImageView iv_cameraMode, iv_videoSetting;
    private AppCompatButton btn_record;
    private LottieAnimationView lottie_ripple;
    public ViewPager2 promotion_viewpager;

    private TabLayout tabLayout;
    private Runnable autoSlideRunnable;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private final Handler autoSlideHandler = new Handler();
    /**
     * True while a finger is on the pager; a tick that runs then skips advancing but still reposts
     * itself.
     */
    private boolean isAutoSlidingPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    /**
     * Only an exact match with the back facing shows the rear icon; any other facing shows the
     * front icon.
     */
    private void checkCameraIcon() {
        if (CameraConfig.getInstance(requireContext()).camera.getFacing() == LensFacing.BACK.getFacing()) {
            iv_cameraMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_camera_rear_24));
        } else {
            iv_cameraMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_camera_front_24));
        }
    }

    private void clickListener() {
        iv_cameraMode.setOnClickListener(this);
        ll_gallery.setOnClickListener(this);
        iv_videoSetting.setOnClickListener(this);
        btn_record.setOnClickListener(this);
    }

    private void findIDS(View view) {
        btn_record = view.findViewById(R.id.btn_record);
        iv_cameraMode = view.findViewById(R.id.iv_cameraMode);
        lottie_ripple = view.findViewById(R.id.lottie_ripple);
        ll_gallery = view.findViewById(R.id.ll_gallery);
        iv_videoSetting = view.findViewById(R.id.iv_videoSetting);
        card_promotion = view.findViewById(R.id.card_promotion);
        promotion_viewpager = view.findViewById(R.id.promotion_viewpager);
        tabLayout = view.findViewById(R.id.tabLayout);
    }

    /**
     * Errors from the config or the quick tile are caught here, so onViewCreated still registers
     * the observer and builds the carousel.
     */
    private void init() {
        try {
            btn_record.setText("START\nNOW");
            lottie_ripple.setVisibility(View.INVISIBLE);
            // The camera mode icon shows the saved facing from the start.
            checkCameraIcon();

            // The quick tile is only ever enabled here, never disabled.
            if (CameraConfig.getInstance(requireContext()).showQuickTileIcon) {
                AppHelper.enableVideoQuickTileIcon((AppCompatActivity) requireActivity());
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findIDS(view);
        clickListener();
        init();
        listener();
        setPromotionAdapter();
    }

    private void listener() {
        // Bound to the view lifecycle, so the observer is removed with the view and never writes
        // to views that are gone.
        VideoLiveData.getInstance().getRecordingEventLiveData().observe(getViewLifecycleOwner(), event -> {
            if (!FRAGMENT_TAG.equals(event.getFragmentTag())) {
                return;
            }
            switch (event.getEventType()) {
                case START:
                    btn_record.setText("PREPARE");
                    lottie_ripple.setVisibility(View.VISIBLE);
                    break;

                case ONGOING:
                    // Two lines: the event's elapsed time above the word STOP.
                    btn_record.setText(event.getTime() + "\nSTOP");
                    lottie_ripple.setVisibility(View.VISIBLE);
                    break;
                case STOP:
                    btn_record.setText("START\nNOW");
                    lottie_ripple.setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_record) {
            // The button always launches the service activity; changes in state come back only
            // through the recording events.
            Intent startIntent = new Intent(requireContext(), VideoServiceActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        } else if (v.getId() == R.id.iv_cameraMode) {
            CameraConfig cameraConfig = CameraConfig.getInstance(requireContext());
            // Switches between BACK and FRONT only; any other facing value leaves the camera as it
            // was.
            if (cameraConfig.camera.getFacing() == LensFacing.BACK.getFacing()) {
                cameraConfig.camera = LensFacing.FRONT;
                AppHelper.showToast(requireActivity(), "Front camera active");
            } else if (cameraConfig.camera.getFacing() == LensFacing.FRONT.getFacing()) {
                cameraConfig.camera = LensFacing.BACK;
                AppHelper.showToast(requireActivity(), "Back camera active");
            }

            if (CameraDetails.cameraModelList != null && cameraConfig.camera != null) {
                // Camera models are looked up by facing value and the first one for the new facing
                // is chosen; if there are none, the earlier cameraModel is kept.
                List<CameraModel> facingModels = CameraDetails.cameraModelList.get(cameraConfig.camera.getFacing());
                if (!(facingModels == null || facingModels.isEmpty())) {
                    cameraConfig.cameraModel = facingModels.get(0);
                }
            }

            // The change is saved before the icon is redrawn from the stored facing.
            CameraConfig.setInstance(requireContext(), cameraConfig);
            checkCameraIcon();

        } else if (v.getId() == R.id.ll_gallery) {
            // The gallery opens only when the ad flow calls back, and only if the fragment is
            // still attached at that point.
            InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).interstitialAd(new AdCallBack() {
                @Override
                public void onContinue() {
                    if (isAdded()) {
                        startActivity(new Intent(requireActivity(), VideoGalleryActivity.class));
                    }
                }
            });
        } else if (v.getId() == R.id.iv_videoSetting) {
            VideoSettingFragment.newInstance()
                    .show(requireActivity().getSupportFragmentManager(), "VideoSettingFragment");
        }
    }

    /**
     * If there is no promotion data, it returns without touching the card, which keeps its layout
     * visibility. Premium users have items of type ads removed before the empty check, so a list
     * holding only ads hides the card for them.
     */
    private void setPromotionAdapter() {
        try {
            PromotionModel promotionModel = AppConfig.getInstance().promotionModel;
            if (promotionModel == null || promotionModel.getData() == null) {
                return;
            }

            List<PromotionModel.Data> list = promotionModel.getData();
            if (SettingConfig.getInstance(requireActivity()).premiumUser) {
                list.removeIf(data -> "ads".equals(data.getType()));
            }

            if (!promotionModel.isShow() || list.isEmpty()) {
                card_promotion.setVisibility(View.GONE);
                return;
            }

            card_promotion.setVisibility(View.VISIBLE);
            PromotionAdapter promotionAdapter = new PromotionAdapter(requireContext(), list);
            promotion_viewpager.setAdapter(promotionAdapter);
            // The empty tab configurator just creates one tab per page, so the tabs act as page
            // dots and are hidden when there is a single item.
            new TabLayoutMediator(tabLayout, promotion_viewpager, (tab, position) -> {
            })
                    .attach();
            tabLayout.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);

            if (promotionModel.isAutoSlide()) {
                startAutoSliding(promotionModel.getSlideInterval());
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    /**
     * Removes any earlier runnable first, so a second call does not make the carousel advance
     * twice as fast.
     */
    private void startAutoSliding(Long slideInterval) {
        if (autoSlideRunnable != null) {
            autoSlideHandler.removeCallbacks(autoSlideRunnable);
        }
        autoSlideRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isAutoSlidingPaused) {
                    if (promotion_viewpager.getAdapter() != null && promotion_viewpager.getAdapter().getItemCount() > 0) {
                        // Wraps around: with 3 items and the current index at 2, (2 + 1) % 3 gives
                        // 0.
                        int nextItem = (promotion_viewpager.getCurrentItem() + 1) % promotion_viewpager.getAdapter().getItemCount();
                        promotion_viewpager.setCurrentItem(nextItem, true);
                    }
                }
                autoSlideHandler.postDelayed(this, slideInterval);
            }
        };
        autoSlideHandler.postDelayed(autoSlideRunnable, slideInterval);
        // Touching cancels the pending tick, and lifting or cancelling reposts it after a full
        // interval. Returning false lets the pager still handle the swipe.
        promotion_viewpager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isAutoSlidingPaused = true;
                    autoSlideHandler.removeCallbacks(autoSlideRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isAutoSlidingPaused = false;
                    autoSlideHandler.postDelayed(autoSlideRunnable, slideInterval);
                    break;
            }
            return false;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending tick so it does not keep reposting itself or run against the
        // destroyed view.
        if (autoSlideRunnable != null) {
            autoSlideHandler.removeCallbacks(autoSlideRunnable);
        }
    }
}
