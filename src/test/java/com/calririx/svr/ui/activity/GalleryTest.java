/*
 * Drives the audio and video gallery screens under Robolectric for a user signed in during setUp.
 * Most tests first call recorded, which writes two files into the configured recording folder,
 * keeps them in first and second and saves a record for each, then reach the gallery from the
 * dashboard through openGallery. page turns the ViewPager2 and hands back the resumed page's view,
 * and list and row read laid-out holders from it, so the assertions act on what the user would
 * see. The tests cover listing, sharing, deleting, grid mode, the cloud upload and its premium
 * gate, listener cleanup while paging, and the video player screen.
 */
package com.calririx.svr.ui.activity;

import static com.calririx.svr.TestHost.click;
import static com.calririx.svr.TestHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calririx.svr.R;
import com.calririx.svr.TestHost;
import com.calririx.svr.constant.RecordingType;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.ui.activity.audio.AudioGalleryActivity;
import com.calririx.svr.ui.activity.video.VideoGalleryActivity;
import com.calririx.svr.ui.fragment.audio.AudioFragment;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The user from setUp; its uid roots every Firestore path the tests read or write.
     */
    private FirebaseUser user;
    /**
     * Set by recorded. The tests below expect row 0 to show second and row 1 to show first, so the
     * list runs newest first.
     */
    private File first, second;

    @Before
    public void setUp() throws IOException {
        user = TestHost.signedInOnAPhone();
    }

    /** Two earlier recordings: their files, and the documents the app wrote when they started. */
    private void recorded(RecordingType type) throws IOException {
        // Video and audio each take their folder from their own config singleton, so the files
        // land where the matching gallery lists from.
        String folder = type == RecordingType.VIDEO ? CameraConfig.getInstance(RuntimeEnvironment.getApplication()).fileLocation
                : AudioConfig.getInstance(RuntimeEnvironment.getApplication()).fileLocation;
        // The extension must fit the type: the share check expects video/mp4 for videos and
        // audio/3gpp for audio.
        String extension = type == RecordingType.VIDEO ? ".mp4" : ".3gp";
        first = write(new File(folder, "first" + extension));
        // The pause between the two writes makes second the newer of the two files.
        run(2000);
        second = write(new File(folder, "second" + extension));
        for (File file : new File[]{first, second}) {
            // Records are saved through the same helpers the app uses, and the pause after each
            // keeps their times apart as well.
            if (type == RecordingType.VIDEO) AppHelper.saveVideoReferenceToFireStore(RuntimeEnvironment.getApplication(), file, type, false);
            else AppHelper.saveAudioReferenceToFireStore(RuntimeEnvironment.getApplication(), file, type, false);
            run(1100);
        }
    }

    /**
     * Creates any missing parent folders, then fills the file with 200,000 zero bytes so it is not
     * empty; an existing file is overwritten.
     */
    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[200_000]);
        }
        return file;
    }

    /** The dashboard's gallery button of the given tab, through the interstitial. */
    private static AudioGalleryActivity openGallery(boolean video) {
        // A fresh dashboard is opened on each call.
        DashboardActivity dashboard = DashboardActivityTest.open();
        if (video) {
            // Video uses the dashboard's own gallery button.
            dashboard.findViewById(R.id.ll_gallery).performClick();
        } else {
            ((com.google.android.material.tabs.TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(1).select();
            run(500);
            for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AudioFragment) fragment.getView().findViewById(R.id.iv_audioGallery).performClick();
            }
        }
        run(1000);
        // The started intent must name the gallery for the chosen tab, and the activity is then
        // built from that very intent so it receives its extras.
        Intent gallery = TestHost.nextActivity();
        assertEquals((video ? VideoGalleryActivity.class : AudioGalleryActivity.class).getName(), gallery.getComponent().getClassName());
        // A VideoGalleryActivity is held in an AudioGalleryActivity variable, so callers get one
        // type for both tabs.
        AudioGalleryActivity activity = video ? Robolectric.buildActivity(VideoGalleryActivity.class, gallery).setup().get()
                : Robolectric.buildActivity(AudioGalleryActivity.class, gallery).setup().get();
        run(1000);
        return activity;
    }

    /**
     * Switches pages without smooth scrolling, waits, then returns the view of the first resumed
     * fragment that has one; if there is none the test fails with "no page".
     */
    private static View page(AudioGalleryActivity gallery, int index) {
        ((ViewPager2) gallery.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        run(1000);
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null) return fragment.getView();
        }
        throw new AssertionError("no page");
    }

    private static RecyclerView list(View page) {
        // The list goes through TestHost.laidOut before holders are read, because
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        return TestHost.laidOut(page.<RecyclerView>findViewById(R.id.rv_gallery), 4000);
    }

    private static View row(View page, int position, int id) {
        // An id of 0 returns the whole row, whose tap opens the player; any other id picks a child
        // such as a share, delete or cloud button.
        View row = list(page).findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private static AlertDialog latestAlert() {
        // The cast holds only while the newest dialog is an AppCompat alert; for the upload's
        // progress dialog the tests read ShadowDialog directly.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The next intent started without a class of the app's: a chooser or another app's screen. */
    private static Intent nextOutside() {
        Intent intent;
        // Intents that carry a component are explicit starts of the app's own screens and are
        // skipped; the loop stops at the first one without a component, or returns null once the
        // queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && intent.getComponent() != null) {
            // an activity of the app
        }
        return intent;
    }

    private CollectionReference recordings(boolean video) {
        // The path is USERS_DATA, then the user's uid, then VIDEOS or AUDIOS, and records inside
        // it are keyed by file name, as the update of first's record relies on.
        return FirebaseFirestore.getInstance().collection("USERS_DATA").document(user.getUid()).collection(video ? "VIDEOS" : "AUDIOS");
    }

    private void galleryJobs(boolean video) throws IOException {
        recorded(video ? RecordingType.VIDEO : RecordingType.AUDIO);
        // An older record whose file path is gone: it lists nothing and delete-all passes it by.
        Map<String, Object> noFile = new HashMap<>();
        noFile.put("fileName", "old");
        noFile.put("localFile", true);
        noFile.put("createdTime", new Date(0));
        recordings(video).document("old").set(noFile);
        // The older video's frame is stored landscape, unrotated.
        Map<String, Object> frame = new HashMap<>();
        frame.put("width", "1920");
        frame.put("height", "1080");
        frame.put("rotation", "0");
        // Only videos get the frame, and row 1, the older file, must then show it as width x
        // height.
        if (video) recordings(true).document(first.getName()).update(frame);
        run(300);
        // Opened only after the records and the frame update have had time to land, so the first
        // listing already holds them.
        AudioGalleryActivity gallery = openGallery(video);
        View local = page(gallery, 0);
        // Two rows, not three: the record without a file is not listed.
        assertEquals(2, list(local).getAdapter().getItemCount());
        if (video) assertEquals("1920x1080", ((android.widget.TextView) row(local, 1, R.id.tv_resolution)).getText().toString());

        click(row(local, 0, 0));
        // A tap on row 0 opens VideoPlayerActivity for audio as well as for video.
        Intent play = TestHost.nextActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());

        // Share: the chooser reads the recording's name and sends a content:// URI of the recording's type.
        String name = ((android.widget.TextView) row(local, 0, R.id.tv_name)).getText().toString();
        click(row(local, 0, R.id.iv_share));
        Intent chooser = nextOutside();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(name, String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(video ? "video/mp4" : "audio/3gpp", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Delete one: Cancel keeps it, Delete removes file and document.
        click(row(local, 1, R.id.iv_delete));
        // The negative button cancels, and the list keeps both rows.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(300);
        assertEquals(2, list(local).getAdapter().getItemCount());
        click(row(local, 1, R.id.iv_delete));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);
        assertEquals(1, list(local).getAdapter().getItemCount());
        // Surviving files are counted rather than named, so the check holds whichever file row 1
        // held: exactly one of the two is gone.
        assertEquals(1, (first.exists() ? 1 : 0) + (second.exists() ? 1 : 0));

        // The listMode toggle switches the list to a GridLayoutManager.
        click(local.findViewById(R.id.listMode));
        assertTrue(list(local).getLayoutManager() instanceof GridLayoutManager);

        click(local.findViewById(R.id.delete_all));
        // Confirming delete all empties the list and removes both files from disk.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);
        assertEquals(0, list(local).getAdapter().getItemCount());
        assertFalse(first.exists() || second.exists());
    }

    @Test
    public void videoGallery() throws IOException {
        galleryJobs(true);
    }

    @Test
    public void audioGallery() throws IOException {
        galleryJobs(false);
    }

    /**
     * Reads one record from the VIDEOS collection only, so it serves video tests. The one-slot
     * array lets the success lambda hand back its snapshot, and run(100) gives the read time to
     * finish before getData is called.
     */
    private Map<String, Object> document(File file) {
        DocumentSnapshot[] snapshot = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection("USERS_DATA").document(user.getUid()).collection("VIDEOS")
                .document(file.getName()).get().addOnSuccessListener(s -> snapshot[0] = s);
        run(100);
        return snapshot[0].getData();
    }

    @Test
    public void premiumUploadIsListedInTheCloud() throws IOException {
        recorded(RecordingType.VIDEO);
        AudioGalleryActivity gallery = openGallery(true);
        View local = page(gallery, 0);
        // Without premium, the cloud button only shows the upgrade dialog; its title text is
        // checked and the dialog dismissed.
        click(row(local, 0, R.id.iv_cloud));
        assertEquals(gallery.getString(R.string.upgrade_to_premium_plan),
                ((android.widget.TextView) latestAlert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        latestAlert().dismiss();

        SettingConfig setting = SettingConfig.getInstance(gallery);
        // Premium is switched on by changing the settings object and storing it back with
        // setInstance; the next tap on the same row then uploads.
        setting.premiumUser = true;
        SettingConfig.setInstance(gallery, setting);
        click(row(local, 0, R.id.iv_cloud));
        run(1000);
        // Success shows in the toast and on second's record, row 0 being the newer file:
        // cloudUploaded is true and cloudUrl is not empty.
        assertEquals("File uploaded to Cloud Storage.", TestHost.lastToast());
        Map<String, Object> uploaded = document(second);
        assertEquals(Boolean.TRUE, uploaded.get("cloudUploaded"));
        assertFalse(String.valueOf(uploaded.get("cloudUrl")).isEmpty());

        // Page 1 is the cloud list and now holds the one uploaded recording.
        assertEquals(1, list(page(gallery, 1)).getAdapter().getItemCount());
    }

    /** An upload whose row the user deletes while it runs: the upload ends without touching another row. */
    @Test
    public void uploadOfADeletedRowEndsQuietly() throws IOException {
        recorded(RecordingType.AUDIO);
        SettingConfig setting = SettingConfig.getInstance(RuntimeEnvironment.getApplication());
        setting.premiumUser = true;
        SettingConfig.setInstance(RuntimeEnvironment.getApplication(), setting);
        AudioGalleryActivity gallery = openGallery(false);
        View local = page(gallery, 0);
        row(local, 0, R.id.iv_cloud).performClick();
        // The latest dialog right after the tap is the upload's progress dialog, kept for the last
        // check.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // The file reaches the cloud; its row is deleted before the upload's answer comes.
        StorageReference stored = FirebaseStorage.getInstance().getReference("USERS_DATA").child(user.getUid()).child("AUDIOS").child(second.getName());
        while (!stored.getDownloadUrl().isSuccessful()) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        row(local, 0, R.id.iv_delete).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1000);
        // One row is left and the progress dialog is closed once the late upload answer has been
        // handled.
        assertEquals(1, list(local).getAdapter().getItemCount());
        assertFalse(progress.isShowing());
    }

    /** Each gallery page listens to its records only while it is the current page, however often the user turns them. */
    @Test
    public void galleryPagesListenOnlyWhileCurrent() throws Exception {
        // FirebaseFirestore's private listeners list is read by reflection, and the same list
        // object is measured again after paging.
        java.lang.reflect.Field field = FirebaseFirestore.class.getDeclaredField("listeners");
        field.setAccessible(true);
        java.util.List<?> listeners = (java.util.List<?>) field.get(FirebaseFirestore.getInstance());
        recorded(RecordingType.AUDIO);
        AudioGalleryActivity gallery = openGallery(false);
        // The baseline is taken once the gallery is up with page 0 showing.
        int shown = listeners.size();
        // Three round trips to page 1 and back; a page that kept its listener after being left
        // would make the count grow.
        for (int i = 0; i < 3; i++) {
            page(gallery, 1);
            page(gallery, 0);
        }
        assertEquals(shown, listeners.size());
        // Page 0 still lists both records after all the turning.
        assertEquals(2, list(page(gallery, 0)).getAdapter().getItemCount());
    }

    @Test
    public void playerOpensTheRecordingInAnotherApp() throws IOException {
        recorded(RecordingType.VIDEO);
        AudioGalleryActivity gallery = openGallery(true);
        // Row 0 is second, so the player's title must be second's file name.
        click(row(page(gallery, 0), 0, 0));
        Intent play = TestHost.nextActivity();
        // The controller is kept so the lifecycle can be driven further down.
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        VideoPlayerActivity player = screen.get();
        run(500);
        assertEquals(second.getName(), String.valueOf(player.getSupportActionBar().getTitle()));

        // open_other must start an implicit ACTION_VIEW with a content URI and read permission
        // granted to the app that receives it.
        shadowOf(player).clickMenuItem(R.id.open_other);
        Intent view = nextOutside();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A phone with no app for the video nor for its bare address: the player stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(player).clickMenuItem(R.id.open_other);
        assertFalse(player.isFinishing());

        // Playback stops while the player is away and goes on when it is back.
        androidx.media3.common.Player playing = ((androidx.media3.ui.PlayerView) player.findViewById(R.id.player_view)).getPlayer();
        assertTrue(playing.getPlayWhenReady());
        // Pausing then stopping must turn playWhenReady off, and restarting then resuming must
        // turn it on again for the same Player instance.
        screen.pause().stop();
        assertFalse(playing.getPlayWhenReady());
        screen.restart().resume();
        assertTrue(playing.getPlayWhenReady());
    }
}
