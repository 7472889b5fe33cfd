/*
 * A base bottom sheet that keeps the hosting BaseActivity's dialogVisible flag in step with the
 * sheet. The flag is set to true when the dialog is created and to false when it is dismissed, and
 * a screen view is logged on creation.
 */
package com.calririx.svr.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.ui.activity.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AppBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast expects a BaseActivity host; any other activity type throws ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.dialogVisible = true;
        }
        AppHelper.logScreenView(requireContext());
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.dialogVisible = false;
        }
        super.onDismiss(dialog);
    }
}
