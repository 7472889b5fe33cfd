/*
 * Robolectric tests of screens reached from the dashboard's settings sheet and profile dialog,
 * each starting from DashboardActivityTest.open after TestHost signs in on a phone. row() lays out
 * a sheet's list and returns one adapter position's view for clicking, so tiles are addressed by
 * position: 6 and 7 open web pages, 9 the licence list, 1 the video recorder settings.
 * toggleKeptThenRestored serves both the video and audio settings sheets: flip a switch, check
 * storage with the config singleton cleared, reopen, then restore defaults. Other tests page a
 * Firestore-backed users list and check how the web page's client treats links.
 */
package com.calririx.svr.ui.activity;

import static com.calririx.svr.TestHost.click;
import static com.calririx.svr.TestHost.run;
import static com.calririx.svr.ui.activity.DashboardActivityTest.open;
import static com.calririx.svr.ui.activity.DashboardActivityTest.settingsButton;
import static com.calririx.svr.ui.activity.DashboardActivityTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.TestHost;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.ui.fragment.WebViewFragment;
import com.calririx.svr.ui.fragment.audio.AudioFragment;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        TestHost.signedInOnAPhone();
    }

    private static View row(DialogFragment sheet, int position) {
        // The list is laid out first because findViewHolderForAdapterPosition finds only rows that
        // have views; a position without one gives null and this line throws.
        return TestHost.laidOut(sheet.getView().<RecyclerView>findViewById(R.id.rv_setting), 6000).findViewHolderForAdapterPosition(position).itemView;
    }

    private static DialogFragment settingsSheet(DashboardActivity dashboard) {
        // Each call clicks the settings button again and looks the sheet up by its fragment tag.
        click(settingsButton(dashboard));
        return sheet(dashboard, "SettingFragment");
    }

    @Test
    public void settingsTilesOpenTheirPages() {
        DashboardActivity dashboard = open();
        click(row(settingsSheet(dashboard), 7));
        WebViewFragment page = (WebViewFragment) dashboard.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
        assertEquals("Privacy Policy", ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.getView().findViewById(R.id.webView);
        // The privacy row must load exactly this address into the page's WebView.
        assertEquals("https://www.example.com/privacy-policy", shadowOf(web).getLastLoadedUrl());
        page.dismiss();
        run(300);

        click(row(settingsSheet(dashboard), 9));
        assertEquals(OssLicensesMenuActivity.class.getName(), TestHost.nextActivityName());
    }

    /**
     * A switch tile of the recorder settings is saved at once, so a restart keeps it, and it is kept when the sheet
     * opens again; restore defaults clears it.
     */
    private static void toggleKeptThenRestored(DashboardActivity dashboard, Runnable openSheet, String tag, int soundRow, BooleanSupplier storedAfterRestart) {
        openSheet.run();
        DialogFragment settings = sheet(dashboard, tag);
        click(row(settings, soundRow));
        // The supplier clears the config singleton before reading, so true here comes from what
        // was saved, not from the cached object.
        assertTrue(storedAfterRestart.getAsBoolean());
        settings.dismiss();
        run(300);

        openSheet.run();
        settings = sheet(dashboard, tag);
        // The first sheet was dismissed, so the switch shown on here is rebuilt from the saved
        // setting.
        assertTrue(((SwitchCompat) row(settings, soundRow).findViewById(R.id.sc_switch)).isChecked());

        // Restore asks first; the dialog's positive button confirms, and the same open sheet must
        // rebind the row unchecked.
        click(settings.getView().findViewById(R.id.iv_restore));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
        assertFalse(((SwitchCompat) row(settings, soundRow).findViewById(R.id.sc_switch)).isChecked());
    }

    @Test
    public void recorderSettingsAreKeptAndRestored() {
        DashboardActivity dashboard = open();
        // Row 1 of the settings sheet opens the video settings, whose sound switch is row 10; the
        // lambda goes through the settings sheet on every reopen.
        toggleKeptThenRestored(dashboard, () -> click(row(settingsSheet(dashboard), 1)), "VideoSettingFragment", 10, () -> {
            CameraConfig.clearInstance();
            return CameraConfig.getInstance(dashboard).checkSound;
        });

        ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(1).select();
        run(500);
        View audioTab = null;
        // Once the tab change has run, the audio tab's view is found among the dashboard's
        // fragments; the last AudioFragment found wins, and with none audioTab stays null and the
        // lookup below throws.
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AudioFragment) audioTab = fragment.getView();
        }
        View audioSettings = audioTab.findViewById(R.id.iv_audioSetting);
        // Audio settings open from the tab's own icon, and their sound switch is row 3.
        toggleKeptThenRestored(dashboard, () -> click(audioSettings), "AudioSettingFragment", 3, () -> {
            AudioConfig.clearInstance();
            return AudioConfig.getInstance(dashboard).checkSound;
        });
    }

    @Test
    public void usersListPagesWithEmails() {
        // 25 users created one minute apart from 1_700_000_000_000 ms, so user0 is oldest and
        // user24, at +1_440_000 ms, newest.
        for (int i = 0; i < 25; i++) {
            Map<String, Object> details = new HashMap<>();
            details.put("uid", "user" + i);
            details.put("name", "User " + i);
            details.put("email", "user" + i + "@example.com");
            details.put("creationTimestamp", new Date(1_700_000_000_000L + i * 60_000L));
            FirebaseFirestore.getInstance().collection("USERS").document("user" + i).set(Collections.singletonMap("userDetails", details));
        }
        SettingConfig setting = SettingConfig.getInstance(RuntimeEnvironment.getApplication());
        // The flag is written back through setInstance before the dashboard opens, so it is
        // already in place when the users card is reached.
        setting.premiumUser = true;
        SettingConfig.setInstance(RuntimeEnvironment.getApplication(), setting);
        DashboardActivity dashboard = open();
        click(dashboard.findViewById(R.id.profilePicture));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.card_users));

        View users = sheet(dashboard, "UsersFragment").getView();
        RecyclerView list = users.findViewById(R.id.rv_users);
        // Only 20 of the 26 entries are loaded before scrolling.
        assertEquals(20, list.getAdapter().getItemCount());

        // Scrolled to the bottom: the next page, with the dashboard's own user the 26th.
        androidx.core.widget.NestedScrollView scroll = users.findViewById(R.id.nestedScrollView);
        // Laid out first so the child's height is known; scrolling by that height reaches the
        // bottom and brings in the remaining 6 entries.
        TestHost.laidOut(scroll, 600);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        run(500);
        assertEquals(26, list.getAdapter().getItemCount());
        // Laid out again so position 1 has a view holder to read.
        TestHost.laidOut(list, 6000);
        // Newest first: the dashboard's guest (its uid stands as its email), then the others.
        TextView email = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_email);
        assertEquals("user24@example.com", email.getText().toString());
    }

    @Test
    public void webPageKeepsItsHostAndHandsOnOthers() {
        DashboardActivity dashboard = open();
        click(row(settingsSheet(dashboard), 6));
        WebView web = dashboard.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName()).getView().findViewById(R.id.webView);
        // Same host as the page gives false, so the WebView loads the link itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://www.example.com/faq")));
        // Another host gives true, and the link goes out as the ACTION_VIEW intent checked below.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://elsewhere.example.org/")));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://elsewhere.example.org/", view.getDataString());

        // A link that no app on the phone opens leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("tel:5550100")));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName()).isAdded());
    }

    /** A link tapped in the page, as the web engine reports it. */
    private static WebResourceRequest request(String url) {
        // A main-frame GET from a tap, not a redirect, with no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
