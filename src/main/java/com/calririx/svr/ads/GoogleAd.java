package com.calririx.svr.ads;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.model.AdmobConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GoogleAd {
    private static final List<AdSize> adSizeArrayList = Arrays.asList(AdSize.BANNER, AdSize.FULL_BANNER, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE);
    
    //region Singleton
    private static GoogleAd googleAd = null;
    InterstitialAdLoadCallback interstitialAdLoadCallback;
    private WeakReference<AppCompatActivity> activityRef;
    private static AdRequest adRequest;
    private static InterstitialAd interstitialAd;
    
    private GoogleAd(AppCompatActivity activity) {
        init(activity);
    }
    
    public static synchronized GoogleAd getInstance(AppCompatActivity activity) {
        if (googleAd == null) {
            googleAd = new GoogleAd(activity);
        } else {
            googleAd.activityRef = new WeakReference<>(activity);
        }
        
        return googleAd;
    }
    //endregion
    
    private AdRequest getAdRequest() {
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
        return adRequest;
    }
    //region Properties

    private AdSize getAdSize() {
        Random rand = new Random();
        return adSizeArrayList.get(rand.nextInt(adSizeArrayList.size()));
    }
    
    private String getAdUnitID(String type) {
        String adID;
        
        switch (type) {
            case "Interstitial":
                adID = "ca-app-pub-3940256099942544/1033173712";
                break;
            case "Rewarded":
                adID = "ca-app-pub-3940256099942544/5224354917";
                break;
            case "Banner":
            default:
                adID = "ca-app-pub-3940256099942544/6300978111";
                break;
        }
        
        try {
            if (AppConfig.getInstance().admobConfig != null &&
                    !AppConfig.getInstance().admobConfig.getData().isEmpty()) {
                ArrayList<AdmobConfig.Data> adsArrayList = new ArrayList<>();
                List<AdmobConfig.Data> itemList = AppConfig.getInstance().admobConfig.getData();
                if (itemList != null && !itemList.isEmpty()) {
                    for (AdmobConfig.Data ads : itemList) {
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
    
    // endregion
    
    private void init(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
        adRequest = new AdRequest.Builder().build();
    }
    
    public void bannerAd(View view) {
        AppCompatActivity activity = activityRef.get();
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
        
        BaseAdView adView = new AdView(activity);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(getAdUnitID("Banner"));
        
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        
        adView.loadAd(getAdRequest());
    }
    
    public static void setInterstitialAd(InterstitialAd ad) {
        interstitialAd = ad;
    }
    
    public void interstitialAd(AdCallBack adCallBack) {
        final AppCompatActivity activity = activityRef.get();
        
        if (!AppConfig.getInstance().SHOW_ADS) {
            adCallBack.onContinue();
            return;
        }
        
        if (SettingConfig.getInstance(activity).premiumUser) {
            adCallBack.onContinue();
            return;
        }
        
        if (AppApplication.getInstance().isVideoServiceRunning() || AppApplication.getInstance().isAudioServiceRunning()) {
            adCallBack.onContinue();
            return;
        }
        
        if (interstitialAd == null) {
            
            interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    GoogleAd.setInterstitialAd(interstitialAd);
                    Log.i("ContentValues", "onAdLoaded");
                }
                
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.i("ContentValues", loadAdError.getMessage());
                    GoogleAd.setInterstitialAd(null);
                }
            };
            
            InterstitialAd.load(activity, getAdUnitID("Interstitial"), getAdRequest(), interstitialAdLoadCallback);
            adCallBack.onContinue();
        } else {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    super.onAdClicked();
                    Log.d("ContentValues", "onAdClicked");
                }
                
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed; an interstitial shows once, so it is dropped
                    // and the next one loads.
                    super.onAdDismissedFullScreenContent();
                    Log.d("ContentValues", "onAdDismissedFullScreenContent");
                    GoogleAd.setInterstitialAd(null);
                    
                    InterstitialAd.load(activity, getAdUnitID("Interstitial"), getAdRequest(), interstitialAdLoadCallback);
                    adCallBack.onContinue();
                }
                
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when ad fails to show; the ad is dropped and the caller goes on.
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.d("ContentValues", "onAdFailedToShowFullScreenContent");
                    GoogleAd.setInterstitialAd(null);
                    adCallBack.onContinue();
                }
                
                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    super.onAdImpression();
                    Log.d("ContentValues", "onAdImpression");
                }
                
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    super.onAdShowedFullScreenContent();
                    Log.d("ContentValues", "onAdShowedFullScreenContent");
                }
            });
            interstitialAd.show(activity);
        }
    }
}
