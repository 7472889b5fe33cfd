// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): the
// outcome of a sign-in.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {
    FirebaseUser getUser();

    @Nullable
    AuthCredential getCredential();
}
