/*
 * Shows the splash layout and, after a delay, routes the user. A signed-in user goes to the
 * dashboard if the permissions in PermissionActivity.appPermission are granted, or to
 * PermissionActivity if not. Anyone else goes to login. The delayed post from onCreate is the only
 * call into navigateToHome, and onDestroy clears it so that a destroyed splash never navigates.
 */
package com.calririx.svr.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.calririx.svr.R;
import com.calririx.svr.app.AppState;
import com.calririx.svr.helper.AppHelper;

import java.security.MessageDigest;

public class SplashActivity extends BaseActivity {
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Posting to the main looper keeps navigation on the UI thread. The 1000 ms delay is how
        // long the splash stays visible; leaving the splash first cancels it.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::navigateToHome, 1000);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Logs the Base64 SHA hash of the app's signing certificate
    private void generateKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed, and a package that reports none logs
            // nothing.
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.e("hashKey", hashKey);
            }
        } catch (Exception e) {
            // Any failure here is logged and swallowed, such as a missing package or digest
            // algorithm.
            Log.e("exception", e.toString());
        }
    }

    private void navigateToHome() {
        if (AppState.getInstance().getFirebaseUser() != null) {
            if (AppHelper.checkAppPermission(this, PermissionActivity.appPermission)) {
                startActivity(new Intent(this, DashboardActivity.class));
            } else {
                startActivity(new Intent(this, PermissionActivity.class));
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing the whole task affinity means that back from the next screen leaves the app
        // instead of returning to the splash.
        ActivityCompat.finishAffinity(this);
    }

}
