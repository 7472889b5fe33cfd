// Stand-in for Google Mobile Ads (play-services-ads, not served here): the
// state after initialisation (no adapters).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
