// Stand-in for Facebook Login (com.facebook.android:facebook-login, not served here as a stand-in is wanted): a
// failed login.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
