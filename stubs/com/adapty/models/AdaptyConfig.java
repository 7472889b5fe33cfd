// Stand-in for Adapty (io.adapty:android-sdk, not served here): the
// key and mode it starts with.
package com.adapty.models;

public class AdaptyConfig {
    private final String apiKey;
    private final boolean observerMode;

    private AdaptyConfig(String apiKey, boolean observerMode) {
        this.apiKey = apiKey;
        this.observerMode = observerMode;
    }

    public String getApiKey() {
        return apiKey;
    }

    public boolean isObserverMode() {
        return observerMode;
    }

    public static class Builder {
        private final String apiKey;
        private boolean observerMode;

        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withObserverMode(boolean observerMode) {
            this.observerMode = observerMode;
            return this;
        }

        public AdaptyConfig build() {
            return new AdaptyConfig(apiKey, observerMode);
        }
    }
}
