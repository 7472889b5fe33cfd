package com.calririx.svr.ui.activity;

import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;
import com.calririx.svr.ads.AdCallBack;

import tabs.ContinueCallback;
import tabs.TabItem;

/**
 * onContinue and onConfigureTab cast the stored object to DashboardActivity, but onResult casts it
 * to AdaptyPaymentActivity$1. Each instance can therefore serve only one of those roles.
 */
public final class DashboardCallbacks
        implements AdCallBack, ContinueCallback, ResultCallback {

    public final Object activity;

    public DashboardCallbacks(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
        DashboardActivity.openGame((DashboardActivity) activity);
    }

    @Override
    public void onConfigureTab(TabItem tab, int type) {
        DashboardActivity.configureTabItem(
                (DashboardActivity) activity, tab, type
        );
    }

    @Override
    public void onResult(Object value) {
        AdaptyPaymentActivity$1.dispatchResult(
                (AdaptyPaymentActivity$1) activity, (AdaptyResult) value
        );
    }
}
