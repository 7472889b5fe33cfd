/*
 * Checks where SplashActivity sends the user, building a fresh splash activity for each case on
 * the same application and reading which activity it started.
 */
package com.calririx.svr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calririx.svr.app.AppState;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** After its one-second wait: login without a user, permissions until they are granted, then the dashboard. */
    @Test
    public void routesByUserAndPermissions() {
        AppState.getInstance().clear();
        assertEquals(LoginActivity.class.getName(), route());

        AppState.getInstance().setFirebaseUser(FirebaseAuth.getInstance().signInAnonymously().getResult().getUser());
        assertEquals(PermissionActivity.class.getName(), route());

        // Granting PermissionActivity.appPermission is all the third route needs to reach the
        // dashboard.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionActivity.appPermission);
        assertEquals(DashboardActivity.class.getName(), route());
    }

    private static String route() {
        Application application = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling 500 ms then 600 ms brackets the one-second wait: nothing started at 500, a start
        // due by 1100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(application).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // getNextStartedActivity consumes the intent, so each route() reads only its own start.
        return shadowOf(application).getNextStartedActivity().getComponent().getClassName();
    }
}
