package com.calririx.svr.ui.activity;

import android.content.DialogInterface;

/**
 * Holds no state. Every press, whatever its button index, is passed on to onExitDialogNoClick.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public DialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        DashboardActivity.onExitDialogNoClick(dialogInterface, index);
    }
}
