package com.calririx.svr.ui.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dialog.DialogHolder;

/**
 * Mode 0 needs a DialogHolder target for the restart-update click. Any other mode needs the
 * AlertDialog that the profile click dismisses.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public ViewClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            DialogHolder dialogHolder = (DialogHolder) target;
            DashboardActivity.onRestartUpdateClick(
                    dialogHolder,
                    view
            );
            return;
        }

        AlertDialog alertDialog = (AlertDialog) target;
        DashboardActivity.dismissProfileDialog(
                alertDialog,
                view
        );
    }
}
