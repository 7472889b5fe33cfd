package com.calririx.svr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.util.Size;
import android.view.View;

import com.calririx.svr.app.AppState;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.viewmodel.AppConfigLiveData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** What the tests share: singletons reset, the main looper run, and what a phone gives. */
public final class TestHost {
    private TestHost() {
    }

    /** Singletons outlive a test: each test starts from a new install with nobody signed in. */
    public static void reset() {
        FirebaseAuth.getInstance().signOut();
        for (String holder : new String[]{"com.calririx.svr.app.AppState#instance",
                "com.calririx.svr.constant.SettingConfig#instance", "com.calririx.svr.constant.video.CameraConfig#instance",
                "com.calririx.svr.constant.audio.AudioConfig#instance", "com.calririx.svr.constant.AppConfig#instance",
                "com.calririx.svr.viewmodel.AppConfigLiveData#instance", "com.calririx.svr.viewmodel.audio.AudioLiveData#instance",
                "com.calririx.svr.viewmodel.video.VideoLiveData#instance", "com.calririx.svr.helper.AppProgress#instance",
                "com.calririx.svr.ads.FacebookAd#facebookAd", "com.calririx.svr.ads.FacebookAd#interstitialAd",
                "com.calririx.svr.ads.GoogleAd#googleAd", "com.calririx.svr.ads.GoogleAd#interstitialAd", "com.calririx.svr.ads.UnityAd#unityAd",
                "com.calririx.svr.ads.ApplovinAd#applovinAd", "com.calririx.svr.ads.InAppAdRequest#inAppAdRequest",
                "com.calririx.svr.ui.activity.DashboardActivity#instance",
                "com.google.firebase.firestore.FirebaseFirestore#instance", "com.google.firebase.storage.FirebaseStorage#instance"}) {
            String[] parts = holder.split("#");
            try {
                Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(holder, e);
            }
        }
        try {
            // FileProvider keeps each authority's roots, which were the last test's folders.
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The public DCIM and Music folders under external storage, as on a phone.
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
    }

    /** Runs the main looper for the time given, letting background threads answer between steps. */
    public static void run(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits for the start-up's Remote Config publish, so that a test's own values are not overwritten. */
    public static AppConfig startUp() {
        for (int i = 0; i < 200 && AppConfigLiveData.getInstance().getAppConfigLiveData().getValue() == null; i++) {
            run(100);
        }
        return AppConfig.getInstance();
    }

    /** Publishes changed Remote Config values as the app does. */
    public static void publish() {
        AppConfigLiveData.getInstance().setAppConfig(AppConfig.getInstance());
        run(300);
    }

    /** A user who signed in earlier, with the permissions granted, as the splash screen expects. */
    public static FirebaseUser signedIn() {
        FirebaseUser user = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser();
        AppState.getInstance().setFirebaseUser(user);
        grantPermissions();
        return user;
    }

    /** A new install on a phone with cameras, started, with a user signed in earlier. */
    public static FirebaseUser signedInOnAPhone() {
        reset();
        cameras();
        startUp();
        return signedIn();
    }

    /** Lays a view out at a phone's width, tall enough to hold every row of a list. */
    public static <T extends View> T laidOut(T view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, height);
        return view;
    }

    private static void grantPermissions() {
        installTimePermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The normal permissions of the manifest, which a phone grants at install. */
    public static void installTimePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_CAMERA,
                Manifest.permission.FOREGROUND_SERVICE_MICROPHONE);
    }

    /** The phone's back and front cameras, with their recording profiles. */
    public static void cameras() {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        for (int id = 0; id < 2; id++) {
            for (int quality : new int[]{CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_720P}) {
                boolean high = quality != CamcorderProfile.QUALITY_LOW && quality != CamcorderProfile.QUALITY_480P;
                ShadowCamcorderProfile.addProfile(id, quality, ShadowCamcorderProfile.createProfile(30, quality,
                        MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2_000_000, 30,
                        high ? 1280 : 640, high ? 720 : 480, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1));
            }
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics shadow = shadowOf(characteristics);
            shadow.set(CameraCharacteristics.LENS_FACING, id == 0 ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
            shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, id == 0 ? 90 : 270);
            shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams());
            shadowOf(manager).addCamera(String.valueOf(id), characteristics);
        }
    }

    private static StreamConfigurationMap streams() {
        return StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).addOutputSize(new Size(640, 480)).build();
    }

    /** The next activity the app started, past any that were not started by class. */
    public static Intent nextActivity() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedActivity()) != null && intent.getComponent() == null) {
            // a chooser or another app's screen
        }
        return intent;
    }

    public static String nextActivityName() {
        Intent intent = nextActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The text of the latest toast: the app's own toasts carry it in their layout. */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((android.widget.TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
    }

    /** A tap, then what it set going. */
    public static void click(View view) {
        view.performClick();
        run(500);
    }
}
