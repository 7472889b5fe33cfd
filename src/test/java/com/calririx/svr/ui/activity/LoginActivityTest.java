/*
 * Tests LoginActivity's sign-in cards under Robolectric, each test starting from a reset host. A
 * card needs consent first: either the consent dialog's positive button or, when no consent text
 * is set, a first tap, after which the next tap signs in. Provider pickers are answered through
 * Robolectric's activity results, and each successful path must start PermissionActivity next.
 * AppConfig fields set before the screen opens decide whether the dialog shows and which cards are
 * visible.
 */
package com.calririx.svr.ui.activity;

import static com.calririx.svr.TestHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calririx.svr.R;
import com.calririx.svr.TestHost;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.SettingConfig;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Host state is cleared before it is started again, so sign-ins and started screens from
        // one test do not reach the next.
        TestHost.reset();
        TestHost.startUp();
    }

    private static LoginActivity open() {
        // A fresh screen for each call, followed by a short run so its start-up work can finish
        // before any tap.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        run(300);
        return activity;
    }

    /** With no consent text, the first tap on a card consents; the second signs in. */
    private static void tapConsented(Activity activity, int card) {
        activity.findViewById(card).performClick();
        run(300);
        activity.findViewById(card).performClick();
        run(500);
    }

    @Test
    public void consentDialogThenACardSignsIn() {
        AppConfig config = AppConfig.getInstance();
        config.SHOW_CONSENT_MESSAGE = true;
        // The consent text is a JSON string with a title and a message; with SHOW_CONSENT_MESSAGE
        // on, the dialog is up as soon as the screen opens.
        config.CONSENT_MESSAGE = "{\"title\":\"Terms\",\"message\":\"Recordings stay yours.\"}";
        LoginActivity activity = open();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
        // Once the dialog has given consent, a single tap on the guest card signs in.
        activity.findViewById(R.id.card_guest).performClick();
        run(500);

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(PermissionActivity.class.getName(), TestHost.nextActivityName());
    }

    @Test
    public void googlePickerSignsInWithTheStoredTheme() {
        // A returning Google user whose profile holds the Red theme; the camera settings read with it need the phone's cameras.
        TestHost.cameras();
        // Signs in once with the same Google token the picker will hand back, so the returning uid
        // is known, then signs out so the screen starts with nobody signed in.
        FirebaseUser returning = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-token", null)).getResult().getUser();
        FirebaseAuth.getInstance().signOut();
        Map<String, Object> device = new HashMap<>();
        device.put("settingConfig", "{\"theme\":\"Red\"}");
        device.put("cameraConfig", "{}");
        // The stored profile sits under USERS, then the uid, in a device map whose settingConfig
        // holds the theme as JSON.
        FirebaseFirestore.getInstance().collection("USERS").document(returning.getUid()).set(Collections.singletonMap("device", device));
        run(100);

        LoginActivity activity = open();
        tapConsented(activity, R.id.card_googleLogin);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker's answer carries the token used above, so sign-in must land on the returning
        // uid and load its Red theme.
        Intent account = new Intent().putExtra("id", "g-1").putExtra("idToken", "google-token").putExtra("email", "a@b.c");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, account);
        run(500);

        assertEquals(returning.getUid(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("Red", SettingConfig.getInstance(activity).theme);
        assertEquals(PermissionActivity.class.getName(), TestHost.nextActivityName());
    }

    @Test
    public void cancelledGooglePickerHidesTheProgress() {
        LoginActivity activity = open();
        tapConsented(activity, R.id.card_googleLogin);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled picker with null data must close the progress dialog and leave nobody signed
        // in.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        run(300);

        assertFalse(progress.isShowing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void facebookLoginSignsIn() {
        LoginActivity activity = open();
        tapConsented(activity, R.id.card_facebookLogin);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The token comes back in the result's access_token extra; the signed-in user's provider
        // id must then read facebook.com.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token"));
        run(500);

        assertEquals("facebook.com", FirebaseAuth.getInstance().getCurrentUser().getProviderId());
        assertEquals(PermissionActivity.class.getName(), TestHost.nextActivityName());
    }

    @Test
    public void githubSignsInANewUser() {
        LoginActivity activity = open();
        // GitHub needs no picker result: the second tap alone completes sign-in.
        tapConsented(activity, R.id.card_githubLogin);

        assertEquals("github.com", FirebaseAuth.getInstance().getCurrentUser().getProviderId());
        assertEquals(PermissionActivity.class.getName(), TestHost.nextActivityName());
    }

    @Test
    public void twoGuestsGetTwoUids() {
        tapConsented(open(), R.id.card_guest);
        String first = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Reading the started screen here consumes it, so the later check sees the second guest's
        // start.
        assertEquals(PermissionActivity.class.getName(), TestHost.nextActivityName());

        // A second guest sign-in from a new screen must get a different uid.
        tapConsented(open(), R.id.card_guest);
        assertNotEquals(first, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(PermissionActivity.class.getName(), TestHost.nextActivityName());
    }

    @Test
    public void flagsHideTheirCards() {
        // Set before the screen opens; the GitHub card must be gone while the guest card stays.
        AppConfig.getInstance().ENABLE_GITHUB_LOGIN = false;
        LoginActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.card_githubLogin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_guest).getVisibility());
    }
}
