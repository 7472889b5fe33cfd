package com.calririx.svr.ads;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.model.FacebookConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FacebookAd {
    private static final String TAG = FacebookAd.class.getName();
    private static final List<AdSize> adSizeArrayList = Arrays.asList(AdSize.BANNER_HEIGHT_50, AdSize.BANNER_HEIGHT_90);
    private static FacebookAd facebookAd = null;
    InterstitialAdListener interstitialAdListener;
    /** The action of the latest call, which the next dismissal continues. */
    private AdCallBack startAdCallBack;
    private AppCompatActivity activity;
    private static InterstitialAd interstitialAd;
    
    private FacebookAd(AppCompatActivity activity) {
        init(activity);
    }
    
    private static AdSize getAdSize() {
        Random rand = new Random();
        return adSizeArrayList.get(rand.nextInt(adSizeArrayList.size()));
    }
    
    private static String getAdUnitID(String type) {
        String adID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
        
        switch (type) {
            case "Interstitial":
                adID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
                break;
            case "Banner":
            default:
                break;
        }
        
        try {
            if (AppConfig.getInstance().facebookConfig != null &&
                    !AppConfig.getInstance().facebookConfig.getData().isEmpty()) {
                ArrayList<FacebookConfig.Data> adsArrayList = new ArrayList<>();
                List<FacebookConfig.Data> itemList = AppConfig.getInstance().facebookConfig.getData();
                if (itemList != null && !itemList.isEmpty()) {
                    for (FacebookConfig.Data ads : itemList) {
                        if (Boolean.TRUE.equals(ads.getEnabled() && ads.getPlatform().equals("android")) && type.equals(ads.getAdFormat())) {
                            adsArrayList.add(ads);
                        }
                    }
                    if (!adsArrayList.isEmpty()) {
                        int adsIndex = new Random().nextInt(adsArrayList.size());
                        adID = adsArrayList.get(adsIndex).getAdUnitId();
                    }
                }
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
        
        return adID;
    }

    //region Singleton
    public static synchronized FacebookAd getInstance(AppCompatActivity activity) {
        if (facebookAd == null) {
            facebookAd = new FacebookAd(activity);
        } else {
            // Ads go to the activity asking now, not to one that may be gone.
            facebookAd.activity = activity;
        }

        return facebookAd;
    }

    private void init(AppCompatActivity activity) {
        this.activity = activity;

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
    }
    //endregion

    public void bannerAd(View view) {
        RelativeLayout adContainer = view.getRootView().findViewById(R.id.adContainer);
        
        if (!AppConfig.getInstance().SHOW_ADS) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        
        if (SettingConfig.getInstance(activity).premiumUser) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        
        adContainer.removeAllViews();
        
        AdView adView = new AdView(activity, getAdUnitID("Banner"), getAdSize());
        
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        
        adView.loadAd();
    }
    
    public void interstitialAd(AdCallBack adCallBack) {
        startAdCallBack = adCallBack;
        if (!AppConfig.getInstance().SHOW_ADS) {
            startAdCallBack.onContinue();
            return;
        }
        
        if (SettingConfig.getInstance(activity).premiumUser) {
            startAdCallBack.onContinue();
            return;
        }
        
        if (AppApplication.getInstance().isVideoServiceRunning() || AppApplication.getInstance().isAudioServiceRunning()) {
            startAdCallBack.onContinue();
            return;
        }
        
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, getAdUnitID("Interstitial"));
            
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d(TAG, "Interstitial ad displayed.");
                }
                
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(TAG, "Interstitial ad dismissed.");
                    
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                    
                    startAdCallBack.onContinue();
                }
                
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                }
                
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }
                
                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "Interstitial ad clicked!");
                }
                
                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };
            
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            
            startAdCallBack.onContinue();
        } else if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            startAdCallBack.onContinue();
        }
    }
}
