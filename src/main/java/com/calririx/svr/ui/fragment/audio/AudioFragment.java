/*
 * Drives the audio recording home screen. A record button opens the recording activity, a gallery
 * shortcut waits on an interstitial ad, a settings shortcut opens a sheet, and a button toggles
 * vibration. There is also an optional promotion carousel. The button text, ripple animation and
 * preview follow recording events from the shared AudioLiveData, filtered to this fragment's tag.
 * onViewCreated runs view lookup first, then listeners, the idle state, the event observer and the
 * promotions. The carousel can auto-advance on a Handler loop that pauses while touched and stops
 * in onDestroyView.
 */
package com.calririx.svr.ui.fragment.audio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.calririx.svr.R;
import com.calririx.svr.adapter.PromotionAdapter;
import com.calririx.svr.ads.AdCallBack;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.BaseFragment;
import com.calririx.svr.callback.RecordingEvent;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.PromotionModel;
import com.calririx.svr.ui.activity.audio.AudioGalleryActivity;
import com.calririx.svr.ui.activity.audio.AudioServiceActivity;
import com.calririx.svr.viewmodel.audio.AudioLiveData;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import com.google.android.material.tabs.TabLayoutMediator;

public class AudioFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Recording events carry a fragment tag, and only those with this value update this screen.
     */
    public static final String FRAGMENT_TAG = "AudioFragment";
    private AppCompatButton btn_record;
    private LottieAnimationView lottie_ripple;
    AppCompatImageView iv_vibrateMode;
    private MaterialCardView iv_vibrateSetting, iv_audioGallery, iv_audioSetting;
    private LinearLayout audioPreview;
    private MaterialCardView card_promotion;
    public ViewPager2 promotion_viewpager;
    private TabLayout tabLayout;
    /**
     * The runnable reposts itself every interval. It is kept so it can be removed before being
     * replaced, on touch, and when the view is destroyed.
     */
    private Runnable autoSlideRunnable;
    private boolean isAutoSlidingPaused = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler autoSlideHandler = new Handler();



    public AudioFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findIDS has to come first, because every later step dereferences the view fields it
        // sets.
        findIDS(view);
        clickListener();
        init();
        listener();
        setPromotionAdapter();
    }

    private void findIDS(View v) {
        btn_record = v.findViewById(R.id.btn_record);
        lottie_ripple = v.findViewById(R.id.lottie_ripple);
        iv_vibrateMode = v.findViewById(R.id.iv_vibrateMode);
        iv_vibrateSetting = v.findViewById(R.id.iv_vibrateSetting);
        iv_audioGallery = v.findViewById(R.id.iv_audioGallery);
        iv_audioSetting = v.findViewById(R.id.iv_audioSetting);
        audioPreview = v.findViewById(R.id.audioPreview);
        card_promotion = v.findViewById(R.id.card_promotion);
        promotion_viewpager = v.findViewById(R.id.promotion_viewpager);
        tabLayout = v.findViewById(R.id.tabLayout);
    }

    private void checkVibrateIcon() {
        // When checkVibration is true the solid vibration icon is shown. Otherwise the two-tone
        // icon is shown.
        if (AudioConfig.getInstance(requireContext()).checkVibration) {
            iv_vibrateMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_vibration_24));
        } else {
            iv_vibrateMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.twotone_vibration_24));
        }
    }

    private void clickListener() {
        iv_vibrateSetting.setOnClickListener(this);
        iv_audioGallery.setOnClickListener(this);
        iv_audioSetting.setOnClickListener(this);
        btn_record.setOnClickListener(this);
    }

    private void init() {
        // Same idle state as the STOP event, so the screen starts as if no recording is running.
        btn_record.setText("START\nNOW");
        lottie_ripple.setVisibility(View.INVISIBLE);
        audioPreview.setVisibility(View.INVISIBLE);

        if (AudioConfig.getInstance(requireContext()).showQuickTileIcon) {
            AppHelper.enableAudioQuickTileIcon((AppCompatActivity) requireActivity());
        }
        checkVibrateIcon();
    }

    private void listener() {
        // The observer is tied to the view lifecycle, so it stops when the view goes away.
        // LiveData delivers its latest value on observe, which re-applies the current recording
        // state after the view is recreated.
        AudioLiveData.getInstance().getRecordingEventLiveData().observe(getViewLifecycleOwner(), new Observer<RecordingEvent>() {
            @Override
            public void onChanged(RecordingEvent event) {
                if (FRAGMENT_TAG.equals(event.getFragmentTag())) {
                    switch (event.getEventType()) {
                        case START:
                            btn_record.setText("PREPARE");
                            lottie_ripple.setVisibility(View.VISIBLE);
                            audioPreview.setVisibility(View.VISIBLE);
                            break;
                        case ONGOING:
                            // The elapsed time sits above the word STOP. For example, a time of
                            // 00:12 shows as "00:12\nSTOP".
                            btn_record.setText(event.getTime() + "\nSTOP");
                            lottie_ripple.setVisibility(View.VISIBLE);
                            audioPreview.setVisibility(View.VISIBLE);
                            break;
                        case STOP:
                            btn_record.setText("START\nNOW");
                            lottie_ripple.setVisibility(View.INVISIBLE);
                            audioPreview.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            }
        });
    }

    private void setPromotionAdapter() {
        try {
            PromotionModel promotionModel = AppConfig.getInstance().promotionModel;
            // This early return leaves card_promotion at whatever visibility the layout gives it.
            if (promotionModel == null || promotionModel.getData() == null) {
                return;
            }

            List<PromotionModel.Data> promotionModelDataList = promotionModel.getData();
            if (SettingConfig.getInstance(requireActivity()).premiumUser) {
                // Premium users get no entries whose type is exactly "ads". removeIf edits the
                // list returned by getData, so an unmodifiable list would throw into the catch
                // below.
                promotionModelDataList.removeIf(AudioFragment::isAdPromotion);
            }

            // The card is shown only if promotions are enabled and something remains. A premium
            // user whose entries were all ads gets the card hidden.
            if (promotionModel.isShow() && !promotionModelDataList.isEmpty()) {
                card_promotion.setVisibility(View.VISIBLE);
                PromotionAdapter adapter = new PromotionAdapter(requireContext(), promotionModelDataList);
                promotion_viewpager.setAdapter(adapter);

                // The mediator makes one tab per page, and the tabs act purely as position dots.
                new TabLayoutMediator(tabLayout, promotion_viewpager, AudioFragment::configureTab).attach();
                // With a single page a dot row adds nothing, so the tabs show only for two or more
                // pages.
                tabLayout.setVisibility(promotionModelDataList.size() > 1 ? View.VISIBLE : View.GONE);

                if (promotionModel.isAutoSlide()) {
                    // postDelayed uses the slide interval as milliseconds. A null interval fails
                    // when it is unboxed at the first post, and the catch below logs it.
                    startAutoSliding(promotionModel.getSlideInterval());
                }

            } else {
                card_promotion.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            AppException.getInstance().catchException(ex);
        }
    }

    private static boolean isAdPromotion(PromotionModel.Data data) {
        return "ads".equals(data.getType());
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
        // Tabs serve only as page indicators and need no setup
    }

    private void startAutoSliding(Long interval) {
        // The old loop is cancelled first, so a second call does not run two loops at once.
        if (autoSlideRunnable != null) {
            autoSlideHandler.removeCallbacks(autoSlideRunnable);
        }

        autoSlideRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isAutoSlidingPaused && promotion_viewpager.getAdapter() != null && promotion_viewpager.getAdapter().getItemCount() > 0) {
                    // Wraps to the first page. With 3 pages and page 2 current, (2 + 1) % 3 gives
                    // 0.
                    int nextItem = (promotion_viewpager.getCurrentItem() + 1) % promotion_viewpager.getAdapter().getItemCount();
                    promotion_viewpager.setCurrentItem(nextItem, true);
                }
                // The runnable reposts even while paused or empty, so the loop runs until it is
                // removed.
                autoSlideHandler.postDelayed(this, interval);
            }
        };

        autoSlideHandler.postDelayed(autoSlideRunnable, interval);

        promotion_viewpager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                // A press or drag cancels the pending advance so the carousel does not jump under
                // the finger.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isAutoSlidingPaused = true;
                    autoSlideHandler.removeCallbacks(autoSlideRunnable);
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Releasing restarts the countdown with a full interval rather than the time that
                // was left.
                case MotionEvent.ACTION_UP:
                    isAutoSlidingPaused = false;
                    autoSlideHandler.postDelayed(autoSlideRunnable, interval);
                    break;
            }
            // Returning false passes the touch on, so the pager still handles swipes itself.
            return false;
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_record) {
            Intent i = new Intent(requireContext(), AudioServiceActivity.class);
            // The recording screen is started in its own task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        } else if (view.getId() == R.id.iv_audioGallery) {
            // The gallery opens only after the ad flow calls onContinue, and only if this fragment
            // is still attached by then.
            InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).interstitialAd(new AdCallBack() {
                @Override
                public void onContinue() {
                    if (isAdded()) {
                        startActivity(new Intent(requireActivity(), AudioGalleryActivity.class));
                    }
                }
            });

        } else if (view.getId() == R.id.iv_audioSetting) {
            AudioSettingFragment audioSettingFragment = AudioSettingFragment.newInstance();
            audioSettingFragment.show(requireActivity().getSupportFragmentManager(), "AudioSettingFragment");

        } else if (view.getId() == R.id.iv_vibrateSetting) {
            // The button flips the vibration flag, shows a toast for the new state, updates the
            // icon, and saves the config with setInstance.
            AudioConfig audioConfig = AudioConfig.getInstance(requireContext());
            if (audioConfig.checkVibration) {
                audioConfig.checkVibration = false;
                AppHelper.showToast(requireActivity(), getString(R.string.vibration_not_active));
            } else {
                audioConfig.checkVibration = true;
                AppHelper.showToast(requireActivity(), getString(R.string.vibration_active));
            }
            checkVibrateIcon();
            AudioConfig.setInstance(requireContext(), audioConfig);
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the loop here keeps the runnable from driving the pager of a destroyed view.
        if (autoSlideRunnable != null) {
            autoSlideHandler.removeCallbacks(autoSlideRunnable);
        }
    }
}
