package com.calririx.svr.constant;

/**
 * The ad providers ADS_PROVIDER_PRIORITY can name.
 */
public enum AdsEnum {
    Default, Google, Facebook, Applovin, Unity
}
