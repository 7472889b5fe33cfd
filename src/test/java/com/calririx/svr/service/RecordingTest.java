/*
 * Drives recording end to end. The test presses the dashboard, tab and tile controls, then plays
 * the system's part by turning the intents the app emitted into real activity and service
 * lifecycles. It checks the recording events, the written file, the Firestore record and the
 * toasts. The running map of service controllers is shared between system() and the assertions, so
 * a test can see which recorders are alive. Events from both the video and audio live data land in
 * one list.
 */
package com.calririx.svr.service;

import static com.calririx.svr.TestHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.BatteryManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calririx.svr.CameraDeviceShadow;
import com.calririx.svr.R;
import com.calririx.svr.TestHost;
import com.calririx.svr.callback.RecordingEvent;
import com.calririx.svr.constant.RecordingEventType;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.constant.video.LensFacing;
import com.calririx.svr.service.audio.AudioRecorderService;
import com.calririx.svr.service.video.VideoRecorderService;
import com.calririx.svr.service.video.VideoTileService;
import com.calririx.svr.ui.activity.DashboardActivity;
import com.calririx.svr.ui.fragment.audio.AudioFragment;
import com.calririx.svr.viewmodel.audio.AudioLiveData;
import com.calririx.svr.viewmodel.video.VideoLiveData;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraDeviceShadow.class)
public class RecordingTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /** The services the system runs for the app, by class. */
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    /**
     * Every RecordingEvent either live data emits, in arrival order. last() and count() read it,
     * and tests clear it at the start of each cycle so counts cover only that cycle.
     */
    private final List<RecordingEvent> events = new ArrayList<>();
    private FirebaseUser user;

    @Before
    public void setUp() {
        // The signed-in user's uid later addresses the recording documents in Firestore.
        user = TestHost.signedInOnAPhone();
        // The SynchronousExecutor makes work the app enqueues run at once on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(application,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // observeForever needs no lifecycle owner, so events are recorded whether or not an
        // activity is open.
        VideoLiveData.getInstance().getRecordingEventLiveData().observeForever(events::add);
        AudioLiveData.getInstance().getRecordingEventLiveData().observeForever(events::add);
    }

    /** The system's part: it opens the activity the app started, then starts or stops the services it asks for. */
    private void system() {
        Intent activity;
        // Pending activity starts are drained first. Each is created from the exact intent the app
        // sent, and only create() is run on it.
        while ((activity = TestHost.nextActivity()) != null) {
            try {
                Robolectric.buildActivity(Class.forName(activity.getComponent().getClassName()).asSubclass(Activity.class), activity).create();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            run(100);
        }
        Intent stopped;
        // Stop requests are handled before start requests. A recorder asked to stop is therefore
        // destroyed and removed before any start in the same pass is looked at.
        while ((stopped = shadowOf(application).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = running.remove(stopped.getComponent().getClassName());
            // A stop for a service this map never built is ignored.
            if (service != null) service.destroy();
            run(300);
        }
        Intent started;
        while ((started = shadowOf(application).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            // A start for a service already running reuses its controller and only delivers
            // another startCommand, as a repeated startService would.
            ServiceController<? extends Service> service = running.get(name);
            if (service == null) {
                // Any class other than VideoRecorderService is built as AudioRecorderService.
                if (name.equals(VideoRecorderService.class.getName())) service = build(VideoRecorderService.class, started);
                else service = build(AudioRecorderService.class, started);
                running.put(name, service);
                // Only the video recorder gets its preview surface, made available right after
                // create.
                if (service.get() instanceof VideoRecorderService) previewShown(service.get());
            }
            service.startCommand(0, 1);
            run(300);
        }
    }

    private static <T extends Service> ServiceController<T> build(Class<T> type, Intent intent) {
        // Only create() runs here; system() delivers onStartCommand separately.
        return Robolectric.buildService(type, intent).create();
    }

    /** The floating preview is drawn: its texture becomes available, and the camera opens. */
    private static void previewShown(Service service) {
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        TextureView texture = null;
        // The first TextureView found among all views held by the shadow window manager is taken.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (texture == null) texture = find(view);
        }
        assertNotNull(texture);
        SurfaceTexture surface = new SurfaceTexture(false);
        // The surface is attached before the listener is called, then the listener is told it is
        // ready at 480 by 640. If no listener is set, this throws NullPointerException.
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 480, 640);
        run(300);
    }

    /**
     * A depth-first search: it returns the view itself if it is a TextureView, otherwise the first
     * match among its children in order, otherwise null.
     */
    private static TextureView find(View view) {
        if (view instanceof TextureView) return (TextureView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Later matches overwrite found, so this returns the most recent event of the type, or null if
     * none came.
     */
    private RecordingEvent last(RecordingEventType type) {
        RecordingEvent found = null;
        for (RecordingEvent event : events) if (event.getEventType() == type) found = event;
        return found;
    }

    private long count(RecordingEventType type) {
        return events.stream().filter(e -> e.getEventType() == type).count();
    }

    /** The recorder writes the file the app named. */
    private void recorderWrites() throws IOException {
        // Writes 4096 zero bytes to the file named by the latest START event, so the later length
        // check sees content. If no START arrived, this throws NullPointerException.
        try (FileOutputStream out = new FileOutputStream(last(RecordingEventType.START).getFile())) {
            out.write(new byte[4096]);
        }
    }

    /**
     * Reads USERS_DATA/uid/collection/file name. The listener fills a one-slot array because a
     * lambda cannot assign a local. If the read has not succeeded by the time run(100) returns,
     * the slot is null and getData throws.
     */
    private Map<String, Object> recordingDocument(String collection, File file) {
        DocumentSnapshot[] snapshot = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection("USERS_DATA").document(user.getUid()).collection(collection)
                .document(file.getName()).get().addOnSuccessListener(s -> snapshot[0] = s);
        run(100);
        return snapshot[0].getData();
    }

    /**
     * Clicks, then calls run(100) so the click's follow-up work can proceed before the caller
     * checks results.
     */
    private static void press(View button) {
        button.performClick();
        run(100);
    }

    /**
     * Two full cycles on one dashboard show that a second recording starts after the first has
     * stopped.
     */
    @Test
    public void recordsTwoVideos() throws IOException {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        run(1500);
        View record = dashboard.findViewById(R.id.btn_record);
        for (int i = 0; i < 2; i++) {
            events.clear();
            press(record);
            system();
            // The key is present only if the app asked the system to start the video recorder and
            // system() built it.
            assertTrue(running.containsKey(VideoRecorderService.class.getName()));
            File file = last(RecordingEventType.START).getFile();
            recorderWrites();
            // The Firestore record exists already while recording, before the stop.
            assertNotNull(recordingDocument("VIDEOS", file));
            run(3000);
            // The clock shows whole seconds: one tick at the start, then one a second.
            assertTrue(count(RecordingEventType.ONGOING) >= 3 && count(RecordingEventType.ONGOING) <= 5);

            press(record);
            system();
            assertFalse(running.containsKey(VideoRecorderService.class.getName()));
            // START and STOP carry the recording's elapsed time, as the clock showed it.
            assertEquals("00:00", last(RecordingEventType.START).getTime());
            assertEquals(last(RecordingEventType.ONGOING).getTime(), last(RecordingEventType.STOP).getTime());
            // The save toast is the text Saved:- followed by the file name.
            assertEquals("Saved:-" + file.getName(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(file.length() > 0);
            assertEquals(file.getName(), recordingDocument("VIDEOS", file).get("fileName"));
            run(1000);
        }
    }

    @Test
    public void cameraSwitchSavesTheLens() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        run(1500);
        press(dashboard.findViewById(R.id.iv_cameraMode));
        assertEquals("Front camera active", TestHost.lastToast());
        // The lens is kept both as the enum and as the camera model's id, which must equal
        // LensFacing.FRONT.getFacing().
        assertEquals(LensFacing.FRONT, CameraConfig.getInstance(dashboard).camera);
        assertEquals(LensFacing.FRONT.getFacing(), CameraConfig.getInstance(dashboard).cameraModel.getCameraId());
        press(dashboard.findViewById(R.id.iv_cameraMode));
        assertEquals("Back camera active", TestHost.lastToast());
        // Dropping the cached instance makes getInstance load again, so BACK here shows the switch
        // back was stored and not only held in memory.
        CameraConfig.instance = null;
        assertEquals(LensFacing.BACK, CameraConfig.getInstance(dashboard).camera);
    }

    @Test
    public void videoTileStartsAndStops() {
        // The tile service is built with no activity open; its clicks alone must start and then
        // stop the video recorder.
        ServiceController<VideoTileService> tile = Robolectric.buildService(VideoTileService.class).create();
        tile.get().onClick();
        run(100);
        system();
        assertTrue(running.containsKey(VideoRecorderService.class.getName()));
        tile.get().onClick();
        run(100);
        system();
        assertFalse(running.containsKey(VideoRecorderService.class.getName()));
    }

    /**
     * Selects the tab at index 1, then returns the root view of whichever AudioFragment the
     * fragment manager holds. It fails if there is none.
     */
    private static View audioTab(DashboardActivity dashboard) {
        ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(1).select();
        run(500);
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AudioFragment) return fragment.getView();
        }
        throw new AssertionError("no audio tab");
    }

    @Test
    public void recordsTwoAudios() throws IOException {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        run(1500);
        View record = audioTab(dashboard).findViewById(R.id.btn_record);
        for (int i = 0; i < 2; i++) {
            events.clear();
            press(record);
            system();
            assertTrue(running.containsKey(AudioRecorderService.class.getName()));
            File file = last(RecordingEventType.START).getFile();
            recorderWrites();
            run(2000);
            // Audio only checks an upper bound on ticks, unlike the 3 to 5 window used for video.
            assertTrue(count(RecordingEventType.ONGOING) <= 4);
            press(record);
            system();
            assertFalse(running.containsKey(AudioRecorderService.class.getName()));
            assertEquals("00:00", last(RecordingEventType.START).getTime());
            assertEquals(last(RecordingEventType.ONGOING).getTime(), last(RecordingEventType.STOP).getTime());
            assertEquals(file.getName(), recordingDocument("AUDIOS", file).get("fileName"));
            run(1000);
        }
    }

    @Test
    public void vibrationToggleFlips() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        run(1500);
        View tab = audioTab(dashboard);
        boolean before = AudioConfig.getInstance(dashboard).checkVibration;
        press(tab.findViewById(R.id.iv_vibrateSetting));
        assertEquals(!before, AudioConfig.getInstance(dashboard).checkVibration);
        // The toast names the new state: if vibration was on before the press, it reports
        // vibration_not_active.
        assertEquals(dashboard.getString(before ? R.string.vibration_not_active : R.string.vibration_active), TestHost.lastToast());
        press(tab.findViewById(R.id.iv_vibrateSetting));
        assertEquals(before, AudioConfig.getInstance(dashboard).checkVibration);
    }

    @Test
    public void lowBatteryStopsBothRecorders() {
        // Both configs are saved with the low-battery stop enabled before the dashboard opens, so
        // both recorders start with it set.
        CameraConfig camera = CameraConfig.getInstance(application);
        camera.checkBatteryLow = true;
        CameraConfig.setInstance(application, camera);
        AudioConfig audio = AudioConfig.getInstance(application);
        audio.checkBatteryLow = true;
        AudioConfig.setInstance(application, audio);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        run(1500);
        press(dashboard.findViewById(R.id.btn_record));
        system();
        press(audioTab(dashboard).findViewById(R.id.btn_record));
        system();
        assertEquals(2, running.size());

        // The sticky broadcast reports level 5 of scale 100 while discharging.
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 5)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        run(300);
        // system() then destroys whatever services the app stopped in response, so running is
        // empty only if both recorders were stopped.
        system();
        assertEquals("Battery is low recording is stopped.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(running.isEmpty());
    }
}
