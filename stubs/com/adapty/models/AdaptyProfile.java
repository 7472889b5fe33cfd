// Stand-in for Adapty (io.adapty:android-sdk, not served here): the
// user's profile; it holds no access level.
package com.adapty.models;

import java.util.Collections;
import java.util.Map;

public class AdaptyProfile {
    public Map<String, AccessLevel> getAccessLevels() {
        return Collections.emptyMap();
    }

    public static class AccessLevel {
        private final boolean active;

        public AccessLevel(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }
}
