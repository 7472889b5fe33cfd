/*
 * A background job that passes a recording file's path to AppHelper so a reference to it is saved.
 * It picks the audio or video routine from the recording type in its input data and hands on the
 * update flag unchanged.
 */
package com.calririx.svr.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calririx.svr.constant.RecordingType;
import com.calririx.svr.helper.AppHelper;

import java.io.File;

public class UploadWorker extends Worker {

    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String uri = getInputData().getString("uri");
        // The stored name must match a RecordingType constant exactly, because valueOf throws on
        // any other string.
        RecordingType recordingType= RecordingType.valueOf(getInputData().getString("recordingType"));
        // Read under the key "update" and passed as the last argument of the save call; it
        // defaults to false when absent.
        boolean stop= getInputData().getBoolean("update",false);

        // A missing path fails the work before either save routine runs.
        if (uri == null) {
            return Result.failure();
        }else {
            switch (recordingType){
                case AUDIO:{
                    AppHelper.saveAudioReferenceToFireStore(getApplicationContext(), new File(uri),recordingType,stop);
                    break;
                }
                case VIDEO:{
                    AppHelper.saveVideoReferenceToFireStore(getApplicationContext(), new File(uri),recordingType,stop);
                    break;
                }
                default:{
                    break;
                }
            }
        }

        // Success is reported whenever a path was given, including for types that fall into the
        // default case.
        return Result.success();
    }
}
