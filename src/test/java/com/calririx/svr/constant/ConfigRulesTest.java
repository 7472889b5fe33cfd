/*
 * Checks the configuration and model types the app stores or hands between screens, each through a
 * write-then-read round trip. SettingConfig goes through its stored JSON and its static instance
 * cache, and AppTheme through its name-to-style lookup. CameraModel goes through toJSON and
 * fromJSON, gallery and ad models through Java serialization, and PermissionModel through a
 * Parcel. Each test then compares only the fields it cares about.
 */
package com.calririx.svr.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.calririx.svr.R;
import com.calririx.svr.TestHost;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.model.AdmobConfig;
import com.calririx.svr.model.ApplovinConfig;
import com.calririx.svr.model.FacebookConfig;
import com.calririx.svr.model.PermissionModel;
import com.calririx.svr.model.UnityConfig;
import com.calririx.svr.model.video.CameraModel;
import com.calririx.svr.model.video.VideoGalleryModel;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The rules the start-up and routing rest on: stored settings, themes, permission pages. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {

    @Test
    public void settingsSurviveTheirJsonAndMissingKeysGiveDefaults() throws Exception {
        SettingConfig saved = SettingConfig.getDefaultValue();
        saved.premiumUser = true;
        saved.theme = AppTheme.Teal.name();
        SettingConfig.setInstance(RuntimeEnvironment.getApplication(), saved);
        // Clearing the cached static instance makes the next getInstance read what setInstance
        // stored instead of returning the same object. It is cleared again afterwards so later
        // tests do not inherit this value.
        SettingConfig.instance = null;

        SettingConfig loaded = SettingConfig.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(loaded.premiumUser);
        assertEquals("Teal", loaded.theme);
        SettingConfig.instance = null;

        // An empty JSON object shows what fromJSON falls back to for absent keys: premiumUser
        // false, showNotification true, and the default theme's name.
        SettingConfig empty = new SettingConfig().fromJSON(new JSONObject());
        assertFalse(empty.premiumUser);
        assertTrue(empty.showNotification);
        assertEquals(AppTheme.DefaultTheme.name(), empty.theme);
    }

    @Test
    public void aThemeNameGivesItsStyleAndAnUnknownOneTheDefault() {
        assertEquals(R.style.Teal, AppTheme.styleOf("Teal"));
        // An unrecognised name and null both resolve to R.style.DefaultTheme rather than failing.
        assertEquals(R.style.DefaultTheme, AppTheme.styleOf("Grey"));
        assertEquals(R.style.DefaultTheme, AppTheme.styleOf(null));
    }

    @Test
    public void theCameraProfileKeepsItsAudioChannelsThroughItsJson() {
        // Called before CameraConfig.getDefaultValue(), whose cameraModel and camcorder profile
        // this test reads.
        TestHost.cameras();
        CameraModel saved = CameraConfig.getDefaultValue().cameraModel;
        CameraModel read = new CameraModel().fromJSON(saved.toJSON());
        assertEquals(saved.getCamcorderProfile().audioChannels, read.getCamcorderProfile().audioChannels);
    }

    /** What the app may hand between screens as Serializable: gallery items and the ad configs of Remote Config. */
    @Test
    public void galleryItemsAndAdConfigsSerialize() throws Exception {
        Gson gson = new Gson();
        // The same one-unit JSON body is parsed by Gson into each of the four ad config classes.
        String units = "{\"data\":[{\"ad_format\":\"Banner\",\"ad_unit_id\":\"unit-1\",\"enabled\":true,\"platform\":\"android\"}]}";
        // The gallery item holds a real 4x4 Bitmap, so serializing it also exercises that field.
        Object[] items = {
                new VideoGalleryModel(null, "clip.mp4", "1080", "1920", "video/mp4", null,
                        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null, "0", null, null, true, false, ""),
                gson.fromJson(units, AdmobConfig.class), gson.fromJson(units, ApplovinConfig.class),
                gson.fromJson(units, FacebookConfig.class), gson.fromJson(units, UnityConfig.class)};
        for (Object item : items) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Each item is written with ObjectOutputStream and read back from the same bytes. A
            // non-serializable field anywhere in the object graph throws NotSerializableException
            // here.
            new ObjectOutputStream(bytes).writeObject(item);
            Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            assertEquals(item.getClass(), read.getClass());
        }
    }

    @Test
    public void aPermissionPageKeepsItsKindThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new PermissionModel("Camera", PermissionEnum.CAMERA, true).writeToParcel(parcel, 0);
        // The parcel must be rewound to 0 before reading; otherwise createFromParcel starts at the
        // end of the written data.
        parcel.setDataPosition(0);
        PermissionModel read = PermissionModel.CREATOR.createFromParcel(parcel);
        assertEquals(PermissionEnum.CAMERA, read.getPermissionEnum());
        assertTrue(read.isRequired());
    }
}
