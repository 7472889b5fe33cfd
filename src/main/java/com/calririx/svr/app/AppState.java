/*
 * Holds the app's Firebase sign-in state in a lazily created singleton. The constructor takes the
 * current user from FirebaseAuth. setFirebaseUser replaces the user and copies its profile fields
 * into Crashlytics custom keys, and it also sets the user id in Crashlytics and Clarity. clear
 * signs out and drops the user.
 */
package com.calririx.svr.app;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.microsoft.clarity.Clarity;

public class AppState {

    private FirebaseAuth firebaseAuth;
    private FirebaseUser firebaseUser;

    private static AppState instance;

    /**
     * Synchronized so concurrent first calls create only one instance. The constructor reads
     * FirebaseAuth, so Firebase must be initialized before the first call.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    private synchronized void setFirebaseAuth(FirebaseAuth firebaseAuth) {
        this.firebaseAuth = firebaseAuth;
    }

    /**
     * Does nothing for a null user. Null profile fields are stored as empty strings and missing
     * metadata as 0 timestamps, so every key is still written.
     */
    private synchronized void setFirebaseCrashUser() {
        if(firebaseUser != null) {
            CustomKeysAndValues customKeysAndValues = new CustomKeysAndValues.Builder()
                    .putString("name", firebaseUser.getDisplayName() != null ? firebaseUser.getDisplayName() : "")
                    .putString("email", firebaseUser.getEmail() != null ? firebaseUser.getEmail() : "")
                    .putString("number", firebaseUser.getPhoneNumber() != null ? firebaseUser.getPhoneNumber() : "")
                    .putString("photo", firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : "")
                    .putString("providerId", firebaseUser.getProviderId())
                    .putString("uid", firebaseUser.getUid())
                    .putString("tenantId", firebaseUser.getTenantId() != null ? firebaseUser.getTenantId() : "")
                    .putLong("creationTimestamp", firebaseUser.getMetadata() != null ? firebaseUser.getMetadata().getCreationTimestamp(): 0)
                    .putLong("lastSignInTimestamp", firebaseUser.getMetadata() != null ? firebaseUser.getMetadata().getLastSignInTimestamp() : 0)
                    .build();

            FirebaseCrashlytics.getInstance().setCustomKeys(customKeysAndValues);
            FirebaseCrashlytics.getInstance().setUserId(firebaseUser.getUid());

            Clarity.setCustomUserId(firebaseUser.getUid());
        }
    }

    private AppState() {
        setFirebaseAuth(FirebaseAuth.getInstance());
        // Starts from the user FirebaseAuth already has, which is null when nobody is signed in.
        firebaseUser = firebaseAuth.getCurrentUser();
    }

    public synchronized void clear() {
        if(firebaseAuth != null) {
            firebaseAuth.signOut();
        }
        // Only the field is nulled. Crashlytics and Clarity keep the last user id and keys that
        // were set.
        firebaseUser = null;
    }

    public FirebaseUser getFirebaseUser() {
        return firebaseUser;
    }

    public synchronized void setFirebaseUser(FirebaseUser firebaseUser) {
        this.firebaseUser = firebaseUser;
        setFirebaseCrashUser();
    }
}
