// Stand-in for Unity Ads (com.unity3d.ads, not served here): why a
// banner failed.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
