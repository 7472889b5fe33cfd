package com.calririx.svr.ui.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tracker.ClickTracker;
import tracker.ClickTrackerImpl;

/**
 * One listener shared by many click targets. The mode picks the handler, and target and argument
 * must have the types that mode casts to.
 */
public final class DashboardClickListener implements View.OnClickListener {

    public final Object target;

    public final Object argument;

    public final int mode;

    public DashboardClickListener(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 9 need target to be a DashboardActivity and argument an AlertDialog. A wrong
        // type fails with ClassCastException only when the view is clicked.
        switch (mode) {
            case 0: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onEmailSupportClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            case 1: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onFirstGameClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            case 2: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onSecondGameClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            case 3: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onUpgradeClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            case 4: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onThirdGameClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            case 5: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onAccountClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            case 6: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onSettingClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            case 7: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onLogoutClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            case 8: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onUsersClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            case 9: {
                AlertDialog alertDialog = (AlertDialog) argument;
                DashboardActivity.onWhatsappSupportClick((DashboardActivity) target, alertDialog, view);
                return;
            }
            // Every other mode treats target as a ClickTrackerImpl and argument as the wrapped
            // listener.
            default: {
                ClickTracker tracker = (ClickTrackerImpl) target;
                // Forward the click, then notify the tracker
                ((View.OnClickListener) argument).onClick(view);
                // Event 1 is sent only after the wrapped listener returns. If that listener
                // throws, no event is sent.
                tracker.dispatchEvent(1);
                return;
            }
        }
    }
}
