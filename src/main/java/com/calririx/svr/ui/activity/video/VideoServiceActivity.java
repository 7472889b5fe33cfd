/*
 * AppApplication's video-service running flag decides whether the recorder is stopped or started.
 * As a plain Activity it gets no BaseActivity theme and sets no layout before closing.
 */
package com.calririx.svr.ui.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.calririx.svr.app.AppApplication;
import com.calririx.svr.service.video.VideoRecorderService;

/**
 * Starts the video recorder service, or stops it when it runs, and closes at once.
 */
public class VideoServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent service = new Intent(this, VideoRecorderService.class);
        if (AppApplication.getInstance().isVideoServiceRunning()) {
            stopService(service);
        } else {
            // Starting as a foreground service lets the recorder begin from here while the app has
            // no visible screen.
            ContextCompat.startForegroundService(this, service);
        }
        finish();
    }
}
