package com.calririx.svr.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.calririx.svr.R;
import com.calririx.svr.model.PermissionModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the start-up and routing rest on: stored settings, themes, permission pages. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {

    @Test
    public void settingsSurviveTheirJsonAndMissingKeysGiveDefaults() throws Exception {
        SettingConfig saved = SettingConfig.getDefaultValue();
        saved.premiumUser = true;
        saved.theme = AppTheme.Teal.name();
        SettingConfig.setInstance(RuntimeEnvironment.getApplication(), saved);
        SettingConfig.instance = null;

        SettingConfig loaded = SettingConfig.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(loaded.premiumUser);
        assertEquals("Teal", loaded.theme);
        SettingConfig.instance = null;

        SettingConfig empty = new SettingConfig().fromJSON(new JSONObject());
        assertFalse(empty.premiumUser);
        assertTrue(empty.showNotification);
        assertEquals(AppTheme.DefaultTheme.name(), empty.theme);
    }

    @Test
    public void aThemeNameGivesItsStyleAndAnUnknownOneTheDefault() {
        assertEquals(R.style.Teal, AppTheme.styleOf("Teal"));
        assertEquals(R.style.DefaultTheme, AppTheme.styleOf("Grey"));
        assertEquals(R.style.DefaultTheme, AppTheme.styleOf(null));
    }

    @Test
    public void aPermissionPageKeepsItsKindThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new PermissionModel("Camera", PermissionEnum.CAMERA, true).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PermissionModel read = PermissionModel.CREATOR.createFromParcel(parcel);
        assertEquals(PermissionEnum.CAMERA, read.getPermissionEnum());
        assertTrue(read.isRequired());
    }
}
