// Stand-in for Adapty (io.adapty:android-sdk, not served here): a
// failed call.
package com.adapty.errors;

public class AdaptyError extends Exception {
    public AdaptyError(String message) {
        super(message);
    }
}
