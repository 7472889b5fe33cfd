package com.calririx.svr.ui.activity;

import dialog.DialogHolder;

/**
 * Pairs a DashboardActivity with a DialogHolder so both travel as one value.
 */
public final class DashboardHolder {

    public final DashboardActivity activity;
    public final DialogHolder holder;

    public DashboardHolder(
            DashboardActivity activity,
            DialogHolder holder
    ) {
        this.activity = activity;
        this.holder = holder;
    }
}
