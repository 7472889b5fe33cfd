// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served here): an ad.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
