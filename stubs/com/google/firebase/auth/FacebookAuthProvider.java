// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): Facebook
// credentials.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
