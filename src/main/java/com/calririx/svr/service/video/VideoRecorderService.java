/*
 * Records camera video from a background service and shows the live preview in a draggable overlay
 * window. onCreate loads the camera configuration and builds the overlay. Once the preview texture
 * has a surface, openCamera opens the device, and startRecordingVideo prepares a MediaRecorder and
 * starts a capture session that feeds both the preview and the recorder surface. The session's
 * onReady callback starts the recorder, a once-per-second timer and the START event. Most failure
 * paths call stopSelf, so teardown runs in onDestroy through stopRecordingVideo, which stops and
 * releases the recorder, camera, overlay and receiver, all held as shared fields.
 */
package com.calririx.svr.service.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.AppNotification;
import com.calririx.svr.callback.RecordingEvent;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.RecordingEventType;
import com.calririx.svr.constant.RecordingType;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.custom.AutoFitTextureView;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.helper.CameraHelper;
import com.calririx.svr.receiver.BatteryLevelReceiver;
import com.calririx.svr.viewmodel.video.VideoLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class VideoRecorderService extends Service implements View.OnTouchListener, TextureView.SurfaceTextureListener {
    /**
     * Intent action that onStartCommand treats as a request to leave the foreground and stop,
     * which then ends in the teardown in onDestroy.
     */
    public static final String ACTION_STOP_LISTEN = "action_stop_listen";
    /**
     * Single permit, taken in openCamera with a 2.5 second wait, given back in onOpened once the
     * device is open and given back again in stopRecordingVideo.
     */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    private final String TAG = VideoRecorderService.class.getName();
    private final VideoLiveData videoLiveData = VideoLiveData.getInstance();
    /**
     * Passed as the handler to openCamera, createCaptureSession and setRepeatingRequest; with a
     * null handler camera2 delivers callbacks on the calling thread's looper.
     */
    private Handler handler = null;
    /**
     * Runs the timer runnable; it is built when the service object is constructed, so it uses that
     * thread's looper, and it is set to null in the teardown.
     */
    private Handler customHandler = new Handler();
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mPreviewSession;
    private CaptureRequest.Builder mPreviewBuilder;
    private AutoFitTextureView mTextureView;
    private MediaRecorder mediaRecorder;
    /**
     * Preview size comes from cameraConfig.floatingPreviewSize and video size from the camera
     * model's camcorder profile; both are set in openCamera before the recorder is prepared.
     */
    private Size mPreviewSize;
    private Size mVideoSize;
    private CameraConfig cameraConfig;
    private WindowManager windowManager;
    private TextView tv_timer;
    private FrameLayout floating_camera_preview;
    /**
     * Window position and raw finger position saved at ACTION_DOWN; each move adds the finger's
     * offset since then to this saved position.
     */
    private int initialX = 0;
    private int initialY = 0;
    private WindowManager.LayoutParams defaultLayoutParams;
    private WindowManager.LayoutParams currentLayoutParams;
    private float initialTouchX = 0;
    private float initialTouchY = 0;
    /**
     * Timer state: startHTime is the uptime at recorder start, timeInMilliseconds is the span
     * measured by the latest tick, and timeSwapBuff accumulates spans folded in at stop.
     */
    private long timeInMilliseconds = 0L;
    private long timeSwapBuff = 0L;
    private long startHTime = 0L;
    private String videoAbsolutePath;
    /**
     * Set only after mediaRecorder.start succeeds in onReady; stopRecordingVideo calls stop and
     * publishes STOP only while it is true.
     */
    private boolean recordingStarted = false;
    private Runnable updateTimerThread;
    private BatteryLevelReceiver batteryLevelReceiver;
    /**
     * Sensor mount angle in degrees, read in openCamera and used by setUpMediaRecorder to pick the
     * orientation table.
     */
    private Integer mSensorOrientation;

    public VideoRecorderService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onDestroy() {
        // All teardown lives in stopRecordingVideo, whose finally block calls super.onDestroy.
        stopRecordingVideo();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLowMemory() {
        // Stopping here ends in onDestroy, so the recording is stopped and its file reported
        // rather than left open.
        stopSelf();
        super.onLowMemory();
    }

    /**
     * Only the stop action does anything; a null intent or any other action leaves recording
     * running. START_NOT_STICKY means the system does not recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        if (intent != null) {
            action = intent.getAction();
            if (ACTION_STOP_LISTEN.equals(action)) {
                // Passing true also removes the service's notification.
                stopForeground(true);
                stopSelf();
            }
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Reached only when initWindow found the texture without a surface and registered this
     * listener; the camera is then sized to the new surface.
     */
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        openCamera(width, height);
    }

    /**
     * Returning true lets the texture view release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        return true;
    }

    /**
     * Re-applies the preview transform so the frame still fits after the view is resized.
     */
    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        CameraHelper.configureTransform(width, height, mTextureView, mPreviewSize, cameraConfig.videoOrientation);
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    /**
     * Handles drag and tap on the overlay. Example: down at raw (500, 800) with window y of 540,
     * then move to (530, 790), gives x 30 and y 530. Raw coordinates are used so the offset is not
     * affected by the window moving under the finger. Other actions, such as cancel, are not
     * consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = currentLayoutParams.x;
                initialY = currentLayoutParams.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                int pressedX = (int) (event.getRawX() - initialTouchX);
                int pressedY = (int) (event.getRawY() - initialTouchY);
                // A release without noticeable movement counts as a tap
                if (Math.abs(pressedX) < 10 && Math.abs(pressedY) < 10) {
                    openApp();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                currentLayoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                currentLayoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                windowManager.updateViewLayout(floating_camera_preview, currentLayoutParams);
                return true;
        }
        return false;
    }

    /**
     * cameraConfig must be loaded before initWindow, which reads showFloatingPreview,
     * checkBatteryLow and the preview settings from it.
     */
    private synchronized void init() {
        AppApplication.getInstance().setVideoServiceRunning(true);
        cameraConfig = CameraConfig.getInstance(this);
        VideoTileService.onRecordingState(true);
        initWindow();
    }

    /**
     * Does nothing when the app is already in front; otherwise launches the package's own launcher
     * activity.
     */
    private synchronized void openApp() {
        if (isAppInForeground()) {
            return;
        }
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            startActivity(intent);
        }
    }

    /**
     * Finds the process whose name equals the package name; the app counts as in front only if its
     * importance is IMPORTANCE_FOREGROUND. A null list or no matching process gives false.
     */
    private synchronized boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private synchronized WindowManager getWindowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Builds the overlay (full or mini layout), puts the texture view inside its card, wires the
     * close button, adds the window, starts or schedules the camera, registers the battery
     * receiver, shows the notification and creates the timer runnable. Any exception stops the
     * service.
     */
    private synchronized void initWindow() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            if (cameraConfig.showFloatingPreview) {
                floating_camera_preview = (FrameLayout) inflater.inflate(R.layout.camera_floating_view, null);
            } else {
                floating_camera_preview = (FrameLayout) inflater.inflate(R.layout.camera_floating_view_mini, null);
            }
            windowManager = getWindowManager();
            mTextureView = new AutoFitTextureView(this);
            CardView floatingCardPreview = floating_camera_preview.findViewById(R.id.floatCardPreview);
            ImageButton closeButton = floating_camera_preview.findViewById(R.id.btn_floating_close);
            TextView floatingText = floating_camera_preview.findViewById(R.id.tv_floating_text);
            tv_timer = floating_camera_preview.findViewById(R.id.tv_timer);
            floatingText.setText(AppConfig.getInstance().FLOATING_WINDOW_MESSAGE);
            floatingText.setSelected(true);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Premium users can hide the overlay; it stays attached and recording
                    // continues, and the view is only removed in stopRecordingVideo. Others get a
                    // message and the app is brought forward.
                    if (SettingConfig.getInstance(getApplicationContext()).premiumUser) {
                        floating_camera_preview.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(VideoRecorderService.this, "Please upgrade to the premium plan to remove the floating view.", Toast.LENGTH_SHORT).show();
                        openApp();
                    }
                }
            });
            int LAYOUT_FLAG;
            // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // FLAG_NOT_FOCUSABLE keeps key input with whatever is underneath, so the overlay only
            // takes touches on its own area.
            defaultLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    PixelFormat.TRANSLUCENT);
            currentLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    PixelFormat.TRANSLUCENT);
            // With TOP and CENTER gravity, x is an offset from the horizontal center and y from
            // the top, so the window starts centered 180 dp below the top edge and drag offsets
            // apply from that anchor.
            int box_init_y = AppHelper.dpToPx(this, 180);
            defaultLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
            defaultLayoutParams.y = box_init_y;
            currentLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
            currentLayoutParams.y = box_init_y;
            // The texture view must be in the card and the window attached before its
            // SurfaceTexture can exist; right after addView it usually has none, so the listener
            // path normally opens the camera.
            floatingCardPreview.addView(mTextureView);
            windowManager.addView(floating_camera_preview, currentLayoutParams);
            floating_camera_preview.setOnTouchListener(this);
            if (mTextureView.isAvailable()) {
                openCamera(mTextureView.getWidth(), mTextureView.getHeight());
            } else {
                mTextureView.setSurfaceTextureListener(this);
            }
            // Registered only when the config asks, and unregistered under the same condition in
            // stopRecordingVideo.
            if (cameraConfig.checkBatteryLow) {
                try {
                    batteryLevelReceiver = new BatteryLevelReceiver();
                    registerReceiver(batteryLevelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                } catch (Exception e) {
                    AppException.getInstance().catchException(e);
                }
            }
            AppNotification appNotification = new AppNotification();
            appNotification.showNotificationService(RecordingType.VIDEO, this);
            // Elapsed time is timeSwapBuff plus uptime since startHTime. Uptime does not advance
            // during deep sleep. The runnable reposts itself every second until
            // stopRecordingVideo removes it.
            updateTimerThread = new Runnable() {
                public void run() {
                    try {
                        // Example: startHTime 10,000 and current uptime 75,500 give 65,500 ms;
                        // with timeSwapBuff at 0 the display is 01:05.
                        timeInMilliseconds = SystemClock.uptimeMillis() - startHTime;
                        long updateTime = timeSwapBuff + timeInMilliseconds;
                        String timer = stringForTime(updateTime);
                        // The next tick is queued before the event is published, so one failed
                        // publish still leaves a tick queued while stopSelf runs.
                        customHandler.postDelayed(this, 1000);
                        RecordingEvent recordingEvent = new RecordingEvent("VideoFragment", RecordingEventType.ONGOING);
                        recordingEvent.setFile(new File(videoAbsolutePath));
                        recordingEvent.setTime(timer);
                        videoLiveData.setRecordingEvent(recordingEvent);
                        VideoTileService.updateTimer(timer);
                    } catch (Exception e) {
                        AppException.getInstance().catchException(e);
                        stopSelf();
                    }
                }
            };
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
            stopSelf();
        }
    }

    /**
     * Opens the camera picked by the configured facing, sizes the preview view and starts
     * recording from onOpened. The width and height are those of the surface and are reused by the
     * transform in onOpened.
     */
    @SuppressLint("MissingPermission")
    private synchronized void openCamera(int width, int height) {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                Log.v(TAG, "Time out waiting to lock camera opening.");
                stopSelf();
            }
            // The camera id is the string form of the configured facing value.
            String cameraId = String.valueOf(cameraConfig.camera.getFacing());
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            mSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (map == null) {
                Log.v(TAG, "Cannot get available preview/video sizes");
                stopSelf();
            }
            // The recorded frame size comes from the camera model's profile, while the preview
            // size is a fixed value from the config.
            int videoWidth = cameraConfig.cameraModel.getCamcorderProfile().videoFrameWidth;
            int videoHeight = cameraConfig.cameraModel.getCamcorderProfile().videoFrameHeight;
            mVideoSize = new Size(videoWidth, videoHeight);
            mPreviewSize = cameraConfig.floatingPreviewSize;
            // Example with a 640 by 480 preview: landscape sets a 640:480 aspect, portrait swaps
            // to 480:640 so the view is taller than wide.
            if (cameraConfig.videoOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            } else {
                mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            }
            CameraHelper.configureTransform(width, height, mTextureView, mPreviewSize, cameraConfig.videoOrientation);
            // Without the camera permission the service stops here, before openCamera is called;
            // the lint suppression covers that call.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                stopSelf();
                return;
            }
            // Closed, disconnected and error states each stop the service, which then tears
            // everything down.
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onClosed(@NonNull CameraDevice camera) {
                    super.onClosed(camera);
                    stopSelf();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice cameraDevice) {
                    stopSelf();
                }

                @Override
                public void onError(@NonNull CameraDevice cameraDevice, int error) {
                    stopSelf();
                }

                @Override
                public void onOpened(@NonNull CameraDevice cameraDevice) {
                    // The device must be stored first, since startRecordingVideo returns early
                    // while mCameraDevice is null.
                    mCameraDevice = cameraDevice;
                    startRecordingVideo();
                    // The permit is released only after the recording setup has been issued.
                    mCameraOpenCloseLock.release();
                    if (null != mTextureView) {
                        CameraHelper.configureTransform(width, height, mTextureView, mPreviewSize, cameraConfig.videoOrientation);
                    }
                }
            }, handler);
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
            stopSelf();
        }
    }

    /**
     * Returns early until the device, a texture surface and a preview size all exist. It prepares
     * the recorder, builds a TEMPLATE_RECORD request with flash and focus settings and opens a
     * session over both surfaces; the recorder itself is started later in onReady.
     */
    private synchronized void startRecordingVideo() {
        if (null == mCameraDevice || !mTextureView.isAvailable() || null == mPreviewSize) {
            return;
        }
        try {
            setUpMediaRecorder();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            if (texture != null) {
                // The texture's buffer is set to the preview size so the camera delivers frames at
                // that size to the preview surface.
                texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            }
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            // ON uses torch mode so the light stays lit for the whole video; a value matching
            // neither case keeps the template's default.
            switch (cameraConfig.cameraFlashLight) {
                case OFF:
                    mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
                case ON:
                    mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    break;
            }
            // ON selects continuous video focus; a value matching neither case keeps the
            // template's default.
            switch (cameraConfig.cameraAutofocus) {
                case OFF:
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
                    break;
                case ON:
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    break;
            }
            // Each surface has to be both listed for the session and added as a request target, so
            // that every frame goes to the preview and to the encoder.
            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            mPreviewBuilder.addTarget(previewSurface);
            // getSurface is valid only after prepare succeeded; if setUpMediaRecorder failed, this
            // throws and the service is stopped.
            try {
                Surface recorderSurface = mediaRecorder.getSurface();
                surfaces.add(recorderSurface);
                mPreviewBuilder.addTarget(recorderSurface);
            } catch (Exception e) {
                AppException.getInstance().catchException(e);
                stopSelf();
            }
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                // Only stores the session; recording begins in onReady.
                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    try {
                        mPreviewSession = cameraCaptureSession;
                    } catch (Exception e) {
                        AppException.getInstance().catchException(e);
                        stopSelf();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                    stopSelf();
                }

                // Runs once the configured session has no pending requests. It gives the optional
                // vibration and sound, issues the repeating request, starts the recorder, records
                // the start uptime, runs the timer at once and publishes START before queuing work
                // for the file with the flag false.
                @Override
                public void onReady(@NonNull CameraCaptureSession captureSession) {
                    super.onReady(captureSession);
                    try {
                        mPreviewSession = captureSession;
                        if (mediaRecorder != null) {
                            if (cameraConfig.checkVibration) {
                                AppHelper.playVibrate(getApplicationContext());
                            }
                            if (cameraConfig.checkSound) {
                                AppHelper.playCameraSound(true);
                            }
                            // The repeating request is issued before start, so frames are already
                            // flowing to the recorder surface when it begins.
                            updatePreview();
                            mediaRecorder.start();
                            recordingStarted = true;
                            startHTime = SystemClock.uptimeMillis();
                            customHandler.postDelayed(updateTimerThread, 0);
                            RecordingEvent recordingEvent = new RecordingEvent("VideoFragment", RecordingEventType.START);
                            recordingEvent.setFile(new File(videoAbsolutePath));
                            // The elapsed time so far: none for a new recording.
                            recordingEvent.setTime(stringForTime(timeSwapBuff));
                            videoLiveData.setRecordingEvent(recordingEvent);
                            AppHelper.workManagerRequest(VideoRecorderService.this, videoAbsolutePath, RecordingType.VIDEO, false);
                        } else {
                            stopSelf();
                        }
                    } catch (Exception e) {
                        AppException.getInstance().catchException(e);
                        stopSelf();
                    }
                }
            }, handler);
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
            stopSelf();
        }
    }

    /**
     * MediaRecorder needs this order: sources, then setProfile (format, encoders and rates), then
     * output file and sizes, then prepare. Any failure is logged and stops the service.
     */
    private synchronized void setUpMediaRecorder() {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(cameraConfig.audioSource);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            // The profile is looked up by the model's camera id and quality level, and its file
            // format decides the extension of the output path.
            CamcorderProfile mediaRecorderProfile = CamcorderProfile.get(cameraConfig.cameraModel.getCameraId(), cameraConfig.cameraModel.getCameraQuality().getCameraQuality());
            mediaRecorder.setProfile(mediaRecorderProfile);
            videoAbsolutePath = CameraHelper.getOutputFilePath(this, cameraConfig.fileLocation, mediaRecorderProfile.fileFormat);
            mediaRecorder.setOutputFile(videoAbsolutePath);
            // Replaces the profile's frame size with mVideoSize, which openCamera must have set
            // beforehand.
            mediaRecorder.setVideoSize(mVideoSize.getWidth(), mVideoSize.getHeight());
            mediaRecorder.setPreviewDisplay(new Surface(mTextureView.getSurfaceTexture()));
            // When location is enabled, latitude and longitude of 0.0 are written into the file's
            // metadata.
            if (cameraConfig.cameraLocation) {
                mediaRecorder.setLocation(0.0F, 0.0F);
            }
            int videoOrientation = cameraConfig.videoOrientation;
            // Sensor mounted at 90 or 270 degrees needs a different orientation table
            switch (mSensorOrientation) {
                // At 90 degrees the default table maps the video orientation to a hint, at 270 the
                // inverse table does; any other angle sets no hint.
                case 90:
                    mediaRecorder.setOrientationHint(CameraHelper.DEFAULT_ORIENTATIONS.get(videoOrientation));
                    break;
                case 270:
                    mediaRecorder.setOrientationHint(CameraHelper.INVERSE_ORIENTATIONS.get(videoOrientation));
                    break;
            }
            mediaRecorder.prepare();
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
            stopSelf();
        }
    }

    /**
     * Does nothing until the device, session and builder all exist. It applies the helper's
     * request settings and makes the request repeat so frames keep streaming to both targets.
     * Camera, state and null-pointer failures each stop the service.
     */
    public synchronized void updatePreview() {
        if (null == mCameraDevice || mPreviewSession == null || null == mPreviewBuilder) {
            return;
        }
        try {
            CameraHelper.setUpCaptureRequestBuilder(mPreviewBuilder);
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            AppException.getInstance().catchException(e);
            stopSelf();
        } catch (NullPointerException e) {
            AppException.getInstance().catchException(e);
            stopSelf();
        }
    }

    /**
     * Tears down in order: tile and running flag, overlay, recorder stop and STOP event, feedback,
     * recorder release, session, device, lock and receiver. The finally block clears handlers and
     * recorder state and calls super.onDestroy on every path.
     */
    private synchronized void stopRecordingVideo() {
        try {
            VideoTileService.onRecordingState(false);
            AppApplication.getInstance().setVideoServiceRunning(false);
            if (windowManager != null && floating_camera_preview != null) {
                // Removes the overlay at once instead of waiting for the window's next layout
                // pass.
                windowManager.removeViewImmediate(floating_camera_preview);
            }
            if (mediaRecorder != null && recordingStarted) {
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid data was
                    // recorded; catching it lets teardown continue.
                    mediaRecorder.stop();
                } catch (Exception e) {
                    AppException.getInstance().catchException(e);
                }
                // Uses the span measured by the last tick, not one measured now. Example:
                // timeSwapBuff 0 and last tick 65,500 give 65,500, shown as 01:05.
                timeSwapBuff += timeInMilliseconds;
                customHandler.removeCallbacks(updateTimerThread);
                // STOP, the work request with flag true and the saved message are sent only when
                // the output file exists.
                if (videoAbsolutePath != null) {
                    File file = new File(videoAbsolutePath);
                    if (file.exists()) {
                        RecordingEvent recordingEvent = new RecordingEvent("VideoFragment", RecordingEventType.STOP);
                        recordingEvent.setFile(new File(videoAbsolutePath));
                        // The recording's elapsed time, as the timer showed it.
                        recordingEvent.setTime(stringForTime(timeSwapBuff));
                        videoLiveData.setRecordingEvent(recordingEvent);
                        AppHelper.workManagerRequest(this, videoAbsolutePath, RecordingType.VIDEO, true);
                        Toast.makeText(this, "Saved:-" + file.getName(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (cameraConfig.checkVibration) {
                    AppHelper.playVibrate(getApplicationContext());
                }
                if (cameraConfig.checkSound) {
                    AppHelper.playCameraSound(false);
                }
            }
            // A recorder that was prepared but never started, or whose stop failed, is released
            // as well.
            if (mediaRecorder != null) {
                // Reset and release free the recorder's native resources, whether or not it ever
                // recorded.
                mediaRecorder.reset();
                mediaRecorder.release();
            }
            // The session is closed before the device it belongs to.
            if (mPreviewSession != null) {
                mPreviewSession.close();
                mPreviewSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            // Frees the permit so a later openCamera can take it.
            mCameraOpenCloseLock.release();
            try {
                if (cameraConfig.checkBatteryLow) {
                    if (batteryLevelReceiver != null) {
                        unregisterReceiver(batteryLevelReceiver);
                    }
                }
            } catch (Exception e) {
                AppException.getInstance().catchException(e);
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        } finally {
            // Runs on every path, so the recorder is never reused and no timer can be posted
            // through a leftover handler.
            customHandler = null;
            handler = null;
            mediaRecorder = null;
            recordingStarted = false;
            super.onDestroy();
        }
    }

    /**
     * Formats a span as minutes and seconds, with hours added when present. Examples: 65,500 ms
     * gives 65 s and 01:05; 3,725,000 ms gives 3,725 s and 1:02:05. Math.toIntExact throws if the
     * second count does not fit in an int.
     */
    private synchronized String stringForTime(long timeMs) {
        int totalSeconds = Math.toIntExact(timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Locale locale = Locale.getDefault();
        if (hours > 0) {
            return String.format(locale, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(locale, "%02d:%02d", minutes, seconds);
        }
    }
}
