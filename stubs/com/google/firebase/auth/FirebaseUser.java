// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): a
// signed-in user. The stand-in knows no profile: name, email, phone and photo are absent.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Profile getters give null and email is never verified, and sending verification mail always
 * fails, unlike Firebase for accounts with a profile.
 */
public class FirebaseUser {
    private final String uid;
    private final String providerId;
    private final boolean anonymous;
    final FirebaseUserMetadata metadata = new FirebaseUserMetadata();

    FirebaseUser(String uid, String providerId, boolean anonymous) {
        this.uid = uid;
        this.providerId = providerId;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Firebase always gives "firebase" here, but this stub gives the signing credential's
     * provider.
     */
    public String getProviderId() {
        return providerId;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    @Nullable
    public String getDisplayName() {
        return null;
    }

    @Nullable
    public String getEmail() {
        return null;
    }

    @Nullable
    public String getPhoneNumber() {
        return null;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return null;
    }

    @Nullable
    public String getTenantId() {
        return null;
    }

    public boolean isEmailVerified() {
        return false;
    }

    /** No mail can be sent: fails. */
    public Task<Void> sendEmailVerification() {
        return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL", "The user has no email address."));
    }

    public FirebaseUserMetadata getMetadata() {
        return metadata;
    }
}
