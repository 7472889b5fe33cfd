package com.calririx.svr.ads;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calririx.svr.constant.AdsEnum;
import com.calririx.svr.constant.AppConfig;

import java.lang.ref.WeakReference;

public class InAppAdRequest {
    private static InAppAdRequest inAppAdRequest = null;
    private WeakReference<AppCompatActivity> activityRef;
    
    private InAppAdRequest(AppCompatActivity activity) {
        init(activity);
    }

    //region Singleton
    public static synchronized InAppAdRequest getInstance(AppCompatActivity activity) {
        if (inAppAdRequest == null) {
            inAppAdRequest = new InAppAdRequest(activity);
        }
        else {
            inAppAdRequest.init(activity);
        }

        return inAppAdRequest;
    }
    //endregion

    private void init(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
    }
    
    public void bannerAds(View view) {
        AppCompatActivity activity = activityRef != null ? activityRef.get() : null;
        if(activity != null && !activity.isFinishing()) {
            final AdsEnum adsEnum = AdsEnum.valueOf(AppConfig.getInstance().ADS_PROVIDER_PRIORITY);
            
            switch (adsEnum) {
                case Default:
                    // BY DEFAULT: USE GOOGLE ADS
                case Google:
                    GoogleAd.getInstance(activity).bannerAd(view);
                    break;
                case Facebook:
                    FacebookAd.getInstance(activity).bannerAd(view);
                    break;
                case Applovin:
                    ApplovinAd.getInstance(activity).bannerAd(view);
                    break;
                case Unity:
                    UnityAd.getInstance(activity).bannerAd(view);
                    break;
            }
        }
    }

    public void interstitialAd(AdCallBack back) {
        AppCompatActivity activity = activityRef != null ? activityRef.get() : null;
        if(activity != null && !activity.isFinishing()) {
            final AdsEnum adsEnum = AdsEnum.valueOf(AppConfig.getInstance().ADS_PROVIDER_PRIORITY);
    
            switch (adsEnum) {
                case Default:
                    // BY DEFAULT: USE GOOGLE ADS
                case Google:
                    GoogleAd.getInstance(activity).interstitialAd(back);
                    break;
                case Facebook:
                    FacebookAd.getInstance(activity).interstitialAd(back);
                    break;
                case Applovin:
                    ApplovinAd.getInstance(activity).interstitialAd(back);
                    break;
                case Unity:
                    UnityAd.getInstance(activity).interstitialAd(back);
                    break;
            }
        }
    }
}
