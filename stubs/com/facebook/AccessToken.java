// Stand-in for Facebook Login (com.facebook.android:facebook-login, not served here as a stand-in is wanted): the
// token the login screen returned.
package com.facebook;

public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
