package com.calririx.svr.ui.activity;

import androidx.lifecycle.Observer;

import com.calririx.svr.constant.AppConfig;

/**
 * Mode 0 sends config updates to a DashboardActivity, and any other mode sends them to a
 * LoginActivity. The activity and the value must match those casts.
 */
public final class ConfigObserver implements Observer {

    public final int mode;

    public final BaseActivity activity;

    public ConfigObserver(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        if (this.mode == 0) {
            DashboardActivity.onRemoteConfigChanged(
                    (DashboardActivity) this.activity,
                    (AppConfig) value
            );
        } else {
            LoginActivity.onAppConfigChanged(
                    (LoginActivity) this.activity,
                    (AppConfig) value
            );
        }
    }
}
