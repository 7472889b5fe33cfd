// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served here): test
// devices.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> TEST_DEVICES = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }

    public static boolean isTestMode() {
        return !TEST_DEVICES.isEmpty();
    }
}
