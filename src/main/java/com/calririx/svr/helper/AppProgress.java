/*
 * Keeps a single lazily created instance that owns at most one non-cancelable progress dialog at a
 * time. showProgress inflates the layout and keeps its percentage TextView so that updateProgress
 * can change the text while the dialog is up. hideProgress dismisses the dialog and drops both
 * references, so any later updateProgress does nothing until the next showProgress.
 */
package com.calririx.svr.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calririx.svr.R;
import com.calririx.svr.app.AppException;

/**
 * The one blocking progress dialog, with an optional percentage.
 */
public class AppProgress {
    private static AppProgress instance;
    private Dialog dialog;
    private TextView percentage;

    public static synchronized AppProgress getInstance() {
        if (instance == null) instance = new AppProgress();
        return instance;
    }

    public void showProgress(Activity activity) {
        // Returns without building anything if the activity is finishing, or if a dialog is
        // already showing, so a second call never stacks another dialog on top.
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_layout, null);
        percentage = view.findViewById(R.id.tv_percentage);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void updateProgress(String text) {
        if (percentage != null) percentage.setText(text);
    }

    public void hideProgress() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
        // These references are cleared even when dismiss throws, so the next showProgress always
        // builds a fresh dialog.
        dialog = null;
        percentage = null;
    }
}
