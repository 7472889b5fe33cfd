package com.calririx.svr.constant.video;

import android.content.Context;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.Size;

import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.video.CameraCamcorderProfile;
import com.calririx.svr.model.video.CameraEncoderProfiles;
import com.calririx.svr.model.video.CameraModel;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video recording settings, cached statically and persisted as JSON through AppHelper. Besides the
 * audio settings it holds lens, flash, autofocus, orientation and a CameraModel with encoder and
 * camcorder profile data.
 */
public class CameraConfig implements Serializable {
    public static CameraConfig instance;

    public boolean showFloatingPreview;
    public boolean showDashboardPreview;

    public Size floatingPreviewSize;

    /*
     *
     * LensFacing.BACK
     * LensFacing.FRONT
     *
     * */
    public LensFacing camera;

    /*
     *
     * CameraFlashLight.OFF
     * CameraFlashLight.ON
     *
     * */
    public CameraFlashLight cameraFlashLight;

    /*
     *
     * CameraAutofocus.OFF
     * CameraAutofocus.ON
     *
     * */
    public CameraAutofocus cameraAutofocus;

    public boolean cameraLocation;

    /*
     * defaults to dd_MM_YYYY
     * */
    public String fileFormat;

    /*
     * defaults to the app's folder in the public DCIM directory
     * */
    public String fileLocation;

    public boolean checkSound;
    public boolean checkVibration;

    /*
     * if true, activates secondary app icon
     * */
    public boolean showSecondaryIcon;

    /*
     * if true, activates quick setting tile
     * */
    public boolean showQuickTileIcon;

    public CameraModel cameraModel;

    public int audioSource;
    public String audioSourceName;

    public int videoOrientation;
    public String videoOrientationName;

    public boolean checkBatteryLow;

    public CameraConfig() {
        showQuickTileIcon = true;
    }

    /**
     * Loads lazily. When nothing is stored, defaults are returned but not saved. Invalid JSON is
     * reported through AppException and the defaults are used instead, also unsaved.
     */
    public static CameraConfig getInstance(Context context) {
        if (instance == null) {
            String appConfig = AppHelper.getCameraConfig(context);

            if (appConfig != null) {
                try {
                    instance = new CameraConfig().fromJSON(new JSONObject(appConfig));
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

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Replaces the cached copy and persists it, so later getInstance calls skip parsing.
     */
    public static void setInstance(Context context, CameraConfig appConfig) {
        instance = appConfig;

        AppHelper.saveCameraConfig(context, appConfig);
    }

    /**
     * Queries the device: CamcorderProfile.get for the default lens at QUALITY_HIGH. It also
     * creates the DCIM app folder. Because fromJSON starts from these defaults, every load repeats
     * this work.
     */
    public static CameraConfig getDefaultValue() {
        CameraConfig appConfig = new CameraConfig();
        appConfig.showFloatingPreview = true;
        appConfig.showDashboardPreview = true;
        appConfig.floatingPreviewSize = new Size(480, 640);
        appConfig.camera = LensFacing.BACK;
        appConfig.cameraFlashLight = CameraFlashLight.OFF;
        appConfig.cameraAutofocus = CameraAutofocus.ON;

        appConfig.fileFormat = "dd_MM_YYYY";
        appConfig.fileLocation =  getGalleryDirectory(AppApplication.getInstance().getApplicationContext()).getAbsolutePath();
        appConfig.cameraLocation = false;

        appConfig.checkBatteryLow = false;

        appConfig.checkSound = false;
        appConfig.checkVibration = true;

        appConfig.showSecondaryIcon = false;
        appConfig.showQuickTileIcon = true;

        appConfig.videoOrientation = 0;
        appConfig.videoOrientationName = "ROTATION 0";

        CameraEncoderProfiles encoderProfiles = new CameraEncoderProfiles();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EncoderProfiles profiles = CamcorderProfile.getAll(String.valueOf(appConfig.camera.getFacing()), CamcorderProfile.QUALITY_HIGH);

            if (profiles != null) {
                encoderProfiles.setDefaultDurationSeconds(profiles.getDefaultDurationSeconds());
                encoderProfiles.setRecommendedFileFormat(profiles.getRecommendedFileFormat());
            }
        }

        CamcorderProfile camcorderProfile = CamcorderProfile.get(appConfig.camera.getFacing(), CameraQuality.QUALITY_HIGH.getCameraQuality());
        // Copies each field of the platform profile into the app's own type, which is what
        // CameraModel holds.
        CameraCamcorderProfile camcorderProfiles = new CameraCamcorderProfile();

        camcorderProfiles.audioBitRate = camcorderProfile.audioBitRate;
        camcorderProfiles.audioChannels = camcorderProfile.audioChannels;
        camcorderProfiles.audioCodec = camcorderProfile.audioCodec;
        camcorderProfiles.audioSampleRate = camcorderProfile.audioSampleRate;

        camcorderProfiles.duration = camcorderProfile.duration;
        camcorderProfiles.fileFormat = camcorderProfile.fileFormat;
        camcorderProfiles.quality = camcorderProfile.quality;

        camcorderProfiles.videoBitRate = camcorderProfile.videoBitRate;
        camcorderProfiles.videoCodec = camcorderProfile.videoCodec;
        camcorderProfiles.videoFrameHeight = camcorderProfile.videoFrameHeight;
        camcorderProfiles.videoFrameRate = camcorderProfile.videoFrameRate;
        camcorderProfiles.videoFrameWidth = camcorderProfile.videoFrameWidth;

        // The model records the same facing and QUALITY_HIGH used to fetch the profile above.
        // Changing one without the other leaves the model out of step with its profile data.
        appConfig.cameraModel = new CameraModel(
                appConfig.camera.getFacing(),
                CameraQuality.QUALITY_HIGH,
                encoderProfiles,
                camcorderProfiles
        );

        appConfig.audioSource = MediaRecorder.AudioSource.CAMCORDER;
        appConfig.audioSourceName = "CAMCORDER";

        return appConfig;
    }

    public static File getCacheDirectory(Context context) {
        String directory = context.getString(R.string.app_name);

        File file = new File(
                context.getCacheDir() +
                        File.separator + directory
        );

        if(!file.exists()) file.mkdirs();

        AppHelper.log("getStorageDirectory " + file.getAbsolutePath());

        return file;
    }

    public static File getExternalCacheDirectory(Context context) {
        String directory = context.getString(R.string.app_name);

        File file = new File(
                context.getExternalCacheDir() +
                        File.separator + directory
        );

        if(!file.exists()) file.mkdirs();

        AppHelper.log("getStorageDirectory " + file.getAbsolutePath());

        return file;
    }

    /**
     * Uses an AppCache subfolder. It logs false both when the folder already existed and when
     * mkdirs failed.
     */
    public static File getVideoCacheDirectory(Context context) {
        String directory = context.getString(R.string.app_name);

        File file = new File(
                context.getCacheDir() +
                        File.separator + directory +
                        File.separator + "AppCache"
        );

        boolean created = false;

        if (!file.exists()) {
            created = file.mkdirs();
        }

        AppHelper.log(String.valueOf(created));

        return file;
    }

    /**
     * The DCIM app folder is the default fileLocation. It is created if absent, and the mkdirs
     * result is ignored.
     */
    public static File getGalleryDirectory(Context context) {
        String directory = context.getString(R.string.app_name);

        File file = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
                        File.separator + directory
        );

        if (!file.exists()) file.mkdirs();

        AppHelper.log("getStorageDirectory " + file.getAbsolutePath());

        return file;
    }

    public static File getDownloadsDirectory(Context context) {
        String directory = context.getString(R.string.app_name);

        File file = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                        File.separator + directory
        );

        if (!file.exists()) file.mkdirs();

        AppHelper.log("getStorageDirectory " + file.getAbsolutePath());

        return file;
    }

    public static File getDocumentsDirectory(Context context) {
        String directory = context.getString(R.string.app_name);

        File file = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) +
                        File.separator + directory
        );

        if (!file.exists()) file.mkdirs();

        AppHelper.log("getStorageDirectory " + file.getAbsolutePath());

        return file;
    }

    public static File getMoviesDirectory(Context context) {
        String directory = context.getString(R.string.app_name);

        File file = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) +
                        File.separator + directory
        );

        if (!file.exists()) file.mkdirs();

        AppHelper.log("getStorageDirectory " + file.getAbsolutePath());

        return file;
    }

    /**
     * Returns null if a put throws. The three enums are stored as objects and become their
     * toString text when serialized. fromJSON compares that text with name().
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject size = new JSONObject()
                    .put("width", floatingPreviewSize.getWidth())
                    .put("height", floatingPreviewSize.getHeight());

            jsonObject.put("showFloatingPreview", showFloatingPreview);
            jsonObject.put("showDashboardPreview", showDashboardPreview);
            jsonObject.put("floatingPreviewSize", size);
            jsonObject.put("camera", camera);
            jsonObject.put("cameraFlashLight", cameraFlashLight);
            jsonObject.put("cameraAutofocus", cameraAutofocus);
            jsonObject.put("fileFormat", fileFormat);
            jsonObject.put("fileLocation", fileLocation);
            jsonObject.put("cameraLocation", cameraLocation);
            jsonObject.put("checkSound", checkSound);
            jsonObject.put("checkVibration", checkVibration);
            jsonObject.put("checkBatteryLow", checkBatteryLow);
            jsonObject.put("showSecondaryIcon", showSecondaryIcon);
            jsonObject.put("showQuickTileIcon", showQuickTileIcon);

            jsonObject.put("videoOrientation", videoOrientation);
            jsonObject.put("videoOrientationName", videoOrientationName);

            // Nested as an object. fromJSON also accepts it as a string holding JSON.
            jsonObject.put("cameraModel", cameraModel.toJSON());

            jsonObject.put("audioSource", audioSource);
            jsonObject.put("audioSourceName", audioSourceName);

            return jsonObject;
        } catch (JSONException e) {
            AppException.getInstance().catchException(e);
        }

        return null;
    }

    /**
     * Builds a new config from getDefaultValue and does not use the receiver. The first parse
     * failure stops reading, so every field after it keeps its default.
     */
    public CameraConfig fromJSON(JSONObject object) {
        CameraConfig appConfig = getDefaultValue();

        try {
            JSONObject size = new JSONObject();

            // Only premium users keep a stored floating preview choice; for everyone else it is
            // forced on. Reading SettingConfig here loads that config as a side effect.
            if (SettingConfig.getInstance(AppApplication.getInstance().getApplicationContext()).premiumUser) {
                appConfig.showFloatingPreview = object.optBoolean("showFloatingPreview", true);
            } else {
                appConfig.showFloatingPreview = true;
            }

            appConfig.showDashboardPreview = object.optBoolean("showDashboardPreview", true);

            // Accepts either a nested object or a string holding JSON. Any other value throws, and
            // all later fields keep their defaults.
            if (object.opt("floatingPreviewSize") instanceof JSONObject){
                size = object.optJSONObject("floatingPreviewSize");
            } else {
                size = new JSONObject(object.optString("floatingPreviewSize"));
            }

            if (size != null) {
                appConfig.floatingPreviewSize = new Size(
                        size.optInt("width", 0),
                        size.optInt("height", 0)
                );
            } else {
                appConfig.floatingPreviewSize = new Size(480, 640);
            }

            // An unrecognised value leaves the lens at BACK, set by getDefaultValue.
            String facing = object.optString("camera", LensFacing.BACK.name());

            if (facing.equals(LensFacing.BACK.name())) {
                appConfig.camera = LensFacing.BACK;
            } else if (facing.equals(LensFacing.FRONT.name())) {
                appConfig.camera = LensFacing.FRONT;
            }

            // An unrecognised value leaves the flash at OFF, set by getDefaultValue.
            String cameraFlashLight = object.optString("cameraFlashLight", CameraFlashLight.OFF.name());

            if (cameraFlashLight.equals(CameraFlashLight.ON.name())) {
                appConfig.cameraFlashLight = CameraFlashLight.ON;
            } else if (cameraFlashLight.equals(CameraFlashLight.OFF.name())) {
                appConfig.cameraFlashLight = CameraFlashLight.OFF;
            }

            // A missing key reads as OFF. An unrecognised value keeps the ON set by
            // getDefaultValue.
            String cameraAutofocus = object.optString("cameraAutofocus", CameraAutofocus.OFF.name());

            if (cameraAutofocus.equals(CameraAutofocus.ON.name())) {
                appConfig.cameraAutofocus = CameraAutofocus.ON;
            } else if (cameraAutofocus.equals(CameraAutofocus.OFF.name())) {
                appConfig.cameraAutofocus = CameraAutofocus.OFF;
            }

            appConfig.fileFormat = object.optString("fileFormat", "dd_MM_YYYY");
            // The fallback is evaluated even when the key is present, so the DCIM folder is
            // created on every load.
            appConfig.fileLocation = object.optString("fileLocation", getGalleryDirectory(AppApplication.getInstance().getApplicationContext()).getAbsolutePath());
            appConfig.cameraLocation = object.optBoolean("cameraLocation", false);
            appConfig.checkSound = object.optBoolean("checkSound", false);
            appConfig.checkVibration = object.optBoolean("checkVibration", true);
            appConfig.checkBatteryLow = object.optBoolean("checkBatteryLow", false);
            appConfig.showSecondaryIcon = object.optBoolean("showSecondaryIcon", false);
            appConfig.showQuickTileIcon = object.optBoolean("showQuickTileIcon", true);

            // The orientation number and its display name are stored separately and are never
            // checked against each other.
            appConfig.videoOrientation = object.optInt("videoOrientation", 0);
            appConfig.videoOrientationName = object.optString("videoOrientationName", "ROTATION 0");

            // Reuses size to hold the model JSON. If the key is missing or is not JSON, the
            // constructor throws, and audioSource and audioSourceName keep their defaults.
            if (object.opt("cameraModel") instanceof JSONObject){
                size = object.optJSONObject("cameraModel");
            } else {
                size = new JSONObject(object.optString("cameraModel"));
            }

            if (size != null) {
                // Replaces the device-derived model from getDefaultValue with the stored one.
                appConfig.cameraModel = new CameraModel().fromJSON(size);
            }

            appConfig.audioSource = object.optInt("audioSource", MediaRecorder.AudioSource.CAMCORDER);
            appConfig.audioSourceName = object.optString("audioSourceName", "CAMCORDER");
        } catch (JSONException e) {
            AppException.getInstance().catchException(e);
        }

        return appConfig;
    }

}
