package com.calririx.svr.ui.fragment;

import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.calririx.svr.R;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.ui.activity.DashboardActivity;

class SubscriptionPlanFragment$3 extends Thread {
    final SubscriptionPlanFragment fragment;

    public SubscriptionPlanFragment$3(com.calririx.svr.ui.fragment.SubscriptionPlanFragment fragment) {
        this.fragment = fragment;
    }

    // Called on the UI thread after a successful subscription
    public static void notifySubscribed() {
        showThankYouAndRestart();
    }

    private static void showThankYouAndRestart() {
        AppHelper.showToast(DashboardActivity.instance, "Thank you for subscribing to " + DashboardActivity.instance.getString(R.string.app_name) + "!");

        Intent i = new Intent(DashboardActivity.instance, DashboardActivity.class);
        DashboardActivity.instance.startActivity(i);
        ActivityCompat.finishAffinity(DashboardActivity.instance);
    }

    @Override
    public void run() {
        DashboardActivity.instance.runOnUiThread(new SubscriptionRunnable());
        super.run();
    }
}
