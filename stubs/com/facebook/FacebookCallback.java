// Stand-in for Facebook Login (com.facebook.android:facebook-login, not served here as a stand-in is wanted): hears
// how a login ended.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
