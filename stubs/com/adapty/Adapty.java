// Stand-in for Adapty (io.adapty:android-sdk, not served here): plain, answering
// unpaid. The profile has no active access level; answers come on the main thread.
package com.adapty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyConfig;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;

public final class Adapty {
    private static AdaptyConfig config;

    private Adapty() {
    }

    public static void activate(Context context, AdaptyConfig adaptyConfig) {
        config = adaptyConfig;
    }

    public static void getProfile(ResultCallback<AdaptyProfile> callback) {
        AdaptyResult<AdaptyProfile> result = config == null
                ? new AdaptyResult.Error<>(new AdaptyError("Adapty is not activated."))
                : new AdaptyResult.Success<>(new AdaptyProfile());
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
