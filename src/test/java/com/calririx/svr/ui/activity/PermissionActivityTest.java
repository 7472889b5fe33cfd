/*
 * Drives PermissionActivity's pager of permission pages under Robolectric, clicking the allow or
 * skip card of the page now resumed and then answering the app's request as the phone would.
 * answer() takes the last request Robolectric recorded, grants its permissions on the application
 * for a grant, and hands one result per permission back through Activity's hidden
 * dispatchActivityResult. The first test walks camera, microphone and storage to the dashboard;
 * the second checks that, with the other permissions already held, a camera grant lands on page 5.
 */
package com.calririx.svr.ui.activity;

import static com.calririx.svr.TestHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calririx.svr.R;
import com.calririx.svr.TestHost;
import com.calririx.svr.ui.fragment.PermissionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        TestHost.startUp();
        TestHost.installTimePermissions();
    }

    /** The current page's allow or skip card. */
    private static View card(PermissionActivity activity, int id) {
        // More than one PermissionFragment can sit in the fragment manager, so only one that is
        // resumed and has a view counts as the shown page; the first such match is used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PermissionFragment && fragment.isResumed() && fragment.getView() != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The phone answers the app's last permission request. */
    private static void answer(PermissionActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Robolectric records a request only when the activity called requestPermissions, so null
        // here means the click asked for nothing.
        assertNotNull(request);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Only a grant changes what checkSelfPermission reports afterwards; a denial leaves
            // the application's permissions as they were.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer: two permissions denied gives {-1, -1},
        // granted gives {0, 0}.
        java.util.Arrays.fill(results, result);
        // As the system's permission screen answers: through the activity's result, which also ends the request.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The method is hidden, hence reflection; the who string with the requestPermissions
        // prefix routes the result to the activity's permission-result handling rather than
        // onActivityResult, and the recorded request code matches it to the pending request.
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, activity, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer),
                ReflectionHelpers.ClassParameter.from(String.class, "permissions"));
        run(500);
    }

    @Test
    public void pagesLeadToTheDashboard() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        run(300);

        // Camera denied for good: the app's settings screen is offered.
        card(activity, R.id.card_permission_allow).performClick();
        run(300);
        answer(activity, PackageManager.PERMISSION_DENIED);
        // The for-result form keeps this exact intent, which receiveResult below needs to find the
        // request code.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity", settings.intent.getComponent().getClassName());
        assertEquals(0, activity.viewPager.getCurrentItem());

        // Granted there: back in the app, the pager moves on to the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric matches this intent to its recorded request code and delivers RESULT_OK, as
        // returning from the settings screen would.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        run(500);
        assertEquals(1, activity.viewPager.getCurrentItem());

        // Done before the microphone is allowed.
        activity.findViewById(R.id.card_permission_done).performClick();
        run(100);
        // Done on page 1 with the microphone missing only shows this toast; the pager stays where
        // it is.
        assertEquals("Allow the required permissions to continue.", TestHost.lastToast());

        card(activity, R.id.card_permission_allow).performClick();
        run(300);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(2, activity.viewPager.getCurrentItem());

        // Storage is optional: skipped.
        card(activity, R.id.card_permission_skip).performClick();
        run(500);
        assertEquals(3, activity.viewPager.getCurrentItem());

        activity.findViewById(R.id.card_permission_done).performClick();
        run(100);
        // The dashboard is reached with only camera and microphone granted and storage skipped.
        assertEquals(DashboardActivity.class.getName(), TestHost.nextActivityName());
    }

    @Test
    public void aGrantLeadsPastThePagesAlreadyGranted() {
        // Everything but the camera was granted earlier.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The battery exemption and the overlay permission are also set before the activity is
        // built, so those pages have nothing left to ask.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        run(300);
        assertEquals(0, activity.viewPager.getCurrentItem());

        card(activity, R.id.card_permission_allow).performClick();
        run(300);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // The longer wait lets the pager settle on page 5, past the pages already held, with Done
        // shown.
        run(3000);
        assertEquals(5, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_permission_done).getVisibility());
    }
}
