/*
 * Checks application start-up under Robolectric. The test application must be the registered
 * singleton, and Firebase must be initialised for it. The Remote Config defaults must then reach
 * the AppConfigLiveData singleton as the shared AppConfig instance. That value arrives through the
 * main looper, so the test clears it first and then polls the looper until a value shows up.
 */
package com.calririx.svr.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.viewmodel.AppConfigLiveData;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    /** Start-up: Firebase, then Remote Config defaults published as the AppConfig, off the main thread. */
    @Test
    public void startUpPublishesTheRemoteConfigDefaults() throws InterruptedException {
        // Remote Config answers on the main looper, which has not run yet: what an earlier test published goes.
        AppConfigLiveData.getInstance().setAppConfig(null);
        AppApplication application = (AppApplication) RuntimeEnvironment.getApplication();
        assertSame(application, AppApplication.getInstance());
        assertFalse(FirebaseApp.getApps(application).isEmpty());

        AppConfig published = null;
        // The loop polls at most 100 times. Each pass idles the main looper for 100 ms of shadow
        // time, reads the live data, then sleeps 10 ms of real time so work on other threads can
        // post. It stops at the first non-null value.
        for (int i = 0; i < 100 && published == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            published = AppConfigLiveData.getInstance().getAppConfigLiveData().getValue();
            Thread.sleep(10);
        }

        assertNotNull(published);
        // assertSame requires the very AppConfig singleton, not an equal copy.
        assertSame(AppConfig.getInstance(), published);
        assertEquals("Google", published.ADS_PROVIDER_PRIORITY);
        assertTrue(published.ENABLE_GUEST_LOGIN);
        assertEquals(28, published.LATEST_APP_VERSION);
        assertNotNull(published.admobConfig);
        // The promotion list in the defaults is empty but not null.
        assertTrue(published.promotionModel.getData().isEmpty());
    }
}
