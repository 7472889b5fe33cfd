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
import com.calririx.svr.model.UnityConfig;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UnityAd {
    private static final String TAG = "com.calririx.svr.ads.UnityAd";
    private static UnityAd unityAd = null;
    boolean isInterstitialAdLoaded = false;
    String interstitialAdUnitID = "";
    IUnityAdsLoadListener interstitialAdListener;
    private AppCompatActivity activity;
    
    private UnityAd(AppCompatActivity activity) {
        init(activity);
    }
    
    private static String getAdUnitID(String type) {
        String adID = "Banner_Android";
        
        switch (type) {
            case "Interstitial":
                adID = "Interstitial_Android";
                break;
            case "Banner":
            default:
                break;
        }
        
        try {
            if (AppConfig.getInstance().unityConfig != null &&
                    !AppConfig.getInstance().unityConfig.getData().isEmpty()) {
                ArrayList<UnityConfig.Data> adsArrayList = new ArrayList<>();
                List<UnityConfig.Data> itemList = AppConfig.getInstance().unityConfig.getData();
                if (itemList != null && !itemList.isEmpty()) {
                    for (UnityConfig.Data ads : itemList) {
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
    public static synchronized UnityAd getInstance(AppCompatActivity activity) {
        if (unityAd == null) {
            unityAd = new UnityAd(activity);
        } else {
            // Ads go to the activity asking now, not to one that may be gone.
            unityAd.activity = activity;
        }

        return unityAd;
    }

    private void init(AppCompatActivity activity) {
        this.activity = activity;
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
        
        BannerView adView = new BannerView(activity, getAdUnitID("Banner"), UnityBannerSize.getDynamicSize(activity));
        adView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                Log.v(TAG, "onBannerLoaded");
            }
            
            @Override
            public void onBannerClick(BannerView bannerAdView) {
                Log.v(TAG, "onBannerClick");
            }
            
            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                Log.v(TAG, "onBannerFailedToLoad");
            }
            
            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                Log.v(TAG, "onBannerLeftApplication");
            }
    
            @Override
            public void onBannerShown(BannerView bannerAdView) {
                Log.v(TAG, "onBannerShown");
            }
        });
        
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        
        adView.load();
    }
    
    public void interstitialAd(AdCallBack adCallBack) {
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
        
        if (!isInterstitialAdLoaded) {
            interstitialAdListener = new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    Log.v(TAG, "onUnityAdsAdLoaded: " + placementId);
                    interstitialAdUnitID = placementId;
                    isInterstitialAdLoaded = true;
                }
                
                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    Log.e(TAG, "onUnityAdsShowFailure");
                    isInterstitialAdLoaded = false;
                }
            };
            
            UnityAds.load(getAdUnitID("Interstitial"), interstitialAdListener);
            adCallBack.onContinue();
        } else {
            UnityAds.show(activity, interstitialAdUnitID, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    Log.e(TAG, "onUnityAdsShowFailure");
                    // The failed ad is dropped, so the next request loads another, and the caller
                    // goes on.
                    isInterstitialAdLoaded = false;
                    adCallBack.onContinue();
                }
                
                @Override
                public void onUnityAdsShowStart(String placementId) {
                    Log.v(TAG, "onUnityAdsShowStart: " + placementId);
                }
                
                @Override
                public void onUnityAdsShowClick(String placementId) {
                    Log.v(TAG, "onUnityAdsShowClick: " + placementId);
                }
                
                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    Log.v(TAG, "onUnityAdsShowComplete: " + placementId);
                    UnityAds.load(getAdUnitID("Interstitial"), interstitialAdListener);
                    
                    isInterstitialAdLoaded = false;
                    
                    adCallBack.onContinue();
                }
            });
        }
    }
}
