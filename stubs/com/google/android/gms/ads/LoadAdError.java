// Stand-in for Google Mobile Ads (play-services-ads, not served here): an
// ad that failed to load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
