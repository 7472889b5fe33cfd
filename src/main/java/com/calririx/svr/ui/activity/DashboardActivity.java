/*
 * Runs the dashboard for a signed-in user: a two-tab pager for video and audio recording, a
 * premium banner, a profile menu dialog and an exit dialog. onCreate wires views and back
 * handling, and only when AppState holds a Firebase user does it load the photo, build the tabs
 * and observe the remote app config; without a user it logs out. Each non-null config emission
 * applies the kill, session, version and payment rules, then reads the user's Firestore document,
 * rebuilds the setting, camera and audio configs and writes the whole document back. The configs
 * are stored locally only after that write succeeds. onResume starts a Play in-app update check,
 * keeping its install listener in fields so that only the latest one stays registered until
 * onDestroy.
 */
package com.calririx.svr.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.adapty.Adapty;
import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.calririx.svr.R;
import com.calririx.svr.adapter.DashboardTabAdapter;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.AppState;
import com.calririx.svr.app.InAppPurchase;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.PaymentEnum;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.helper.CameraDetails;
import com.calririx.svr.model.DeviceDetails;
import com.calririx.svr.ui.fragment.AccountFragment;
import com.calririx.svr.ui.fragment.SettingFragment;
import com.calririx.svr.ui.fragment.SubscriptionPlanFragment;
import com.calririx.svr.ui.fragment.UsersFragment;
import com.calririx.svr.viewmodel.AppConfigLiveData;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.DialogBuilder;
import options.PhotoOptions;

/**
 * Listens for clicks on the upgrade banner and channel icon, and for show, dismiss and cancel of
 * the profile dialog, which it passes as itself.
 */
public class DashboardActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    private FirebaseUser user;
    private AppCompatImageView profilePicture;
    private AppCompatImageView iv_whatsapp_channel;
    private LottieAnimationView lottie_game;
    public LinearLayoutCompat ll_upgrade;
    private ViewPager2 view_pager;
    private DashboardTabAdapter dashboardTabAdapter;
    AppCompatTextView tv_message, tv_premium_title, tv_premium_description;
    /**
     * Banner ad view inflated by loadExitAd for non-premium users. showExitDialog places it in the
     * exit dialog once and then clears it.
     */
    private View exit_adView;
    /**
     * Set in onCreate and cleared in onDestroy. Code without an activity reference, such as the
     * subscription query callback, reads it and gets null once this activity is destroyed.
     */
    public static DashboardActivity instance;

    /**
     * The views must be found before listener() attaches handlers to them. setupTab must run
     * before listenRemoteConfig, because the config callback sets dashboardTabAdapter on the pager
     * again. Camera setup runs before the user check, so it also runs when the session is then
     * destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        instance = this;

        findIDS();

        listener();

        handleOnBackPressed();

        setupCameraDetails();

        // getUserDetails, mergeFirebaseData and profile read this field without a null check. The
        // first two are only reached through the observer that is registered on the non-null
        // branch below.
        user = AppState.getInstance().getFirebaseUser();

        if (user != null) {

            setUserDetails();

            setupTab();

            listenRemoteConfig();

        } else {

            sessionDestroy();

        }

    }

    private void findIDS() {

        profilePicture = findViewById(R.id.profilePicture);
        iv_whatsapp_channel = findViewById(R.id.iv_whatsapp_channel);
        lottie_game = findViewById(R.id.lottie_game);
        ll_upgrade = findViewById(R.id.ll_upgrade);
        view_pager = findViewById(R.id.view_pager);
        tv_message = findViewById(R.id.tv_message);
        tv_premium_title = findViewById(R.id.tv_premium_title);
        tv_premium_description = findViewById(R.id.tv_premium_description);

        // Placeholder texts, replaced by onMergeComplete once the Firestore write succeeds.
        tv_premium_title.setText("Loading");
        tv_premium_description.setText("Please wait...");

    }

    private void listener() {

        ll_upgrade.setOnClickListener(this);
        iv_whatsapp_channel.setOnClickListener(this);

    }

    private void sessionDestroy() {

        AppHelper.showToast(DashboardActivity.this, "Session Destroy.");

        AppHelper.logout(DashboardActivity.this);

    }

    /**
     * Failure listener for the Firestore read. The exception is not inspected: any failure shows
     * the same toast and logs out, as a missing session does.
     */
    private void onUserDetailsFailure(Exception e) {

        AppHelper.showToast(DashboardActivity.this, "Session Destroy.");

        AppHelper.logout(DashboardActivity.this);

    }

    private void setUserDetails() {

        // Without a photo URL the view keeps whatever image the layout gives it.
        if (user.getPhotoUrl() != null) {
            Glide.with(DashboardActivity.this).load(user.getPhotoUrl()).apply(PhotoOptions.profilePhotoOptions()).placeholder(R.drawable.image_place).error(R.drawable.image_place).into(profilePicture);
        }

    }

    private void setupTab() {

        // The adapter is given a Lifecycle whose add and remove calls ignore observers and whose
        // state is always INITIALIZED, not the activity's lifecycle.
        dashboardTabAdapter = new DashboardTabAdapter(getSupportFragmentManager(), new Lifecycle() {

            @Override
            public void addObserver(@NonNull LifecycleObserver observer) {
            }

            @Override
            public void removeObserver(@NonNull LifecycleObserver observer) {
            }

            @NonNull
            @Override
            public State getCurrentState() {
                return State.INITIALIZED;
            }

        });

        // Swiping is off, so pages change only through the tab strip, which moves the pager in
        // code.
        view_pager.setUserInputEnabled(false);
        view_pager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);

        view_pager.setAdapter(dashboardTabAdapter);

        TabLayout tabLayout = findViewById(R.id.tab_layout);

        // The mediator calls configureTabItem for each adapter position to set its icon and text.
        // attach must come after setAdapter, because TabLayoutMediator throws if the pager has no
        // adapter when it attaches.
        TabLayoutMediator tabMediator = new TabLayoutMediator(tabLayout, view_pager, (tab, position) -> configureTabItem(tab, position));

        tabMediator.attach();

    }

    private void setupCameraDetails() {

        CameraDetails.setupCamera(this);

    }

    private void listenRemoteConfig() {

        // Observed with this activity as lifecycle owner, so callbacks arrive only while it is
        // started and stop after it is destroyed. Null emissions are skipped. Each non-null one
        // reruns the whole sequence, including another Firestore read and write.
        AppConfigLiveData.getInstance().getAppConfigLiveData().observe(DashboardActivity.this, appConfig -> {

            if (appConfig != null) {

                view_pager.setAdapter(dashboardTabAdapter);

                setupRemoteConfigData(appConfig);

                // Runs even when setupRemoteConfigData returned early for a kill, logout or update
                // rule.
                getUserDetails();

            }

        });

    }

    private void getUserDetails() {

        // Reads the document USERS/{uid}, the same path mergeFirebaseData writes. The complete
        // listener handles a successful read, and the failure listener handles a failed one.
        DocumentReference device = FirebaseFirestore.getInstance().collection("USERS").document(user.getUid());

        device.get().addOnCompleteListener(task -> {

            if (task.isComplete() && task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {

                try {

                    Gson gson = new Gson();

                    // The Firestore map goes through Gson and org.json so the nested "device"
                    // entries can be read back as JSON text. optString on a nested object returns
                    // its JSON form, which is parsed again below.
                    String json = gson.toJson(task.getResult().getData());

                    JSONObject jsonObject = new JSONObject(json);

                    String deviceDetails = jsonObject.optJSONObject("device").optString("deviceDetails");

                    String settingConfig = jsonObject.optJSONObject("device").optString("settingConfig");

                    String cameraConfig = jsonObject.optJSONObject("device").optString("cameraConfig");

                    String audioConfig = jsonObject.optJSONObject("device").optString("audioConfig");

                    // A missing "device" entry or config key makes one of these steps throw, which
                    // sends control to the catch block and its local fallback.
                    SettingConfig setting = new SettingConfig().fromJSON(new JSONObject(settingConfig));

                    CameraConfig camera = new CameraConfig().fromJSON(new JSONObject(cameraConfig));

                    AudioConfig audio = new AudioConfig().fromJSON(new JSONObject(audioConfig));

                    DeviceDetails device_details = new Gson().fromJson(deviceDetails, DeviceDetails.class);

                    // A blocked account stops here: nothing is written and the local configs are
                    // left as they are.
                    if (setting.userBlocked) {

                        AppHelper.accountBlocked(DashboardActivity.this);

                    } else {

                        mergeFirebaseData(setting, camera, audio, device_details);

                    }

                } catch (Exception e) {

                    // Any parse failure falls back to the locally stored configs and the current
                    // device details, which mergeFirebaseData then writes over the remote
                    // document.
                    SettingConfig setting = SettingConfig.getInstance(DashboardActivity.this);

                    CameraConfig camera = CameraConfig.getInstance(DashboardActivity.this);

                    AudioConfig audio = AudioConfig.getInstance(DashboardActivity.this);

                    // Serialising with Gson and parsing again turns the value from
                    // AppHelper.getDeviceDetails into a DeviceDetails instance with the same
                    // fields.
                    DeviceDetails device_details = new Gson().fromJson(new Gson().toJson(AppHelper.getDeviceDetails()), DeviceDetails.class);

                    mergeFirebaseData(setting, camera, audio, device_details);

                }

            } else if (task.isSuccessful()) {

                // No profile yet: the local copy becomes it. A failed read goes to the failure
                // listener alone.
                SettingConfig setting = SettingConfig.getInstance(DashboardActivity.this);

                CameraConfig camera = CameraConfig.getInstance(DashboardActivity.this);

                AudioConfig audio = AudioConfig.getInstance(DashboardActivity.this);

                DeviceDetails device_details = new Gson().fromJson(new Gson().toJson(AppHelper.getDeviceDetails()), DeviceDetails.class);

                mergeFirebaseData(setting, camera, audio, device_details);

            }

        }).addOnFailureListener(this::onUserDetailsFailure);

    }

    /**
     * Builds the full user document and writes it with set(), which without merge options replaces
     * the whole document rather than updating fields. The setting, camera and audio objects passed
     * on to onMergeComplete are the ones just written, so the local copy matches the remote one.
     */
    private void mergeFirebaseData(SettingConfig setting, CameraConfig camera, AudioConfig audio, DeviceDetails device_details) {

        Map<String, Object> userData = new HashMap<>();

        Map<String, Object> userDetails = new HashMap<>();

        userDetails.put("uid", user.getUid());

        if (user.isAnonymous()) {

            // Anonymous users have no email, so the uid fills the email field and the guest name
            // string fills the name. The profile dialog shows them the same way.
            userDetails.put("name", getString(R.string.guest_user));

            userDetails.put("email", user.getUid());

        } else {

            userDetails.put("name", user.getDisplayName());

            userDetails.put("email", user.getEmail());

        }

        userDetails.put("number", user.getPhoneNumber());

        userDetails.put("photo", user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null);

        userDetails.put("providerId", user.getProviderId());

        userDetails.put("tenantId", user.getTenantId());

        // Without metadata these fields hold the integer 0 rather than a Date, so readers of the
        // document meet both types.
        userDetails.put("creationTimestamp", user.getMetadata() != null ? new Date(user.getMetadata().getCreationTimestamp()) : 0);

        userDetails.put("lastSignInTimestamp", user.getMetadata() != null ? new Date(user.getMetadata().getLastSignInTimestamp()) : 0);

        Map<String, Object> device = new HashMap<>();

        // Device and memory details always describe the current device. The device_details
        // argument only decides below whether the stored camera and audio configs are reused.
        device.put("deviceDetails", AppHelper.getDeviceDetails());

        device.put("memoryDetails", AppHelper.getDeviceMemory());

        CameraConfig savedCamera;

        AudioConfig savedAudio;

        // Stored configs are only reused when they come from this same build on this same device
        if (device_details.getApplicationId().equals("com.calririx.svr.pro") && device_details.getVersionCode() == 28 && device_details.getFingerprint().equals(android.os.Build.FINGERPRINT)) {

            // Example: a document written under versionCode 27, or on a device with another build
            // fingerprint, fails the check, so camera and audio revert to defaults. The setting
            // config is kept in both branches.
            device.put("cameraConfig", AppHelper.jsonToMap(camera.toJSON().toString()));

            device.put("audioConfig", AppHelper.jsonToMap(audio.toJSON().toString()));

            savedCamera = camera;

            savedAudio = audio;

        } else {

            savedCamera = CameraConfig.getDefaultValue();

            savedAudio = AudioConfig.getDefaultValue();

            // The defaults are put in as config objects, which Firestore maps through its own
            // object serialisation. The reuse branch stores maps built from toJSON instead.
            device.put("cameraConfig", savedCamera);

            device.put("audioConfig", savedAudio);

        }

        // The setting config read from the document, or the local one, is written back as is, so
        // flags such as premiumUser carry over.
        device.put("settingConfig", AppHelper.jsonToMap(setting.toJSON().toString()));

        userData.put("userDetails", userDetails);

        userData.put("device", device);

        // A sentinel that Firestore replaces with the server's time when the write lands.
        userData.put("lastUpdateTime", FieldValue.serverTimestamp());

        DocumentReference reference = FirebaseFirestore.getInstance().collection("USERS").document(user.getUid());

        // The complete listener runs on success and on failure alike. onMergeComplete acts only on
        // success or cancellation, leaving failures to onMergeFailure.
        reference.set(userData).addOnCompleteListener(task -> onMergeComplete(setting, savedAudio, savedCamera, task)).addOnFailureListener(this::onMergeFailure);

    }

    /**
     * Local configs are replaced only after the remote write succeeded. The banner text then
     * follows the premiumUser flag that was just saved.
     */
    private void onMergeComplete(SettingConfig setting, AudioConfig audio, CameraConfig camera, Task<Void> task) {

        if (task.isSuccessful() && task.isComplete()) {

            SettingConfig.setInstance(DashboardActivity.this, setting);

            AudioConfig.setInstance(DashboardActivity.this, audio);

            CameraConfig.setInstance(DashboardActivity.this, camera);

            if (setting.premiumUser) {

                tv_premium_title.setText("Premium Plan Activated");

                tv_premium_description.setText("Enjoy Ad-free | Unlimited Access");

            } else {

                tv_premium_title.setText(getResources().getString(R.string.upgrade_to_premium_plan));

                tv_premium_description.setText(getResources().getString(R.string.remove_ads_amp_unlimited_access));

            }

        } else if (task.isCanceled()) {

            // A failed write is handled by onMergeFailure alone.
            AppHelper.showToast(DashboardActivity.this, getString(R.string.session_destroy));

            AppHelper.logout(DashboardActivity.this);

        }

    }

    /**
     * Any failed write ends the session, the same way a failed read does.
     */
    private void onMergeFailure(Exception e) {

        AppHelper.showToast(DashboardActivity.this, getString(R.string.session_destroy));

        AppHelper.logout(DashboardActivity.this);

    }

    /**
     * Rules are applied in order, and each of the first three returns early, skipping payment,
     * messages, ads and the review prompt. Everything runs inside one try, so an exception, for
     * example from valueOf on a provider name that is not a PaymentEnum constant, is reported and
     * the remaining steps are skipped.
     */
    public void setupRemoteConfigData(AppConfig appConfig) {

        try {

            if (appConfig.KILL_APP) {

                ActivityCompat.finishAffinity(this);

                return;

            }

            if (appConfig.DESTROY_SESSION) {

                AppHelper.logout(this);

                return;

            }

            long versionCode = 28L;

            long appVersion = appConfig.LATEST_APP_VERSION;

            // Example: LATEST_APP_VERSION 29 gives 28 < 29, so the update dialog shows and nothing
            // after it runs. A value of 28 or lower continues.
            if (versionCode < appVersion) {

                AppHelper.showUpdateDialog(DashboardActivity.this, appConfig.LATEST_APP_UPDATE_MESSAGE, appConfig.LATEST_APP_LINK);

                return;

            }

            SettingConfig setting = SettingConfig.getInstance(DashboardActivity.this);

            // The provider decides where premium status comes from. For Adapty and Subscription,
            // the premium dialog check waits for the asynchronous result. Any other provider
            // checks the stored flag right away.
            if (PaymentEnum.valueOf(appConfig.PAYMENT_PROVIDER_PRIORITY) == PaymentEnum.Adapty) {

                Adapty.getProfile(result -> onAdaptyProfileResult(setting, appConfig, result));

            } else if (PaymentEnum.valueOf(appConfig.PAYMENT_PROVIDER_PRIORITY) == PaymentEnum.Subscription) {

                // A new BillingClient is built on every config emission. Its purchase-update
                // listener does nothing, because only existing subscriptions are queried here.
                BillingClient billingClient = BillingClient.newBuilder(AppApplication.getInstance()).setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                    }
                }).enablePendingPurchases().build();

                billingClient.startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                        // If setup does not return OK, nothing follows: premium status stays as
                        // stored and no premium dialog is considered.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();

                            billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {

                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                        // The stored premium flag is overwritten with the result
                                        // of isSubscriptionActive over the returned subscriptions,
                                        // whether true or false.
                                        boolean subscription_active = SubscriptionPlanFragment.isSubscriptionActive(purchases);

                                        SettingConfig config = SettingConfig.getInstance(DashboardActivity.instance);

                                        config.premiumUser = subscription_active;

                                        SettingConfig.setInstance(DashboardActivity.instance, config);

                                    }

                                    // Runs whether or not the query returned OK, using the setting
                                    // object read before the connection started.
                                    checkAndShowPremiumDialog(appConfig, setting);

                                }
                            });

                        }

                    }

                    @Override
                    public void onBillingServiceDisconnected() {

                    }

                });

            } else {

                checkAndShowPremiumDialog(appConfig, setting);

            }

            // The game icon shows only for a non-empty GAME_URL. openGame reads the URL again from
            // AppConfig when clicked.
            lottie_game.setVisibility(TextUtils.isEmpty(appConfig.GAME_URL) ? View.GONE : View.VISIBLE);

            if (appConfig.SHOW_MESSAGE) {

                try {

                    // MESSAGE is expected to be a JSON object with title, message and dismiss
                    // keys. Malformed JSON is reported by the inner catch, and the later steps
                    // still run.
                    JSONObject jsonObject = new JSONObject(appConfig.MESSAGE);

                    AppHelper.showDialog(this, jsonObject.optString("title"), jsonObject.optString("message"), jsonObject.optBoolean("dismiss"));

                } catch (JSONException e) {

                    AppException.getInstance().catchException(e);

                }

            }

            if (appConfig.SHOW_BREAKING_NEWS) {

                tv_message.setVisibility(View.VISIBLE);

                tv_message.setText(appConfig.BREAKING_NEWS);

                // A TextView marquee scrolls only while the view is selected and single-line, so
                // both are set for the news text.
                tv_message.setSelected(true);

                tv_message.setSingleLine(true);

            } else {

                tv_message.setVisibility(View.GONE);

            }

            // Reads the stored premium flag, which the Adapty or billing callbacks above may not
            // have updated yet.
            loadExitAd();

            AppHelper.reviewApp(this);

        } catch (Exception e) {

            AppException.getInstance().catchException(e);

        }

    }

    /**
     * Premium means the profile has a "premium" access level and it is active. An Adapty error is
     * reported and leaves the setting unchanged. Either way, the premium dialog check follows.
     */
    private void onAdaptyProfileResult(SettingConfig setting, AppConfig appConfig, AdaptyResult<AdaptyProfile> result) {

        if (result instanceof AdaptyResult.Success) {

            AdaptyProfile.AccessLevel accessLevel = ((AdaptyResult.Success<AdaptyProfile>) result).getValue().getAccessLevels().get("premium");

            setting.premiumUser = accessLevel != null && accessLevel.isActive();

            SettingConfig.setInstance(DashboardActivity.this, setting);

        } else if (result instanceof AdaptyResult.Error) {

            AdaptyError error = ((AdaptyResult.Error) result).getError();

            AppException.getInstance().catchException(error);

        }

        checkAndShowPremiumDialog(appConfig, setting);

    }

    private void checkAndShowPremiumDialog(AppConfig appConfig, SettingConfig setting) {

        // The payment page opens only when remote config asks for it, no video or audio recording
        // service is running, and the user is not premium. An active recording therefore never
        // gets this popup.
        if (appConfig.AUTO_SHOW_PAYMENT_PAGE && !AppApplication.getInstance().isVideoServiceRunning() && !AppApplication.getInstance().isAudioServiceRunning()) {

            if (!setting.premiumUser) {

                AppHelper.showPremiumDialog(DashboardActivity.this);

            }

        }

    }

    private void loadExitAd() {

        SettingConfig setting = SettingConfig.getInstance(this);

        if (!setting.premiumUser) {

            // Inflated without a parent so the exit dialog can host it later. Each call replaces
            // any previously inflated view.
            exit_adView = getLayoutInflater().inflate(R.layout.banner_adview, null);

            InAppAdRequest.getInstance(this).bannerAds(exit_adView);

        }

    }

    @Override
    public void onResume() {

        super.onResume();

        // A silent check on every resume, including the first. The toast for "no update" appears
        // only when a caller passes true.
        checkAppUpdate(false);

    }

    @Override
    public void onDestroy() {

        instance = null;

        // Unregistering stops the update manager from calling back into a destroyed activity.
        if (installListener != null) installUpdateManager.unregisterListener(installListener);

        super.onDestroy();

    }

    /**
     * Public with a View parameter, the signature of a layout onClick handler. The view itself is
     * not used.
     */
    public void setting(View view) {

        SettingFragment.newInstance().show(getSupportFragmentManager(), "SettingFragment");

    }

    public void game(View view) {

        // openGame is passed as the callback of the interstitial request rather than called
        // directly.
        InAppAdRequest.getInstance(this).interstitialAd(this::openGame);

    }

    /**
     * Builds the profile menu as a full-width dialog pinned to the top. This activity is its show,
     * dismiss and cancel listener, which keeps dialogVisible in step. Every view lookup may return
     * null if the layout lacks that id, so each use is guarded.
     */
    public void profile(View view) {

        DialogBuilder dialogBuilder = new DialogBuilder(this);

        dialogBuilder.setProfileLayout();

        AlertDialog dialog = dialogBuilder.create();

        dialog.setOnShowListener(this);

        dialog.setOnDismissListener(this);

        dialog.setOnCancelListener(this);

        dialog.show();

        // Window gravity and size are set after show(), because the dialog applies its own window
        // layout when shown.
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.TOP);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatImageView iv_profile = dialog.findViewById(R.id.iv_profile);

        TextView tv_name = dialog.findViewById(R.id.tv_name);

        TextView tv_email = dialog.findViewById(R.id.tv_email);

        TextView tv_help = dialog.findViewById(R.id.tv_help);

        TextView tv_privacy = dialog.findViewById(R.id.tv_privacy);

        TextView tv_terms_of_services = dialog.findViewById(R.id.tv_terms_of_services);

        AppCompatImageView iv_close = dialog.findViewById(R.id.iv_close);

        MaterialCardView card_upgrade = dialog.findViewById(R.id.card_upgrade);

        MaterialCardView card_account = dialog.findViewById(R.id.card_account);

        MaterialCardView card_setting = dialog.findViewById(R.id.card_setting);

        MaterialCardView card_whatsapp_help = dialog.findViewById(R.id.card_whatsapp_help);

        MaterialCardView card_email_help = dialog.findViewById(R.id.card_email_help);

        MaterialCardView card_logout = dialog.findViewById(R.id.card_logout);

        MaterialCardView card_users = dialog.findViewById(R.id.card_users);

        SettingConfig setting = SettingConfig.getInstance(DashboardActivity.this);

        // Premium users don't see the upgrade card, but its click handler is still attached below.
        if (setting.premiumUser) {

            if (card_upgrade != null) {

                card_upgrade.setVisibility(View.GONE);

            }

        }

        if (card_upgrade != null) {

            card_upgrade.setOnClickListener(v -> onUpgradeClick(dialog, v));

        }

        if (iv_close != null) {

            iv_close.setOnClickListener(v -> dismissProfileDialog(dialog, v));

        }

        if (card_account != null) {

            card_account.setOnClickListener(v -> onAccountClick(dialog, v));

        }

        if (card_setting != null) {

            card_setting.setOnClickListener(v -> onSettingClick(dialog, v));

        }

        if (card_logout != null) {

            card_logout.setOnClickListener(v -> onLogoutClick(dialog, v));

        }

        if (card_users != null) {

            card_users.setOnClickListener(v -> onUsersClick(dialog, v));

        }

        if (card_whatsapp_help != null) {

            card_whatsapp_help.setOnClickListener(v -> onWhatsappSupportClick(dialog, v));

        }

        if (card_email_help != null) {

            card_email_help.setOnClickListener(v -> onEmailSupportClick(dialog, v));

        }

        if (tv_help != null) {

            tv_help.setOnClickListener(v -> openHelpSupport(dialog, v));

        }

        if (tv_privacy != null) {

            tv_privacy.setOnClickListener(v -> openPrivacyPolicy(dialog, v));

        }

        if (tv_terms_of_services != null) {

            tv_terms_of_services.setOnClickListener(v -> openTermsOfService(dialog, v));

        }

        if (user.isAnonymous()) {

            if (tv_name != null) {

                tv_name.setText(R.string.guest_user);

            }

            if (tv_email != null) {

                tv_email.setText(user.getUid());

            }

        } else {

            if (user.getPhotoUrl() != null && iv_profile != null) {

                Glide.with(this).load(user.getPhotoUrl()).apply(PhotoOptions.profilePhotoOptions()).placeholder(R.mipmap.ic_launcher).into(iv_profile);

            }

            if (tv_name != null) {

                tv_name.setText(user.getDisplayName());

            }

            if (tv_email != null) {

                tv_email.setText(user.getEmail());

            }

        }

    }

    private static void dismissProfileDialog(AlertDialog dialog, View view) {

        dialog.dismiss();

    }

    /** The profile dialog, like the bottom sheets, keeps dialogVisible true while shown. */
    @Override
    public void onShow(DialogInterface dialog) {

        dialogVisible = true;

    }

    /**
     * Android's Dialog.cancel also dismisses, so a cancelled dialog reaches both this method and
     * onCancel, and either clears the flag.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

        dialogVisible = false;

    }

    @Override
    public void onCancel(DialogInterface dialog) {

        dialogVisible = false;

    }

    private void onAccountClick(AlertDialog dialog, View view) {

        dialog.dismiss();

        AccountFragment.newInstance().show(getSupportFragmentManager(), "AccountFragment");

    }

    private void openTermsOfService(AlertDialog dialog, View view) {

        dialog.dismiss();

        AppHelper.openWebPage(DashboardActivity.this, "Terms of Service", AppConfig.getInstance().TERMS_CONDITION);

    }

    private void openPrivacyPolicy(AlertDialog dialog, View view) {

        dialog.dismiss();

        AppHelper.openWebPage(DashboardActivity.this, "Privacy Policy", AppConfig.getInstance().PRIVACY_POLICY);

    }

    private void openHelpSupport(AlertDialog dialog, View view) {

        dialog.dismiss();

        AppHelper.openWebPage(DashboardActivity.this, "Help & Support", AppConfig.getInstance().SUPPORT);

    }

    private void onEmailSupportClick(AlertDialog dialog, View view) {

        dialog.dismiss();

        AppHelper.emailSupport(DashboardActivity.this);

    }

    /**
     * Chat support is for premium users only. Others get the premium dialog instead.
     */
    private void onWhatsappSupportClick(AlertDialog dialog, View view) {

        dialog.dismiss();

        SettingConfig config = SettingConfig.getInstance(this);

        if (config.premiumUser) {

            AppHelper.launchApp(DashboardActivity.this, AppConfig.getInstance().WHATSAPP_SUPPORT);

        } else {

            AppHelper.showPremiumDialog(DashboardActivity.this);

        }

    }

    /**
     * The users screen is limited to premium users in the same way.
     */
    private void onUsersClick(AlertDialog dialog, View view) {

        dialog.dismiss();

        SettingConfig setting = SettingConfig.getInstance(DashboardActivity.this);

        if (setting.premiumUser) {

            UsersFragment.newInstance().show(getSupportFragmentManager(), "UsersFragment");

        } else {

            AppHelper.showPremiumDialog(DashboardActivity.this);

        }

    }

    private void onLogoutClick(AlertDialog dialog, View view) {

        dialog.dismiss();

        AppHelper.logout(DashboardActivity.this);

    }

    private void onSettingClick(AlertDialog dialog, View view) {

        dialog.dismiss();

        SettingFragment.newInstance().show(getSupportFragmentManager(), "SettingFragment");

    }

    private void onUpgradeClick(AlertDialog dialog, View view) {

        dialog.dismiss();

        InAppPurchase.initPayment(DashboardActivity.this);

    }

    /**
     * Exceptions from starting a payment or launching the channel link are reported instead of
     * crashing the activity.
     */
    @Override
    public void onClick(View view) {

        try {

            if (view.getId() == R.id.ll_upgrade) {

                InAppPurchase.initPayment(DashboardActivity.this);

            } else if (view.getId() == R.id.iv_whatsapp_channel) {

                AppHelper.launchApp(DashboardActivity.this, AppConfig.getInstance().WHATSAPP_CHANNEL_LINK);

            }

        } catch (Exception e) {

            AppException.getInstance().catchException(e);

        }

    }

    private void openGame() {

        try {

            String url = AppConfig.getInstance().GAME_URL;

            // Opens the game URL in a Custom Tab with the title and URL bar hidden. Any exception,
            // for example from a missing URL or no browser to handle it, is reported.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.setInstantAppsEnabled(true);

            builder.setShowTitle(false);

            builder.setUrlBarHidingEnabled(true);

            CustomTabsIntent customTabsIntent = builder.build();

            customTabsIntent.launchUrl(DashboardActivity.this, Uri.parse(url));

        } catch (Exception e) {

            AppException.getInstance().catchException(e);

        }

    }

    /**
     * Only positions 0 and 1 get an icon and text. Any other position keeps an empty tab.
     */
    private void configureTabItem(TabLayout.Tab tab, int position) {

        if (position == 0) {

            tab.setIcon(ContextCompat.getDrawable(this, R.drawable.baseline_videocam_24));

            tab.setText("Video Recorder");

        } else if (position == 1) {

            tab.setIcon(ContextCompat.getDrawable(this, R.drawable.baseline_audiotrack_24));

            tab.setText("Audio Recorder");

        }

    }

    private void handleOnBackPressed() {

        // Enabled for the activity's whole life, so every back press opens the exit dialog instead
        // of finishing.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {

                showExitDialog();

            }

        };

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

    }

    /**
     * The message depends on whether a recording service is running. If the dialog cannot be
     * built, the app exits anyway, so back still leaves it.
     */
    private void showExitDialog() {

        try {

            DialogBuilder dialogBuilder = new DialogBuilder(this);

            dialogBuilder.setTitle("Are you sure want to exit ?");

            if (AppApplication.getInstance().isVideoServiceRunning() || AppApplication.getInstance().isAudioServiceRunning()) {

                dialogBuilder.setMessage("Don't worry, your recording will continue in the background even after exiting the app.");

            } else {

                dialogBuilder.setMessage("Enjoying our app? Your feedback helps us improve! Share your thoughts or rate us.");

            }

            dialogBuilder.setCancelable(true);

            if (exit_adView != null) {

                dialogBuilder.setView(exit_adView);

            }

            // finishAffinity closes this activity and every activity below it in the same task.
            dialogBuilder.setPositiveButton("Yes", (dialog, which) -> ActivityCompat.finishAffinity(this));

            dialogBuilder.setNegativeButton("No", DashboardActivity::onExitDialogNoClick);

            dialogBuilder.show();

            // A View can have only one parent, so the ad view is used for one dialog only. Later
            // exit dialogs show no ad until loadExitAd runs again.
            exit_adView = null;

        } catch (Exception e) {

            AppException.getInstance().catchException(e);

            ActivityCompat.finishAffinity(this);

        }

    }

    private static void onExitDialogNoClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }

    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult to recognise the update
     * flow's result.
     */
    private static final int UPDATE_REQUEST_CODE = 557;

    /** The install listener of the latest update check, with the manager it is registered on. */
    private AppUpdateManager installUpdateManager;
    private InstallStateUpdatedListener installListener;

    /**
     * Each call creates a manager, swaps the registered install listener for a new one, and asks
     * for update info. Only a success listener is added, so a failed info request passes silently.
     */
    public void checkAppUpdate(boolean showNoUpdateToast) {

        // The shared update manager of the store service
        AppUpdateManager updateManager = AppUpdateManagerFactory.create(this);

        // Bound to this call's manager, so a downloaded update is completed through the same
        // manager that started it.
        InstallStateUpdatedListener installListener = installState -> onInstallStateUpdated(updateManager, installState);

        // Register for install state changes, in place of the previous check's listener
        if (this.installListener != null) installUpdateManager.unregisterListener(this.installListener);
        installUpdateManager = updateManager;
        this.installListener = installListener;
        updateManager.registerListener(installListener);

        // Request the current update info from the store service
        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> onAppUpdateInfo(updateManager, showNoUpdateToast, appUpdateInfo));

    }

    /**
     * Example: UPDATE_AVAILABLE with FLEXIBLE allowed starts the flow and shows no toast. If only
     * IMMEDIATE is allowed, or nothing is available, control reaches the toast, shown only when
     * requested.
     */
    private void onAppUpdateInfo(AppUpdateManager updateManager, boolean showNoUpdateToast, AppUpdateInfo updateInfo) {

        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

            if (updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                try {

                    updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, this, UPDATE_REQUEST_CODE);

                    return;

                } catch (IntentSender.SendIntentException e) {

                    AppException.getInstance().catchException(e);

                    return;

                }

            }

        }

        if (showNoUpdateToast) {

            AppHelper.showToast(DashboardActivity.this, "You are using latest app.");

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Declining or failing the flow triggers a new silent check, which starts the flow again
        // while an update is still available.
        if (requestCode == UPDATE_REQUEST_CODE && resultCode != RESULT_OK) {

            AppHelper.log("Update flow failed! Result code: " + resultCode);

            checkAppUpdate(false);

        }

    }

    private void onInstallStateUpdated(AppUpdateManager updateManager, InstallState installState) {

        // Only a finished download reacts. Other install states, such as downloading or installed,
        // are ignored.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {

            popupSnackBarForCompleteUpdate(updateManager);

        }

    }

    private static void onRestartUpdateClick(AppUpdateManager updateManager, View view) {

        // completeUpdate installs the downloaded update, which restarts the app.
        updateManager.completeUpdate();

    }

    private void popupSnackBarForCompleteUpdate(AppUpdateManager updateManager) {

        // LENGTH_INDEFINITE keeps the snackbar up until the user acts or another snackbar replaces
        // it.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("RESTART", v -> onRestartUpdateClick(updateManager, v));

        // The value is a resolved colour, not a resource id. The next line reaches into the
        // snackbar's first child layout to colour its action button text.
        int colorId = getResources().getColor(R.color.colorPrimary);

        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(colorId);

        snackbar.show();

    }

}
