package com.calririx.svr.app;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The one handler for every caught exception: logs it and records it with Crashlytics. A null
 * exception, as a failed task may give, is logged alone.
 */
public class AppException {
    private static final String TAG = "AppException";
    private static AppException instance;

    public static synchronized AppException getInstance() {
        if (instance == null) instance = new AppException();
        return instance;
    }

    public void catchException(Throwable throwable) {
        if (throwable == null) {
            Log.e(TAG, "caught a failure without an exception");
            return;
        }
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
