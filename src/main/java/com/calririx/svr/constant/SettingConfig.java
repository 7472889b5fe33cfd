/*
 * Keeps the user's app settings in one static instance that is loaded lazily from the JSON string
 * AppHelper stores and written back through AppHelper on every setInstance. toJSON and fromJSON
 * convert the five fields to and from that string, and fromJSON fills any absent key from
 * getDefaultValue.
 */
package com.calririx.svr.constant;

import android.content.Context;

import com.calririx.svr.app.AppException;
import com.calririx.svr.helper.AppHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own settings (plan, block, theme, language, notifications), cached statically and
 * persisted as JSON through AppHelper, like AudioConfig and CameraConfig.
 */
public class SettingConfig implements Serializable {
    /**
     * Public so that logout can null it; the next getInstance then reloads from storage.
     */
    public static SettingConfig instance;

    public boolean premiumUser;
    public boolean userBlocked;
    public String theme;
    public String language;
    public boolean showNotification;

    /**
     * Loads lazily. When nothing is stored, defaults are returned but not saved. Invalid JSON is
     * reported and the defaults are used.
     */
    public static SettingConfig getInstance(Context context) {
        if (instance == null) {
            String settingConfig = AppHelper.getSettingConfig(context);

            if (settingConfig != null) {
                try {
                    instance = new SettingConfig().fromJSON(new JSONObject(settingConfig));
                } catch (JSONException e) {
                    AppException.getInstance().catchException(e);
                    instance = getDefaultValue();
                }
            } else {
                instance = getDefaultValue();
            }
        }

        return instance;
    }

    public static void setInstance(Context context, SettingConfig settingConfig) {
        // The cache changes before the save, so getInstance returns the new values at once.
        instance = settingConfig;

        // The save also mirrors the settings to Firestore when a user is signed in.
        AppHelper.saveSettingConfig(context, settingConfig);
    }

    public static SettingConfig getDefaultValue() {
        SettingConfig settingConfig = new SettingConfig();
        settingConfig.premiumUser = false;
        settingConfig.userBlocked = false;
        settingConfig.theme = AppTheme.DefaultTheme.name();
        settingConfig.language = "English";
        settingConfig.showNotification = true;
        return settingConfig;
    }

    /**
     * A null theme or language is left out of the JSON, and fromJSON then restores the default for
     * it.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("premiumUser", premiumUser);
            jsonObject.put("userBlocked", userBlocked);
            jsonObject.put("theme", theme);
            jsonObject.put("language", language);
            jsonObject.put("showNotification", showNotification);
        } catch (JSONException e) {
            AppException.getInstance().catchException(e);
        }

        return jsonObject;
    }

    /**
     * Builds a new config from the defaults and does not use the receiver.
     */
    public SettingConfig fromJSON(JSONObject object) {
        SettingConfig settingConfig = getDefaultValue();
        // Missing keys fall back to defaults: premium and blocked to false, notifications to true,
        // theme and language to the default values. For example, {"premiumUser":true} yields a
        // premium user with DefaultTheme, English and notifications on.
        settingConfig.premiumUser = object.optBoolean("premiumUser", false);
        settingConfig.userBlocked = object.optBoolean("userBlocked", false);
        settingConfig.theme = object.optString("theme", settingConfig.theme);
        settingConfig.language = object.optString("language", settingConfig.language);
        settingConfig.showNotification = object.optBoolean("showNotification", true);
        return settingConfig;
    }
}
