package com.calririx.svr.ui.activity;

import com.google.android.gms.tasks.OnFailureListener;

public final class DashboardFailureListener implements OnFailureListener {

    public final DashboardActivity activity;

    public final int mode; // 0 = merge, otherwise user details

    public DashboardFailureListener(DashboardActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception ex) {
        // Every nonzero mode goes to the user-details handler, so any new mode value lands there
        // too.
        if (mode == 0) {
            DashboardActivity.onMergeFailure(activity, ex);
        } else {
            DashboardActivity.onUserDetailsFailure(activity, ex);
        }
    }
}
