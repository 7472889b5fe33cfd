/*
 * Drives DashboardActivity with a signed-in user. The tests cover its two tabs, the Firestore user
 * profile it writes, settings that must survive a restart, reactions to published Remote Config
 * values, the profile dialog and logout, the back dialog and the game link. Helpers open the
 * dashboard, read the USERS document, find dialogs, tagged fragments and the settings button, and
 * click list rows. Each action is followed by TestHost.run before its effects are checked, and
 * outgoing activity starts are checked by class name through TestHost.
 */
package com.calririx.svr.ui.activity;

import static com.calririx.svr.TestHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.TestHost;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.constant.video.CameraFlashLight;
import com.calririx.svr.ui.fragment.AccountFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    private FirebaseUser user;

    @Before
    public void setUp() {
        // Each test begins signed in, and the stored user's uid addresses the Firestore user
        // document.
        user = TestHost.signedInOnAPhone();
    }

    static DashboardActivity open() {
        // Robolectric's setup() takes the activity through create, start and resume.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        run(1500);
        return activity;
    }

    private Map<String, Object> userDocument() {
        DocumentSnapshot[] snapshot = new DocumentSnapshot[1];
        // Uses the same one-slot array as a lambda target. If the read has not succeeded after
        // run(100), the slot is null and getData throws.
        FirebaseFirestore.getInstance().collection("USERS").document(user.getUid()).get().addOnSuccessListener(s -> snapshot[0] = s);
        run(100);
        return snapshot[0].getData();
    }

    private static AlertDialog latestAlert() {
        // The cast assumes the newest dialog is an appcompat AlertDialog; any other kind throws
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickRow(RecyclerView list, int position) {
        // The list is laid out first because findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        TestHost.laidOut(list, 4000).findViewHolderForAdapterPosition(position).itemView.performClick();
        run(500);
    }

    static DialogFragment sheet(DashboardActivity activity, String tag) {
        // Returns null when no fragment with the tag is attached.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static View settingsButton(DashboardActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        // The settings button is found by a content description equal to the settings string;
        // get(0) throws if nothing matched.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.settings), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    @Test
    public void twoRecorderTabs() {
        DashboardActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Video Recorder", tabs.getTabAt(0).getText());
        assertEquals("Audio Recorder", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        run(500);
        assertNotNull(activity.findViewById(R.id.btn_record));
    }

    @Test
    public void startWritesTheProfileOrBlocksTheUser() {
        DashboardActivity activity = open();
        Map<String, Object> document = userDocument();
        // userDetails and device are nested maps inside the USERS document.
        assertEquals(user.getUid(), ((Map<?, ?>) document.get("userDetails")).get("uid"));
        assertNotNull(((Map<?, ?>) document.get("device")).get("cameraConfig"));
        assertNotNull(document.get("lastUpdateTime"));
        // A non-premium user sees the upgrade title.
        assertEquals(activity.getString(R.string.upgrade_to_premium_plan), ((TextView) activity.findViewById(R.id.tv_premium_title)).getText().toString());

        // Replaces the device map with a settingConfig whose userBlocked is true and empty JSON
        // for the other configs. The next open reads this and must show the blocked dialog.
        Map<String, Object> device = new HashMap<>();
        device.put("settingConfig", "{\"userBlocked\":true}");
        device.put("cameraConfig", "{}");
        device.put("audioConfig", "{}");
        device.put("deviceDetails", "{}");
        FirebaseFirestore.getInstance().collection("USERS").document(user.getUid()).set(Collections.singletonMap("device", device));
        run(100);
        open();
        AlertDialog blocked = latestAlert();
        assertEquals("Account blocked", ((TextView) blocked.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Confirming the blocked dialog signs the user out and routes to LoginActivity.
        blocked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
        assertEquals(LoginActivity.class.getName(), TestHost.nextActivityName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void choicesSurviveTheNextStart() {
        DashboardActivity activity = open();
        // Theme sheet: Red; the app restarts at the splash screen.
        settingsButton(activity).performClick();
        run(500);
        // Row 0 of the settings list opens the theme sheet; row 1, used later, opens the recorder
        // settings.
        clickRow(sheet(activity, "SettingFragment").getView().findViewById(R.id.rv_setting), 0);
        RecyclerView themes = sheet(activity, "ThemeFragment").getView().findViewById(R.id.rv_theme);
        TestHost.laidOut(themes, 8000);
        // red stays -1 if no row reads Red, and clickRow then fails on a missing holder.
        int red = -1;
        for (int i = 0; i < themes.getAdapter().getItemCount(); i++) {
            TextView name = themes.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_text);
            if ("Red".equals(name.getText().toString())) red = i;
        }
        clickRow(themes, red);
        assertEquals(SplashActivity.class.getName(), TestHost.nextActivityName());

        // Recorder settings: flashlight ON.
        activity = open();
        settingsButton(activity).performClick();
        run(500);
        clickRow(sheet(activity, "SettingFragment").getView().findViewById(R.id.rv_setting), 1);
        // Row 1 of the video settings opens a choice dialog, and item 0 is the choice the
        // assertion below expects to be ON.
        clickRow(sheet(activity, "VideoSettingFragment").getView().findViewById(R.id.rv_setting), 1);
        ListView choices = latestAlert().getListView();
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        run(300);
        assertEquals(CameraFlashLight.ON, CameraConfig.getInstance(activity).cameraFlashLight);

        // The next start reads the user's device copy back.
        SettingConfig.instance = null;
        CameraConfig.instance = null;
        activity = open();
        assertEquals("Red", SettingConfig.getInstance(activity).theme);
        assertEquals(CameraFlashLight.ON, CameraConfig.getInstance(activity).cameraFlashLight);
    }

    /** The check registers with the store library; where the store service is absent, as here, the dashboard goes on. */
    @Test
    public void updateCheckRunsWhenTheDashboardComesToTheFront() {
        DashboardActivity activity = open();
        // The update check is detected by a PlayCore log line that mentions
        // AppUpdateListenerRegistry.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("AppUpdateListenerRegistry")));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void remoteConfigReactions() {
        DashboardActivity activity = open();
        // The shared AppConfig is changed in place and republished, so each block below also
        // carries the earlier changes.
        AppConfig config = AppConfig.getInstance();
        config.SHOW_MESSAGE = true;
        config.MESSAGE = "{\"title\":\"Hello\",\"message\":\"News\",\"dismiss\":true}";
        TestHost.publish();
        assertEquals("Hello", ((TextView) latestAlert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // 29 is above the default of 28, so an update dialog with an Update button appears.
        config.LATEST_APP_VERSION = 29;
        TestHost.publish();
        assertEquals("Update", latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The version is reset to 28 so no update prompt is raised; DESTROY_SESSION then sends the
        // user to login and finishes the dashboard.
        config.LATEST_APP_VERSION = 28;
        config.DESTROY_SESSION = true;
        TestHost.publish();
        assertEquals(LoginActivity.class.getName(), TestHost.nextActivityName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profileDialogOpensTheAccountAndLogsOut() {
        DashboardActivity activity = open();
        activity.findViewById(R.id.profilePicture).performClick();
        run(300);
        // The profile dialog's account card must open AccountFragment under its tag; its logout
        // card, below, routes to login.
        latestAlert().findViewById(R.id.card_account).performClick();
        run(500);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("AccountFragment") instanceof AccountFragment);

        activity.findViewById(R.id.profilePicture).performClick();
        run(300);
        latestAlert().findViewById(R.id.card_logout).performClick();
        run(300);
        assertEquals(LoginActivity.class.getName(), TestHost.nextActivityName());
    }

    /** Two logouts in one run of the app: each signs out, and the splash then routes to login. */
    @Test
    public void everyLogoutSignsOut() {
        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                // The first logout cleared the user, so later passes sign in again before opening
                // the dashboard.
                user = TestHost.signedIn();
            }
            DashboardActivity activity = open();
            activity.findViewById(R.id.profilePicture).performClick();
            run(300);
            latestAlert().findViewById(R.id.card_logout).performClick();
            run(300);
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
            Robolectric.buildActivity(SplashActivity.class).setup();
            // One queued activity start is dropped, so after run(1200) the assertion reads the
            // start the new splash makes.
            TestHost.nextActivity();
            run(1200);
            assertEquals(LoginActivity.class.getName(), TestHost.nextActivityName());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        DashboardActivity activity = open();
        activity.getOnBackPressedDispatcher().onBackPressed();
        run(300);
        AlertDialog exit = latestAlert();
        assertTrue(exit.isShowing());
        // The negative button only dismisses the dialog; the dashboard keeps running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(300);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gameOpensAfterTheInterstitial() {
        // The game URL is set before the dashboard opens. After the click and run(1000), the
        // started activity's data must be that same URL.
        AppConfig.getInstance().GAME_URL = "https://games.example.com/play";
        DashboardActivity activity = open();
        activity.findViewById(R.id.lottie_game).performClick();
        run(1000);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://games.example.com/play", String.valueOf(opened.getData()));
    }
}
