/*
 * Holds the audio recording settings as one shared, process-wide instance. It is read lazily from
 * the JSON text that AppHelper stores and written back through setInstance. getInstance parses the
 * stored text with fromJSON, or falls back to getDefaultValue when nothing is stored or the text
 * does not parse. setInstance replaces the cached object and saves it, and clearInstance drops the
 * cache so the next getInstance reads storage again. toJSON and fromJSON use the same key names,
 * so text written by one reads back through the other. Static helpers resolve and create app-named
 * folders under the cache and public storage directories, and the Music folder supplies the
 * default file location.
 */
package com.calririx.svr.constant.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Size;

import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.helper.AppHelper;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioConfig implements Serializable {
    /**
     * Cached shared object. It is null until getInstance loads it or setInstance assigns it, and
     * clearInstance sets it back to null. Assigning it directly does not save anything.
     */
    public static AudioConfig instance;

    public boolean showFloatingPreview;
    public boolean showDashboardPreview;

    /**
     * Saved as a nested object with width and height keys. The default is 480 by 640.
     */
    public Size floatingPreviewSize;

    /*
     * defaults to dd_MM_YYYY
     * */
    public String fileFormat;

    /*
     * defaults to the app's folder in the public Music directory
     * */
    public String fileLocation;

    public boolean cameraLocation;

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
     * A MediaRecorder.AudioSource constant, saved as an int. audioSourceName is a separate label
     * saved next to it and is not derived from this value here.
     */
    public int audioSource;
    public String audioSourceName;

    public boolean checkBatteryLow;

    /**
     * Only showQuickTileIcon is preset here. Every other field keeps its Java default (false, 0 or
     * null) until getDefaultValue or fromJSON fills it. toJSON reads floatingPreviewSize, so a
     * bare instance must have it set first.
     */
    public AudioConfig() {
        showQuickTileIcon = true;
    }

    /**
     * Loads lazily on the first call. When nothing is stored, defaults are returned but not saved.
     * When the stored text is not valid JSON, the error is reported and the defaults are used
     * instead, also unsaved.
     */
    public static AudioConfig getInstance(Context context) {
        if (instance == null) {
            String json = AppHelper.getAudioConfig(context);

            if (json != null) {
                try {
                    // fromJSON returns a new object built from defaults, so the instance created
                    // here only serves as the receiver and is not the one stored.
                    instance = new AudioConfig().fromJSON(new JSONObject(json));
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
     * Does not touch storage. The next getInstance call rereads the text saved by AppHelper.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * The given object itself becomes the cached instance, so later getInstance calls return that
     * same object. AppHelper writes the stored form.
     */
    public static void setInstance(Context context, AudioConfig audioConfig) {
        instance = audioConfig;

        AppHelper.saveAudioConfig(context, audioConfig);
    }

    /**
     * Builds a new object on every call and neither caches nor saves it. It needs AppApplication's
     * instance, because the default location comes from the Music folder.
     */
    public static AudioConfig getDefaultValue() {
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.showFloatingPreview = false;
        audioConfig.showDashboardPreview = true;
        audioConfig.floatingPreviewSize = new Size(480, 640);

        audioConfig.fileFormat = "dd_MM_YYYY";
        // getMusicDirectory creates the folder on disk, so building defaults has that side effect,
        // including inside every fromJSON call.
        audioConfig.fileLocation = getMusicDirectory(AppApplication.getInstance().getApplicationContext()).getAbsolutePath();
        audioConfig.cameraLocation = false;

        audioConfig.checkBatteryLow = false;

        audioConfig.checkSound = false;
        audioConfig.checkVibration = true;

        audioConfig.showSecondaryIcon = false;
        audioConfig.showQuickTileIcon = true;

        audioConfig.audioSource = MediaRecorder.AudioSource.CAMCORDER;
        audioConfig.audioSourceName = "CAMCORDER";

        return audioConfig;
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
     * Goes one level deeper, into a folder named Cache. The log prints true only when this call
     * created the folder, and false when the folder already existed or mkdirs failed.
     */
    public static File getVideoCacheDirectory(Context context) {
        String directory = context.getString(R.string.app_name);

        File file = new File(
                context.getCacheDir() +
                        File.separator + directory +
                        File.separator + "Cache"
        );

        boolean created = false;

        if (!file.exists()) {
            created = file.mkdirs();
        }

        AppHelper.log(String.valueOf(created));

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
     * Source of the default fileLocation, both in getDefaultValue and as the fallback in fromJSON.
     */
    public static File getMusicDirectory(Context context) {
        String directory = context.getString(R.string.app_name);

        File file = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) +
                        File.separator + directory
        );

        if (!file.exists()) file.mkdirs();

        AppHelper.log("getStorageDirectory " + file.getAbsolutePath());

        return file;
    }

    /**
     * Reports any JSONException and returns null. floatingPreviewSize must be non-null, because
     * its width is read before any put.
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
            jsonObject.put("fileFormat", fileFormat);
            jsonObject.put("fileLocation", fileLocation);
            jsonObject.put("cameraLocation", cameraLocation);
            jsonObject.put("checkSound", checkSound);
            jsonObject.put("checkVibration", checkVibration);
            jsonObject.put("checkBatteryLow", checkBatteryLow);
            jsonObject.put("showSecondaryIcon", showSecondaryIcon);
            jsonObject.put("showQuickTileIcon", showQuickTileIcon);
            jsonObject.put("audioSource", audioSource);
            jsonObject.put("audioSourceName", audioSourceName);

            return jsonObject;
        } catch (JSONException e) {
            AppException.getInstance().catchException(e);
        }

        return null;
    }

    /**
     * Ignores the receiver's own fields. It returns a new object seeded by getDefaultValue and
     * overwrites each field from the matching key, with a per-key fallback when the key is absent.
     * One try covers every assignment, so a JSONException stops it midway and the later fields
     * keep their getDefaultValue values.
     */
    public AudioConfig fromJSON(JSONObject object) {
        AudioConfig audioConfig = AudioConfig.getDefaultValue();

        try {
            JSONObject size = new JSONObject();

            // An absent key yields true here, although getDefaultValue sets false.
            audioConfig.showFloatingPreview = object.optBoolean("showFloatingPreview", true);
            audioConfig.showDashboardPreview = object.optBoolean("showDashboardPreview", true);

            // Accepts the size either as a nested object or as a string holding JSON. Text that
            // does not parse throws, which ends the try before fileFormat and the later fields are
            // read.
            if (object.opt("floatingPreviewSize") instanceof JSONObject){
                size = object.optJSONObject("floatingPreviewSize");
            } else {
                size = new JSONObject(object.optString("floatingPreviewSize"));
            }

            // A stored object lacking width or height gives 0 for that side. For example, an
            // object with only width 320 yields a size of 320 by 0.
            if (size != null) {
                audioConfig.floatingPreviewSize = new Size(
                        size.optInt("width", 0),
                        size.optInt("height", 0)
                );
            } else {
                audioConfig.floatingPreviewSize = new Size(480, 640);
            }

            audioConfig.fileFormat = object.optString("fileFormat", "dd_MM_YYYY");
            // Java evaluates the fallback argument even when the key is present, so the Music
            // folder is resolved and created on every call.
            audioConfig.fileLocation = object.optString("fileLocation", getMusicDirectory(AppApplication.getInstance().getApplicationContext()).getAbsolutePath());
            audioConfig.cameraLocation = object.optBoolean("cameraLocation", false);
            audioConfig.checkSound = object.optBoolean("checkSound", false);
            audioConfig.checkVibration = object.optBoolean("checkVibration", true);
            audioConfig.checkBatteryLow = object.optBoolean("checkBatteryLow", false);
            audioConfig.showSecondaryIcon = object.optBoolean("showSecondaryIcon", false);
            audioConfig.showQuickTileIcon = object.optBoolean("showQuickTileIcon", true);
            audioConfig.audioSource = object.optInt("audioSource", MediaRecorder.AudioSource.CAMCORDER);
            audioConfig.audioSourceName = object.optString("audioSourceName", "CAMCORDER");
        } catch (JSONException e) {
            AppException.getInstance().catchException(e);
        }

        return audioConfig;
    }

}
