// Stand-in for Unity Ads (com.unity3d.ads, not served here): options
// of a show.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
