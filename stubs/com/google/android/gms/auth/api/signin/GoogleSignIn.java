// Stand-in for Google Sign-In (play-services-auth, not served here as a stand-in is wanted): the
// account picker is another app's screen; its answer comes back as the activity result the host
// returns, whose extras carry the account ("id", "idToken", "email", "displayName").
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The status code of a sign-in the user cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null || extras.getString("id") == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign-in was cancelled.")));
        }
        return Tasks.forResult(new GoogleSignInAccount(extras.getString("id"), extras.getString("idToken"),
                extras.getString("email"), extras.getString("displayName")));
    }
}
