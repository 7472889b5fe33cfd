// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served here): its
// start-up, which answers through the init listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        /**
         * Start-up always reports success here, so the init listener never sees a failure, unlike
         * the Audience Network SDK, whose start-up can fail.
         */
        public boolean isSuccess() {
            return true;
        }

        public String getMessage() {
            return "initialized";
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            InitListener answer = listener;
            new Handler(Looper.getMainLooper()).post(() -> {
                initialized = true;
                if (answer != null) answer.onInitialized(new InitResult());
            });
        }
    }
}
