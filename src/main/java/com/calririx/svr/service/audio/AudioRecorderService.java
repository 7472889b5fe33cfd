/*
 * Records audio to a file while showing a draggable overlay window. On creation it marks audio
 * recording as running, attaches the overlay, optionally registers the battery receiver, posts a
 * notification and starts an AAC MediaRecorder. A runnable posted once a second on customHandler
 * pushes the elapsed time to AudioLiveData and the quick settings tile. Starting and stopping each
 * publish a RecordingEvent and enqueue a work request for the file. However the service ends (the
 * stop action, low memory, the battery receiver or an error calling stopSelf), onDestroy runs
 * stopRecordingAudio, which removes the overlay and tears down the recorder, timer and receiver.
 */
package com.calririx.svr.service.audio;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.AppNotification;
import com.calririx.svr.callback.RecordingEvent;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.RecordingEventType;
import com.calririx.svr.constant.RecordingType;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.helper.AudioHelper;
import com.calririx.svr.receiver.BatteryLevelReceiver;
import com.calririx.svr.viewmodel.audio.AudioLiveData;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the overlay's own touch listener, so the overlay can be dragged around the screen and a
 * short tap brings the app forward.
 */
public class AudioRecorderService extends Service implements View.OnTouchListener {
    /**
     * Intent action that onStartCommand treats as a stop request; start intents with any other
     * action are ignored.
     */
    public static final String ACTION_STOP_LISTEN = "action_stop_listen";
    /**
     * Shared singleton through which START, ONGOING and STOP events reach observers.
     */
    private final AudioLiveData audioLiveData = AudioLiveData.getInstance();
    private BatteryLevelReceiver batteryLevelReceiver;
    private AudioConfig audioConfig;
    //Recording Variable
    private WindowManager windowManager;
    private MediaRecorder mediaRecorder;
    private WindowManager.LayoutParams defaultLayoutParams;
    /**
     * The overlay's live window position; drags write x and y here and reapply them to the
     * attached view.
     */
    private WindowManager.LayoutParams currentLayoutParams;
    private FrameLayout floating_audio_preview;
    /**
     * Path of the file being written. It is set in setUpMediaRecorder and read by the timer and by
     * the stop event.
     */
    private String audioAbsolutePath;
    private Handler handler = null;
    private Handler customHandler = new Handler();
    /**
     * Elapsed time of the current run, recomputed from startHTime on every tick.
     */
    private long timeInMilliseconds = 0L;
    /**
     * Time banked from finished runs. The displayed time is this plus timeInMilliseconds, and
     * stopRecordingAudio adds the last run into it.
     */
    private long timeSwapBuff = 0L;
    /**
     * uptimeMillis when the recorder started; uptime doesn't advance during deep sleep.
     */
    private long startHTime = 0L;
    private boolean recordingStarted = false;
    private Runnable updateTimerThread;
    //On Touch Variable
    private int initialX = 0;
    private int initialY = 0;
    private float initialTouchX = 0;
    private float initialTouchY = 0;

    private synchronized WindowManager getWindowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The running flag and tile state are set, and audioConfig is loaded, before initWindow reads
     * audioConfig.
     */
    private synchronized void init() {

        AppApplication.getInstance().setAudioServiceRunning(true);
        audioConfig = AudioConfig.getInstance(this);
        AudioTileService.onRecordingState(true);
        initWindow();

    }

    /**
     * Builds and attaches the overlay, wires its close button and touch handling, registers the
     * battery receiver if enabled, posts the notification and defines the timer runnable. It
     * starts recording last, because setUpMediaRecorder posts updateTimerThread, which must
     * already exist.
     */
    private synchronized void initWindow() {

        //Inflate the floating view layout we created
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        if(audioConfig.showFloatingPreview){
            floating_audio_preview = (FrameLayout) inflater.inflate(R.layout.camera_floating_view_mini, null);
        }else {
            floating_audio_preview = (FrameLayout) inflater.inflate(R.layout.camera_floating_view_mini, null);
        }

        windowManager = getWindowManager();
        windowManager = getWindowManager();

        // The card with id floatCardPreview is hidden in this audio overlay.
        CardView floatCardPreview = this.floating_audio_preview.findViewById(R.id.floatCardPreview);
        floatCardPreview.setVisibility(View.GONE);


        ImageButton btnFloatingClose = (ImageButton) floating_audio_preview.findViewById(R.id.btn_floating_close);
        TextView tv_floating_text = floating_audio_preview.findViewById(R.id.tv_floating_text);
        tv_floating_text.setText(AppConfig.getInstance().FLOATING_WINDOW_MESSAGE);
        // Selecting the text view lets it scroll its message if the layout gives it marquee
        // ellipsizing.
        tv_floating_text.setSelected(true);
        btnFloatingClose.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Only premium users can hide the overlay; it stays attached and is still removed at
              // stop. Other users get a toast, and the app is brought forward unless it is already
              // in front.
              SettingConfig settingConfig = SettingConfig.getInstance(getApplicationContext());
              if(settingConfig.premiumUser){
                  floating_audio_preview.setVisibility(View.GONE);
              }else {
                  Toast.makeText(AudioRecorderService.this, "Please upgrade to premium plan." , Toast.LENGTH_SHORT).show();
                  openApp();
              }
          }
        });

        //Add the view to the windows manager
        boolean isAndroidO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int varParams = isAndroidO ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so key events and the input method stay with whatever app is underneath.
        defaultLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                varParams,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT);

        currentLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                varParams,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT);

        // Both parameter sets centre the overlay horizontally, 180 dp below the top of the screen.
        int height = AppHelper.dpToPx(AudioRecorderService.this, 180);
        //Specify the view position
        defaultLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        defaultLayoutParams.y = height;
        currentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        currentLayoutParams.y = height;

        //Add the view to the window
        windowManager.addView(floating_audio_preview, currentLayoutParams);
        //Let the floating view be dragged or tapped
        floating_audio_preview.setOnTouchListener(this);

        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state at once: a
        // service started below ten percent without charging stops immediately. stopRecordingAudio
        // checks the same flag before unregistering.
        if (audioConfig.checkBatteryLow) {
            try {
                batteryLevelReceiver = new BatteryLevelReceiver();
                registerReceiver(batteryLevelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } catch (Exception e) {
                AppException.getInstance().catchException(e);
            }
        }

        new AppNotification().showNotificationService(RecordingType.AUDIO,this);

        // Each tick derives the elapsed time, formats it, reschedules itself and then publishes.
        // Any exception is logged and stops the service.
        updateTimerThread=new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: started at uptime 10,000 ms, a tick at 75,500 ms gives 65,500 ms,
                    // which is shown as 01:05.
                    timeInMilliseconds = SystemClock.uptimeMillis() - startHTime;

                    long updateTime = timeSwapBuff + timeInMilliseconds;

                    String timeTxt = stringForTime(updateTime);

                    // The tick runs again a second later, until stopRecordingAudio removes the
                    // callback.
                    customHandler.postDelayed(this, 1000);

                    RecordingEvent recordingEvent=new RecordingEvent("AudioFragment",RecordingEventType.ONGOING);
                    recordingEvent.setFile(new File(audioAbsolutePath));
                    recordingEvent.setTime(timeTxt);

                    audioLiveData.setRecordingEvent(recordingEvent);

                    AudioTileService.updateTimer(timeTxt);

                } catch (Exception e) {
                    AppException.getInstance().catchException(e);
                    stopSelf();
                }
            }
        };
        // Called last, so the overlay, receiver and timer runnable exist before the recorder
        // starts.
        setUpMediaRecorder();

    }

    /**
     * True only when a process named after the package is listed with foreground importance. A
     * null list or no matching entry gives false.
     */
    private synchronized boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses != null) {
            final String packageName = getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The process name is compared with the package name, so only the app's default
                // process is matched.
                if (appProcess.processName.equals(packageName)) {
                    return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * Starts the launcher activity only when the app isn't in front; a package with no launch
     * intent does nothing.
     */
    private synchronized void openApp() {
        boolean isAppInForeground = isAppInForeground();
        if(!isAppInForeground){
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                startActivity(launchIntent);
            }
        }
    }

    /**
     * Configures, prepares and starts the recorder, then starts the timer, publishes a START event
     * and enqueues the file. A failure at any step is logged and stops the service.
     */
    private synchronized void setUpMediaRecorder() {
        try {

            mediaRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then output format, then encoder, bit
            // rate, sample rate and file, then prepare.
            mediaRecorder.setAudioSource(audioConfig.audioSource);

            audioAbsolutePath = AudioHelper.getOutputFilePath(this, audioConfig.fileLocation, MediaRecorder.OutputFormat.THREE_GPP);

            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 320 kbps AAC sampled at 48 kHz.
            mediaRecorder.setAudioEncodingBitRate(320 * 1000);
            mediaRecorder.setAudioSamplingRate(48000);
            mediaRecorder.setOutputFile(audioAbsolutePath);
            // A throw from prepare goes to the outer catch with recordingStarted still false.
            mediaRecorder.prepare();

            try {

                //Start recording
                if (mediaRecorder != null) {

                    if (audioConfig.checkVibration) {
                        AppHelper.playVibrate(getApplicationContext());
                    }
                    if (audioConfig.checkSound) {
                        AppHelper.playCameraSound(true);
                    }

                    mediaRecorder.start();

                    // recordingStarted gates stop() in stopRecordingAudio. It stays false on any
                    // earlier failure, so stop() is never called on a recorder that never started.
                    recordingStarted = true;
                    //record start time
                    startHTime = SystemClock.uptimeMillis();
                    // A zero delay queues the first tick right away, so 00:00 shows without
                    // waiting a second.
                    customHandler.postDelayed(updateTimerThread, 0);

                    RecordingEvent recordingEvent=new RecordingEvent("AudioFragment",RecordingEventType.START);
                    recordingEvent.setFile(new File(audioAbsolutePath));
                    // The elapsed time so far: none for a new recording.
                    recordingEvent.setTime(stringForTime(timeSwapBuff));
                    audioLiveData.setRecordingEvent(recordingEvent);

                    // The final false sets this enqueue apart from the one after stopping, which
                    // passes true.
                    AppHelper.workManagerRequest(AudioRecorderService.this,audioAbsolutePath,RecordingType.AUDIO,false);

                } else {
                    stopSelf();
                }
            } catch (Exception e) {
                AppException.getInstance().catchException(e);
                stopSelf();
            }

        } catch (Exception e) {
            AppException.getInstance().catchException(e);
            stopSelf();
        }
    }

    /**
     * Called from onDestroy. Each risky step is guarded, so a failed stop still releases the
     * recorder and unregisters the receiver, and the finally block clears the state either way.
     */
    private synchronized void stopRecordingAudio() {
        try {
            // The tile and running flag are cleared first, so the tile shows idle even if later
            // steps throw.
            AudioTileService.onRecordingState(false);
            AppApplication.getInstance().setAudioServiceRunning(false);
            // removeViewImmediate detaches the overlay synchronously; an overlay hidden by the
            // close button is still attached and is removed here as well.
            if (windowManager != null && floating_audio_preview != null) {
                windowManager.removeViewImmediate(floating_audio_preview);
            }

            if (mediaRecorder != null) {
                if (recordingStarted) {
                    try {
                        // stop recording; the recorder is released below even if stop throws
                        mediaRecorder.stop(); // stop the recording
                    } catch (Exception e) {
                        AppException.getInstance().catchException(e);
                    }
                    // Banks the last run. For example, 0 plus 65,500 ms gives 65,500 ms, which the
                    // STOP event reports as 01:05.
                    timeSwapBuff += timeInMilliseconds;

                    // Drops any pending tick, so the tile and LiveData stop receiving time
                    // updates.
                    customHandler.removeCallbacks(updateTimerThread);

                    if (audioAbsolutePath != null) {
                        File audioFile = new File(audioAbsolutePath);
                        // The STOP event, the enqueue and the toast happen only when the file
                        // exists on disk.
                        if (audioFile.exists()) {

                            RecordingEvent recordingEvent=new RecordingEvent("AudioFragment",RecordingEventType.STOP);
                            recordingEvent.setFile(new File(audioAbsolutePath));
                            // The recording's elapsed time, as the timer showed it.
                            recordingEvent.setTime(stringForTime(timeSwapBuff));
                            audioLiveData.setRecordingEvent(recordingEvent);

                            AppHelper.workManagerRequest(AudioRecorderService.this,audioAbsolutePath,RecordingType.AUDIO,true);

                            Toast.makeText(this, "Saved:-" + audioFile.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (audioConfig.checkVibration) {
                        AppHelper.playVibrate(getApplicationContext());
                    }
                    if (audioConfig.checkSound) {
                        AppHelper.playCameraSound(false);
                    }

                }
                // A recorder that never started, or whose stop failed, is released as well.
                mediaRecorder.reset();
                mediaRecorder.release();
            }
            try {
                // Uses the same flag as registration, plus a null check for the case where
                // registration threw.
                if (audioConfig.checkBatteryLow && batteryLevelReceiver != null) {
                    unregisterReceiver(batteryLevelReceiver);
                }
            } catch (Exception e) {
                AppException.getInstance().catchException(e);
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        } finally {
            // Cleared even after an exception, so nothing reuses a released recorder. With
            // customHandler nulled, this instance can't post the timer again.
            mediaRecorder = null;
            recordingStarted = false;
            handler = null;
            customHandler = null;
        }

    }

    /**
     * Formats as MM:SS under an hour and H:MM:SS from an hour on, truncating to whole seconds. For
     * example, 3,725,000 ms is 3725 s, giving 1:02:05, and 65,500 ms gives 01:05. toIntExact
     * throws if the seconds don't fit in an int.
     */
    private synchronized String stringForTime(long timeMs) {
        int totalSeconds = Math.toIntExact(timeMs / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Setup runs in onCreate, so recording begins as soon as the service is created, whatever
     * intent starts it.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onDestroy() {
        stopRecordingAudio();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        // Stopping the service ends the recording through onDestroy.
        stopSelf();
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        // The stop action removes the notification and stops the service, and onDestroy then
        // finishes the recording.
        if (intent != null && ACTION_STOP_LISTEN.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
        }

        // Not sticky: if the system kills the process, the service isn't recreated.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound.
        return null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // DOWN records the origin, MOVE drags the overlay by the finger's offset, and UP counts as
        // a tap if the finger moved less than 10 px on each axis.
        switch (motionEvent.getAction()) {
            //when the user touch first time
            case MotionEvent.ACTION_DOWN:

                //remember the initial position.
                initialX = currentLayoutParams.x;
                initialY = currentLayoutParams.y;

                //get the touch location
                initialTouchX = motionEvent.getRawX();
                initialTouchY = motionEvent.getRawY();
                return true;

            case MotionEvent.ACTION_UP:
                int diffX = (int) (motionEvent.getRawX() - initialTouchX);
                int diffY = (int) (motionEvent.getRawY() - initialTouchY);
                // Example: DOWN at (200, 400) and UP at (205, 396) is a shift of 5 px and -4 px,
                // so it counts as a tap and opens the app.
                if (Math.abs(diffX) < 10 && Math.abs(diffY) < 10) {
                    openApp();
                }
                return true;

            case MotionEvent.ACTION_MOVE:

                //Calculate the X and Y coordinates of the view.
                currentLayoutParams.x = initialX + (int) (motionEvent.getRawX() - initialTouchX);
                currentLayoutParams.y = initialY + (int) (motionEvent.getRawY() - initialTouchY);

                //Update the layout with new X & Y coordinate
                windowManager.updateViewLayout(floating_audio_preview, currentLayoutParams);
                return true;

        }
        // Other actions, such as cancel, are not consumed.
        return false;
    }

}
