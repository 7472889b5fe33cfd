// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here):
// plain; what would be reported goes to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Each call only writes to the log, and sendUnsentReports does nothing, whereas Crashlytics stores
 * and uploads reports.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.d(TAG, "collection enabled: " + enabled);
    }

    public void sendUnsentReports() {
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        Log.d(TAG, "keys: " + keysAndValues.values);
    }

    public void setUserId(String identifier) {
        Log.d(TAG, "user: " + identifier);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recorded", throwable);
    }
}
