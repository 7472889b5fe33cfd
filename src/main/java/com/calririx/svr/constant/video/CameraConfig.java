/*
 * Holds the video recording settings as one shared, process-wide instance, together with a
 * CameraModel that describes the encoder and camcorder profile. getInstance parses the JSON stored
 * by AppHelper with fromJSON, or falls back to getDefaultValue; setInstance replaces and saves the
 * cache, and clearInstance forces a reread. getDefaultValue queries CamcorderProfile for the
 * default camera's high-quality profile and copies its numbers into the model. fromJSON starts
 * from those defaults and overwrites fields from the stored keys; it reads the floating preview
 * flag only for premium users, according to SettingConfig. Static helpers build app-named folders
 * in the cache and public directories, and the DCIM folder gives the default location.
 */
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

public class CameraConfig implements Serializable {
    /**
     * Cached shared object. It is null until getInstance or setInstance fills it, and
     * clearInstance resets it. Assigning it directly does not save anything.
     */
    public static CameraConfig instance;

    public boolean showFloatingPreview;
    public boolean showDashboardPreview;

    /**
     * Saved as a nested object with width and height keys. The default is 480 by 640.
     */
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

    /**
     * Built by getDefaultValue from the device's camcorder profile. fromJSON replaces it only when
     * the stored cameraModel value parses to an object. It is saved through its own toJSON as a
     * nested object.
     */
    public CameraModel cameraModel;

    public int audioSource;
    public String audioSourceName;

    /**
     * Saved as an int with a separate label; the defaults are 0 and ROTATION 0. Nothing here
     * checks that the two agree.
     */
    public int videoOrientation;
    public String videoOrientationName;

    public boolean checkBatteryLow;

    /**
     * Only showQuickTileIcon is preset here. floatingPreviewSize and cameraModel stay null until
     * getDefaultValue or fromJSON sets them, and toJSON dereferences both.
     */
    public CameraConfig() {
        showQuickTileIcon = true;
    }

    /**
     * Loads lazily. When nothing is stored, defaults are returned but not saved. Invalid JSON is
     * reported through AppException and the defaults are used instead, also unsaved.
     */
    public static CameraConfig getInstance(Context context) {
        if (instance == null) {
            String json = AppHelper.getCameraConfig(context);

            if (json != null) {
                try {
                    // fromJSON returns a new object built from defaults, so this receiver instance
                    // is not the one stored.
                    instance = new CameraConfig().fromJSON(new JSONObject(json));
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

    /**
     * Does not touch storage. The next getInstance call rereads the saved text.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * The given object itself becomes the cached instance returned by later getInstance calls.
     * AppHelper writes the stored form.
     */
    public static void setInstance(Context context, CameraConfig cameraConfig) {
        instance = cameraConfig;

        AppHelper.saveCameraConfig(context, cameraConfig);
    }

    /**
     * Builds a fresh object on every call, without caching or saving it. Each call queries the
     * device's camcorder profiles and resolves the DCIM folder through AppApplication, which
     * creates that folder on disk.
     */
    public static CameraConfig getDefaultValue() {
        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.showFloatingPreview = true;
        cameraConfig.showDashboardPreview = true;
        cameraConfig.floatingPreviewSize = new Size(480, 640);
        cameraConfig.camera = LensFacing.BACK;
        cameraConfig.cameraFlashLight = CameraFlashLight.OFF;
        cameraConfig.cameraAutofocus = CameraAutofocus.ON;

        cameraConfig.fileFormat = "dd_MM_YYYY";
        cameraConfig.fileLocation =  getGalleryDirectory(AppApplication.getInstance().getApplicationContext()).getAbsolutePath();
        cameraConfig.cameraLocation = false;

        cameraConfig.checkBatteryLow = false;

        cameraConfig.checkSound = false;
        cameraConfig.checkVibration = true;

        cameraConfig.showSecondaryIcon = false;
        cameraConfig.showQuickTileIcon = true;

        cameraConfig.videoOrientation = 0;
        cameraConfig.videoOrientationName = "ROTATION 0";

        // Stays empty below Android S, where EncoderProfiles does not exist. On S and later it
        // takes the default duration and the recommended file format when the platform returns
        // profiles for this camera id.
        CameraEncoderProfiles encoderProfiles = new CameraEncoderProfiles();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The LensFacing value is passed as the camera id: converted to a string for getAll
            // here, and passed directly to get below.
            EncoderProfiles profiles = CamcorderProfile.getAll(String.valueOf(cameraConfig.camera.getFacing()), CamcorderProfile.QUALITY_HIGH);

            if (profiles != null) {
                encoderProfiles.setDefaultDurationSeconds(profiles.getDefaultDurationSeconds());
                encoderProfiles.setRecommendedFileFormat(profiles.getRecommendedFileFormat());
            }
        }

        // The profile's fields are copied one by one into the app's own CameraCamcorderProfile,
        // which CameraModel holds and serializes.
        CamcorderProfile camcorderProfile = CamcorderProfile.get(cameraConfig.camera.getFacing(), CameraQuality.QUALITY_HIGH.getCameraQuality());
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

        // The model records the same facing and quality that were used for the profile lookups, so
        // its numbers describe that camera and quality.
        cameraConfig.cameraModel = new CameraModel(
                cameraConfig.camera.getFacing(),
                CameraQuality.QUALITY_HIGH,
                encoderProfiles,
                camcorderProfiles
        );

        cameraConfig.audioSource = MediaRecorder.AudioSource.CAMCORDER;
        cameraConfig.audioSourceName = "CAMCORDER";

        return cameraConfig;
    }

    /**
     * Returns the app-named folder inside the internal cache directory and creates it when absent.
     * The mkdirs result is ignored, so the returned File may not exist if creation failed.
     */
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
     * Uses a subfolder named AppCache. The log prints true only when this call created it, and
     * false when it already existed or mkdirs failed.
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
     * Source of the default fileLocation in both getDefaultValue and fromJSON. Resolving it
     * creates the DCIM subfolder when absent.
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

    /**
     * This helper and the ones below all follow one pattern: take the app-named subfolder of a
     * standard public directory, create it when missing, and log its path.
     */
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
     * Reports any JSONException and returns null. The three enum fields are put as enum objects,
     * and fromJSON later reads them back as strings compared against name().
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

            // Stored as the nested object built by CameraModel's own toJSON. fromJSON accepts it
            // either as an object or as a JSON string.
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
     * Ignores the receiver's fields and returns a new object seeded by getDefaultValue. It then
     * overwrites fields from the stored keys, with per-key fallbacks. One try covers all
     * assignments, so a JSONException part way through leaves every later field at its
     * getDefaultValue value.
     */
    public CameraConfig fromJSON(JSONObject object) {
        CameraConfig cameraConfig = getDefaultValue();

        try {
            JSONObject size = new JSONObject();

            // Non-premium users always get true, whatever is stored. Parsing camera settings
            // therefore also loads SettingConfig.
            if (SettingConfig.getInstance(AppApplication.getInstance().getApplicationContext()).premiumUser) {
                cameraConfig.showFloatingPreview = object.optBoolean("showFloatingPreview", true);
            } else {
                cameraConfig.showFloatingPreview = true;
            }

            cameraConfig.showDashboardPreview = object.optBoolean("showDashboardPreview", true);

            // Accepts the size as a nested object or as a string holding JSON. Text that does not
            // parse throws, which ends the try before the camera and every later field are read.
            if (object.opt("floatingPreviewSize") instanceof JSONObject){
                size = object.optJSONObject("floatingPreviewSize");
            } else {
                size = new JSONObject(object.optString("floatingPreviewSize"));
            }

            // A stored object lacking width or height gives 0 for that side. For example, only a
            // height of 640 yields a size of 0 by 640.
            if (size != null) {
                cameraConfig.floatingPreviewSize = new Size(
                        size.optInt("width", 0),
                        size.optInt("height", 0)
                );
            } else {
                cameraConfig.floatingPreviewSize = new Size(480, 640);
            }

            // Compared with the constant names. A value matching neither BACK nor FRONT keeps the
            // BACK set by getDefaultValue. Changing the camera here does not rebuild cameraModel,
            // which comes from its own key below.
            String facing = object.optString("camera", LensFacing.BACK.name());

            if (facing.equals(LensFacing.BACK.name())) {
                cameraConfig.camera = LensFacing.BACK;
            } else if (facing.equals(LensFacing.FRONT.name())) {
                cameraConfig.camera = LensFacing.FRONT;
            }

            // An absent key reads as OFF, the same as the default. Any text other than ON or OFF
            // keeps the default.
            String cameraFlashLight = object.optString("cameraFlashLight", CameraFlashLight.OFF.name());

            if (cameraFlashLight.equals(CameraFlashLight.ON.name())) {
                cameraConfig.cameraFlashLight = CameraFlashLight.ON;
            } else if (cameraFlashLight.equals(CameraFlashLight.OFF.name())) {
                cameraConfig.cameraFlashLight = CameraFlashLight.OFF;
            }

            // An absent key reads as OFF, so stored objects without it get autofocus off even
            // though getDefaultValue chose ON.
            String cameraAutofocus = object.optString("cameraAutofocus", CameraAutofocus.OFF.name());

            if (cameraAutofocus.equals(CameraAutofocus.ON.name())) {
                cameraConfig.cameraAutofocus = CameraAutofocus.ON;
            } else if (cameraAutofocus.equals(CameraAutofocus.OFF.name())) {
                cameraConfig.cameraAutofocus = CameraAutofocus.OFF;
            }

            cameraConfig.fileFormat = object.optString("fileFormat", "dd_MM_YYYY");
            // The fallback argument is always evaluated, so the DCIM folder is resolved and
            // created on every call.
            cameraConfig.fileLocation = object.optString("fileLocation", getGalleryDirectory(AppApplication.getInstance().getApplicationContext()).getAbsolutePath());
            cameraConfig.cameraLocation = object.optBoolean("cameraLocation", false);
            cameraConfig.checkSound = object.optBoolean("checkSound", false);
            cameraConfig.checkVibration = object.optBoolean("checkVibration", true);
            cameraConfig.checkBatteryLow = object.optBoolean("checkBatteryLow", false);
            cameraConfig.showSecondaryIcon = object.optBoolean("showSecondaryIcon", false);
            cameraConfig.showQuickTileIcon = object.optBoolean("showQuickTileIcon", true);

            cameraConfig.videoOrientation = object.optInt("videoOrientation", 0);
            cameraConfig.videoOrientationName = object.optString("videoOrientationName", "ROTATION 0");

            // The size variable is reused to hold the model object. A string value is parsed as
            // JSON, and a parse failure throws before the audio fields are read, leaving them at
            // their defaults.
            if (object.opt("cameraModel") instanceof JSONObject){
                size = object.optJSONObject("cameraModel");
            } else {
                size = new JSONObject(object.optString("cameraModel"));
            }

            if (size != null) {
                // Replaces the model built by getDefaultValue with the one CameraModel.fromJSON
                // builds from the stored object.
                cameraConfig.cameraModel = new CameraModel().fromJSON(size);
            }

            cameraConfig.audioSource = object.optInt("audioSource", MediaRecorder.AudioSource.CAMCORDER);
            cameraConfig.audioSourceName = object.optString("audioSourceName", "CAMCORDER");
        } catch (JSONException e) {
            AppException.getInstance().catchException(e);
        }

        return cameraConfig;
    }

}
