/*
 * Shows AppLovin MAX banners and interstitials through one process-wide instance, and skips both
 * when Remote Config turns ads off or the user is premium. Each ad unit id is drawn at random from
 * the enabled Android entries of the Remote Config AppLovin list that match the wanted format. An
 * interstitial is created and starts loading on the first request, is shown on a later request
 * once it is ready, and the caller's callback waits until the ad closes. The instance is its own
 * listener, so the show path and onAdHidden share startAdCallBack.
 */
package com.calririx.svr.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.model.ApplovinConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Banner and interstitial ads through AppLovin MAX, like GoogleAd and UnityAd do theirs.
 */
public class ApplovinAd implements MaxAdListener {
    private static final String TAG = "com.calririx.svr.ads.ApplovinAd";
    private static ApplovinAd applovinAd = null;
    /**
     * Each getInstance call replaces this, so banners and newly created interstitials use the most
     * recent caller's activity.
     */
    private AppCompatActivity activity;
    private MaxInterstitialAd interstitialAd;
    private AdCallBack startAdCallBack;

    private ApplovinAd(AppCompatActivity activity) {
        this.activity = activity;
    }

    //region Singleton
    public static synchronized ApplovinAd getInstance(AppCompatActivity activity) {
        if (applovinAd == null) {
            applovinAd = new ApplovinAd(activity);
        } else {
            applovinAd.activity = activity;
        }

        return applovinAd;
    }
    //endregion

    private static String getAdUnitID(String type) {
        // These fallback ids are used when the config has no matching entry or reading it throws;
        // any type other than "Interstitial" gets the banner fallback.
        String adID = "Banner_Android";

        if ("Interstitial".equals(type)) {
            adID = "Interstitial_Android";
        }

        try {
            if (AppConfig.getInstance().applovinConfig != null &&
                    !AppConfig.getInstance().applovinConfig.getData().isEmpty()) {
                List<ApplovinConfig.Data> adsArrayList = new ArrayList<>();
                for (ApplovinConfig.Data ads : AppConfig.getInstance().applovinConfig.getData()) {
                    // An entry must be enabled (a null flag counts as off), be for the "android"
                    // platform and have exactly the requested format.
                    if (Boolean.TRUE.equals(ads.getEnabled()) && "android".equals(ads.getPlatform()) && type.equals(ads.getAdFormat())) {
                        adsArrayList.add(ads);
                    }
                }
                if (!adsArrayList.isEmpty()) {
                    // Several matches are equally likely: with three enabled banner entries, each
                    // has a one-in-three chance per call, so successive banners may use different
                    // units.
                    adID = adsArrayList.get(new Random().nextInt(adsArrayList.size())).getAdUnitId();
                }
            }
        } catch (Exception e) {
            // A failure here, such as a null data list, is reported and leaves the fallback id.
            AppException.getInstance().catchException(e);
        }

        return adID;
    }

    private boolean adsHidden() {
        return !AppConfig.getInstance().SHOW_ADS || SettingConfig.getInstance(activity).premiumUser;
    }

    public void bannerAd(View view) {
        // The container is looked up from the root of the given view, so any view on the screen
        // can be passed.
        RelativeLayout adContainer = view.getRootView().findViewById(R.id.adContainer);

        if (adsHidden()) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        // Clearing first keeps repeated calls from stacking banners in the container.
        adContainer.removeAllViews();

        MaxAdView adView = new MaxAdView(getAdUnitID("Banner"), activity);
        int height = activity.getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);
        adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        adContainer.setVisibility(View.VISIBLE);

        adView.loadAd();
    }

    /** Goes on at once unless a loaded ad can be shown first; the next one loads after it. */
    public void interstitialAd(AdCallBack adCallBack) {
        // No ad is shown while either recorder service runs; the action goes on at once.
        if (adsHidden() || AppApplication.getInstance().isVideoServiceRunning() || AppApplication.getInstance().isAudioServiceRunning()) {
            adCallBack.onContinue();
            return;
        }

        // The caller never waits for a load. The first request only starts loading, and any
        // request made before the ad is ready goes on without one.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            if (interstitialAd == null) {
                interstitialAd = new MaxInterstitialAd(getAdUnitID("Interstitial"), activity);
                interstitialAd.setListener(this);
                interstitialAd.loadAd();
            }
            adCallBack.onContinue();
        } else {
            // The callback is held until onAdHidden, which runs it once and then clears it.
            startAdCallBack = adCallBack;
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.v(TAG, "onAdLoaded");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.v(TAG, "onAdDisplayed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The next interstitial starts loading before the held action continues, so a later
        // request can show it once it is ready.
        interstitialAd.loadAd();
        if (startAdCallBack != null) {
            startAdCallBack.onContinue();
            startAdCallBack = null;
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.v(TAG, "onAdClicked");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(TAG, "onAdLoadFailed: " + error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.e(TAG, "onAdDisplayFailed: " + error.getMessage());
        interstitialAd.loadAd();
    }
}
