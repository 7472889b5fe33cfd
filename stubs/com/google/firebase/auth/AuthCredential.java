// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): a
// provider's proof of an account.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    public String getSignInMethod() {
        return provider;
    }

    String key() {
        return provider + ":" + token;
    }
}
