// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): plain
// sign-in without a backend. Anonymous sign-in makes a new user with a new uid; a credential signs
// in the user it was first used for (a new one the first time); the signed-in user stays current
// until signOut. Provider (web page) sign-in answers with a new credential of that provider.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, FirebaseUser> usersByCredential = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), "firebase", true), null);
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = usersByCredential.get(credential.key());
        if (user == null) {
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), credential.getProvider(), false);
            usersByCredential.put(credential.key(), user);
        }
        user.metadata.lastSignInTimestamp = System.currentTimeMillis();
        return signIn(user, credential);
    }

    /** The provider's web page is the host's part: it answers with a new account of that provider. */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return signInWithCredential(new AuthCredential(provider.getProviderId(), UUID.randomUUID().toString()));
    }

    private Task<AuthResult> signIn(FirebaseUser user, AuthCredential credential) {
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public AuthCredential getCredential() {
                return credential;
            }
        });
    }
}
