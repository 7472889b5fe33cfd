// Stand-in for Facebook Login (com.facebook.android:facebook-login, not served here as a stand-in is wanted): hands
// the login screen's activity result to the callback registered for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new com.facebook.login.LoginCallbackManager();
        }
    }
}
