// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, served, but a plain stand-in is wanted): an ad.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
