// Stand-in for Adapty (io.adapty:android-sdk, not served here): hears
// a call's result.
package com.adapty.utils;

public interface ResultCallback<T> {
    void onResult(AdaptyResult<T> result);
}
