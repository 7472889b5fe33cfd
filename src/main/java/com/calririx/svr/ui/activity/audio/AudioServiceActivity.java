/*
 * Chooses by AppApplication's audio-service running flag: stop when set, otherwise start. It
 * extends plain Activity rather than BaseActivity, so no theme or layout is applied before finish.
 */
package com.calririx.svr.ui.activity.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.calririx.svr.app.AppApplication;
import com.calririx.svr.service.audio.AudioRecorderService;

/**
 * Starts the audio recorder service, or stops it when it runs, and closes at once.
 */
public class AudioServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent service = new Intent(this, AudioRecorderService.class);
        if (AppApplication.getInstance().isAudioServiceRunning()) {
            stopService(service);
        } else {
            // A service started this way must call startForeground soon after it starts.
            ContextCompat.startForegroundService(this, service);
        }
        finish();
    }
}
