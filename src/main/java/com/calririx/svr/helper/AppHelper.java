/*
 * Static helpers that the rest of the app calls directly. The three settings objects are stored as
 * JSON strings in one private SharedPreferences file, and each save is mirrored into the signed-in
 * user's USERS document; logout clears that file and the cached instances together. Recording and
 * payment records are written under USERS_DATA/{uid} in Firestore. Other methods show dialogs and
 * toasts that are guarded against finishing activities, start intents and report errors instead of
 * throwing them, read device and heap figures, and convert JSON and images.
 */
package com.calririx.svr.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaActionSound;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.AppState;
import com.calririx.svr.app.InAppPurchase;
import com.calririx.svr.constant.AppTheme;
import com.calririx.svr.constant.FirebaseKeys;
import com.calririx.svr.constant.RecordingType;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.databinding.ToastLayoutBinding;
import com.calririx.svr.model.MemoryDetails;
import com.calririx.svr.service.UploadWorker;
import com.calririx.svr.service.audio.AudioTileService;
import com.calririx.svr.service.video.VideoTileService;
import com.calririx.svr.ui.activity.LoginActivity;
import com.calririx.svr.ui.activity.VideoPlayerActivity;
import com.calririx.svr.ui.fragment.WebViewFragment;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dialog.DialogBuilder;
import pub.devrel.easypermissions.EasyPermissions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's shared helpers: stored settings, toasts and dialogs, links, device details, the
 * recordings' Firestore records and the quick-settings tiles.
 */
public final class AppHelper {
    private static final String TAG = "AppHelper";
    /**
     * One preferences file holds all three settings strings; logout clears the whole file.
     */
    private static final String PREFERENCES = "app_preferences";
    private static final String AUDIO_CONFIG = "audioConfig";
    private static final String CAMERA_CONFIG = "cameraConfig";
    private static final String SETTING_CONFIG = "settingConfig";

    private AppHelper() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs the context's simple class name; for example, a class named HomeActivity gives
     * "screen_view HomeActivity".
     */
    public static void logScreenView(Context context) {
        log("screen_view " + context.getClass().getSimpleName());
    }

    public static void logPaymentEvent(Context context, String basePlanId) {
        log("payment " + basePlanId);
    }

    // region stored settings

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns null when nothing was saved, which SettingConfig.getInstance takes as
     * the cue to use its defaults.
     */
    public static String getAudioConfig(Context context) {
        return preferences(context).getString(AUDIO_CONFIG, null);
    }

    public static String getCameraConfig(Context context) {
        return preferences(context).getString(CAMERA_CONFIG, null);
    }

    public static String getSettingConfig(Context context) {
        return preferences(context).getString(SETTING_CONFIG, null);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background; the
     * same JSON then goes to Firestore if a user is signed in.
     */
    public static void saveAudioConfig(Context context, AudioConfig audioConfig) {
        preferences(context).edit().putString(AUDIO_CONFIG, String.valueOf(audioConfig.toJSON())).apply();
        saveDeviceConfig("audioConfig", String.valueOf(audioConfig.toJSON()));
    }

    public static void saveCameraConfig(Context context, CameraConfig cameraConfig) {
        preferences(context).edit().putString(CAMERA_CONFIG, String.valueOf(cameraConfig.toJSON())).apply();
        saveDeviceConfig("cameraConfig", String.valueOf(cameraConfig.toJSON()));
    }

    public static void saveSettingConfig(Context context, SettingConfig settingConfig) {
        preferences(context).edit().putString(SETTING_CONFIG, String.valueOf(settingConfig.toJSON())).apply();
        saveDeviceConfig("settingConfig", String.valueOf(settingConfig.toJSON()));
    }

    /** The signed-in user's device copy in USERS/{uid}, which the dashboard's next start reads back. */
    private static void saveDeviceConfig(String field, String json) {
        // With no signed-in user, only the local copy is kept.
        FirebaseUser user = AppState.getInstance().getFirebaseUser();
        if (user != null) {
            // An update with the dotted path device.<field> replaces just that nested field and
            // stores the settings as a map rather than a string. Firestore's update succeeds only
            // on an existing USERS document, and its result is not observed here.
            FirebaseFirestore.getInstance().collection("USERS").document(user.getUid())
                    .update(Collections.singletonMap("device." + field, jsonToMap(json)));
        }
    }

    /** Applies the theme of that name (an AppTheme) to the context. */
    public static void applyTheme(Context context, String theme) {
        // A name that matches no AppTheme gets DefaultTheme's style; setTheme affects only views
        // inflated afterwards, so call it before the layout is set.
        context.setTheme(AppTheme.styleOf(theme));
    }

    // endregion

    // region user interface

    public static void showToast(Context context, String message) {
        // The layout is inflated with the caller's context so that its theme styles the layout,
        // while the Toast itself takes the application context.
        ToastLayoutBinding binding = ToastLayoutBinding.inflate(LayoutInflater.from(context));
        binding.tvMessage.setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(binding.getRoot());
        toast.show();
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel; for example, 10 dp at a density of 2.75 is
        // 27.5, which gives 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static String formatDate(Date date) {
        // Uses a 12-hour clock with an AM/PM marker in the device's locale; a new formatter per
        // call means no formatter state is shared between threads.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(date);
    }

    public static void showDialog(Activity activity, String title, String message, boolean dismiss) {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // One flag drives both setCancelable and the OK button; with false, the dialog gets no
        // button at all.
        dialog.setCancelable(dismiss);
        if (dismiss) dialog.setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss());
        // Skipping a finishing activity avoids attaching a window to an activity that is going
        // away.
        if (!activity.isFinishing()) dialog.show();
    }

    /** A newer version must be installed: the dialog cannot be dismissed and leads to it. */
    public static void showUpdateDialog(Activity activity, String message, String link) {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(R.string.check_for_updates);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        // The button only opens the link through openView, which reports rather than throws when
        // nothing can open it.
        dialog.setPositiveButton("Update", (d, which) -> openView(activity, link));
        if (!activity.isFinishing()) dialog.show();
    }

    public static void showPremiumDialog(AppCompatActivity activity) {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(R.string.upgrade_to_premium_plan);
        dialog.setMessage(R.string.remove_ads_amp_unlimited_access);
        dialog.setPositiveButton(R.string.upgrade_to_premium, (d, which) -> InAppPurchase.initPayment(activity));
        dialog.setNegativeButton(R.string.cancel, (d, which) -> d.dismiss());
        if (!activity.isFinishing()) dialog.show();
    }

    public static void accountBlocked(Activity activity) {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle("Account blocked");
        dialog.setMessage("This account has been blocked. Please contact support.");
        dialog.setCancelable(false);
        // Logging out is the only action offered on this non-cancelable dialog.
        dialog.setPositiveButton(R.string.logout, (d, which) -> logout(activity));
        if (!activity.isFinishing()) dialog.show();
    }

    /** Shows the store's review card, when the store allows it. */
    public static void reviewApp(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // requestReviewFlow runs asynchronously, so the activity is checked again when it
        // completes; a failed request shows nothing.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful() && !activity.isFinishing()) {
                manager.launchReviewFlow(activity, task.getResult());
            }
        });
    }

    // endregion

    // region links

    public static void openWebPage(AppCompatActivity activity, String title, String url) {
        // Showing a DialogFragment after the state is saved would throw, so in that case nothing
        // is shown.
        if (!activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
            WebViewFragment.newInstance(title, url).show(activity.getSupportFragmentManager(), WebViewFragment.class.getName());
        }
    }

    public static void openView(Context context, String url) {
        // Uri.parse does not validate the URL; an intent that no app handles is caught in
        // startActivity and reported.
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void launchApp(Context context, String url) {
        openView(context, url);
    }

    public static void openPlayStore(Activity activity) {
        openView(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        startActivity(activity, Intent.createChooser(intent, activity.getString(R.string.share_this_app)));
    }

    public static void emailSupport(Activity activity) {
        // A bare mailto: URI with no address limits the choice to email apps and leaves the
        // recipient for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " - " + activity.getString(R.string.report_a_problem));
        startActivity(activity, intent);
    }

    public static void launchVideoPlayer(Activity activity, String title, String type, Uri uri) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("url", uri.toString());
        // The grant flag lets the player read a content URI that this app has access to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Any
            // failure, such as no app for the intent, is reported and swallowed.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    // endregion

    // region session

    /** Signs out, forgets the cached settings and returns to the login screen. */
    public static void logout(Activity activity) {
        // Session state and progress are cleared first. Then the cached configs are dropped and
        // the preferences cleared, so the next getInstance calls load defaults rather than the old
        // user's settings.
        AppState.getInstance().clear();
        AppProgress.getInstance().hideProgress();
        SettingConfig.instance = null;
        AudioConfig.clearInstance();
        CameraConfig.clearInstance();
        preferences(activity).edit().clear().apply();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Closes this activity and those beneath it in the task, leaving the login screen that was
        // just started.
        ActivityCompat.finishAffinity(activity);
    }

    public static boolean checkAppPermission(Context context, String[] permissions) {
        // True only when every permission in the array is granted.
        return EasyPermissions.hasPermissions(context, permissions);
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android versions, getRunningServices lists only the caller's own services; the
        // match is by fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void enableAudioQuickTileIcon(AppCompatActivity activity) {
        // The tile follows the saved showQuickTileIcon flag; disabling the TileService component
        // removes the tile from those the user can add.
        enableComponent(activity, AudioTileService.class, AudioConfig.getInstance(activity).showQuickTileIcon);
    }

    public static void enableVideoQuickTileIcon(AppCompatActivity activity) {
        enableComponent(activity, VideoTileService.class, CameraConfig.getInstance(activity).showQuickTileIcon);
    }

    private static void enableComponent(Context context, Class<?> component, boolean enabled) {
        // DONT_KILL_APP keeps the process alive while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    // endregion

    // region device

    public static Map<String, Object> getDeviceDetails() {
        Context context = AppApplication.getInstance().getApplicationContext();
        Map<String, Object> details = new HashMap<>();
        details.put("applicationId", context.getPackageName());
        // If the package lookup fails, the version keys are left out and the other details are
        // still returned.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            details.put("versionCode", info.getLongVersionCode());
            details.put("versionName", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            AppException.getInstance().catchException(e);
        }
        details.put("fingerprint", Build.FINGERPRINT);
        details.put("manufacturer", Build.MANUFACTURER);
        details.put("model", Build.MODEL);
        details.put("sdk", Build.VERSION.SDK_INT);
        return details;
    }

    public static MemoryDetails getDeviceMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Figures are whole mebibytes and are truncated. For example, total 64 MB and free 20 MB
        // give used 44, and with max 256 the available heap is 212.
        int mb = 1024 * 1024;
        int used = (int) ((runtime.totalMemory() - runtime.freeMemory()) / mb);
        MemoryDetails memory = new MemoryDetails();
        memory.setAvailableProcessors(runtime.availableProcessors());
        memory.setFreeMemory((int) (runtime.freeMemory() / mb));
        memory.setTotalMemory((int) (runtime.totalMemory() / mb));
        memory.setMaxMemory((int) (runtime.maxMemory() / mb));
        // Max memory and max heap size carry the same figure.
        memory.setMaxHeapSizeInMB((int) (runtime.maxMemory() / mb));
        memory.setUsedMemInMB(used);
        memory.setAvailHeapSizeInMB((int) (runtime.maxMemory() / mb) - used);
        return memory;
    }

    public static void playVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // A single 200 ms pulse at the device's default strength; devices without a vibrator
            // get nothing.
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** The shutter sound that starts (true) or stops (false) a recording. */
    public static void playCameraSound(boolean start) {
        // A new MediaActionSound is created on each call and plays the platform's standard start
        // or stop recording sound.
        new MediaActionSound().play(start ? MediaActionSound.START_VIDEO_RECORDING : MediaActionSound.STOP_VIDEO_RECORDING);
    }

    // endregion

    // region json

    /** The JSON object as maps and lists; JSON that does not parse is reported and gives an empty map. */
    public static Map<String, Object> jsonToMap(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            AppException.getInstance().catchException(e);
            return new HashMap<>();
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each value goes through fromJson, so nested objects and arrays become maps and lists
            // at every depth.
            map.put(key, fromJson(object.get(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(fromJson(((JSONArray) value).get(i)));
            return list;
        }
        // JSONObject.NULL becomes a real null, and strings, numbers and booleans pass through
        // unchanged; for example, {"a":[1,{"b":null}]} gives a=[1, {b=null}].
        return value == JSONObject.NULL ? null : value;
    }

    public static Bitmap convertBase64ToBitmap(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 70, with NO_WRAP so the result is one unbroken line for a
        // document field.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    // endregion

    // region cloud records

    /** Queues the UploadWorker that records a recording in Firestore: at its start (update false) and its end. */
    public static void workManagerRequest(Context context, String path, RecordingType recordingType, boolean update) {
        // The worker receives the file path under "uri", the type's enum name and the update flag.
        // Each call enqueues a separate request with no constraints or uniqueness.
        Data data = new Data.Builder()
                .putString("uri", path)
                .putString("recordingType", recordingType.name())
                .putBoolean("update", update)
                .build();
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(UploadWorker.class).setInputData(data).build());
    }

    /**
     * The collection and the video flag come from the method, while the MIME prefix comes from the
     * recordingType argument.
     */
    public static void saveAudioReferenceToFireStore(Context context, File file, RecordingType recordingType, boolean update) {
        saveReferenceToFireStore(context, file, "AUDIOS", recordingType, update, false);
    }

    public static void saveVideoReferenceToFireStore(Context context, File file, RecordingType recordingType, boolean update) {
        saveReferenceToFireStore(context, file, "VIDEOS", recordingType, update, true);
    }

    /**
     * USERS_DATA/{uid}/{AUDIOS|VIDEOS}/{file name}: created when the recording starts, completed
     * with its duration, size and (for videos) frame details when it stops.
     */
    private static void saveReferenceToFireStore(Context context, File file, String collection, RecordingType recordingType, boolean update, boolean video) {
        FirebaseUser user = AppState.getInstance().getFirebaseUser();
        if (user == null) return;

        Map<String, Object> data = new HashMap<>();
        // The size is sent on both writes, so the stop-time write replaces the start-time size; it
        // is formatted for display, e.g. "1.2 MB".
        data.put("size", android.text.format.Formatter.formatShortFileSize(context, file.length()));
        if (update) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration gives 00:00:00; a non-numeric one throws into the catch
                // below.
                data.put("duration", formatDuration(millis == null ? 0 : Long.parseLong(millis)));
                if (video) {
                    data.put("width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    data.put("height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    data.put("rotation", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null) {
                        // The thumbnail is 160 px wide with its height kept in proportion, so a
                        // 1920×1080 frame gives 160×90; Math.max avoids dividing by a zero width.
                        data.put("thumbnailImage", convertBitmapToBase64(Bitmap.createScaledBitmap(frame, 160, 160 * frame.getHeight() / Math.max(frame.getWidth(), 1), true)));
                    }
                }
            } catch (Exception e) {
                // Anything gathered before the failure is still written by the update below.
                AppException.getInstance().catchException(e);
            } finally {
                try {
                    // release runs even after a failure, and its own errors are reported.
                    retriever.release();
                } catch (Exception e) {
                    AppException.getInstance().catchException(e);
                }
            }
        } else {
            data.put("fileName", file.getName());
            data.put("filePath", file.getAbsolutePath());
            // The file name is also the document id, which is how the stop-time update finds the
            // start-time document.
            data.put("documentID", file.getName());
            // For example, a VIDEO recording clip.mp4 gives "video/mp4", and an AUDIO recording
            // note.3gp gives "audio/3gpp".
            data.put("type", (recordingType == RecordingType.VIDEO ? "video/" : "audio/") + extensionType(file.getName()));
            data.put("duration", formatDuration(0));
            data.put("location", file.getParent());
            data.put(FirebaseKeys.createdTime, new Date());
            data.put(FirebaseKeys.localFile, true);
            data.put(FirebaseKeys.cloudUploaded, false);
            data.put("cloudUrl", "");
        }

        // update merges fields into an existing document and fails if it is missing, so the
        // stop-time write depends on the start-time one; set replaces the whole document. Failures
        // are only reported.
        com.google.firebase.firestore.DocumentReference document = FirebaseFirestore.getInstance().collection("USERS_DATA")
                .document(user.getUid()).collection(collection).document(file.getName());
        (update ? document.update(data) : document.set(data))
                .addOnFailureListener(e -> AppException.getInstance().catchException(e));
    }

    private static String extensionType(String name) {
        // Takes the text after the last dot; a name without a dot yields the whole name, since
        // lastIndexOf gives -1.
        String extension = name.substring(name.lastIndexOf('.') + 1);
        return extension.equals("3gp") ? "3gpp" : extension;
    }

    private static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // For example, 3,725,000 ms is 3725 s, shown as 01:02:05. Milliseconds beyond whole
        // seconds are dropped, and hours are not capped at 24.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** USERS_DATA/{uid}/PAYMENTS/{purchase token}: what was bought. */
    public static void savePaymentReferenceToFireStore(ProductDetails productDetails, BillingResult billingResult, String purchaseToken) {
        FirebaseUser user = AppState.getInstance().getFirebaseUser();
        // The purchase token is both required and used as the document id, so writing the same
        // token again overwrites that record.
        if (user == null || purchaseToken == null) return;

        Map<String, Object> data = new HashMap<>();
        // Missing product details or a missing billing result are stored as null fields rather
        // than stopping the write.
        data.put("productId", productDetails != null ? productDetails.getProductId() : null);
        data.put("productType", productDetails != null ? productDetails.getProductType() : null);
        data.put("responseCode", billingResult != null ? billingResult.getResponseCode() : null);
        data.put("purchaseToken", purchaseToken);
        data.put(FirebaseKeys.createdTime, new Date());
        FirebaseFirestore.getInstance().collection("USERS_DATA").document(user.getUid())
                .collection("PAYMENTS").document(purchaseToken).set(data)
                .addOnFailureListener(e -> AppException.getInstance().catchException(e));
    }

    // endregion
}
