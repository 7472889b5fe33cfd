package com.calririx.svr.ui.activity;

import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.StorageTask;

/**
 * Mode 0 passes a merge result to DashboardActivity, with the settings, audio and camera configs
 * as the three arguments.
 */
public final class TaskCompleteListener implements OnCompleteListener {

    public final Object target;

    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    public final int mode;

    public TaskCompleteListener(Object target, Object firstArg, Object secondArg, Object thirdArg, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void onComplete(Task task) {

        if (mode == 0) {

            DashboardActivity.onMergeComplete((DashboardActivity) target, (SettingConfig) firstArg, (AudioConfig) secondArg, (CameraConfig) thirdArg, task);
            return;

        }

        // Any other mode needs a StorageTask target plus a Continuation, TaskCompletionSource and
        // CancellationTokenSource, in that order, all passed to StorageTask.f.
        Continuation continuation = (Continuation) firstArg;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) secondArg;
        CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) thirdArg;
        StorageTask.f((StorageTask) target, continuation, taskCompletionSource, cancellationTokenSource, task);
    }


}
