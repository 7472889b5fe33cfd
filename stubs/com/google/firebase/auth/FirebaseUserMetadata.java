// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): when
// a user was created and last signed in.
package com.google.firebase.auth;

public class FirebaseUserMetadata {
    private final long creationTimestamp = System.currentTimeMillis();
    long lastSignInTimestamp = creationTimestamp;

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public long getLastSignInTimestamp() {
        return lastSignInTimestamp;
    }
}
