/*
 * Sets up the app process at startup. It records the singleton reference and whether the video and
 * audio recorder services are already running, initializes Firebase on the calling thread, and
 * then hands the remaining SDK setup to a single background thread. doLazyInit runs the remote
 * config, WebView, Crashlytics, ads, billing and analytics steps in a fixed order, and it sets
 * isInitialized only if no step throws out of it. Remote config retries after a failure with a
 * growing delay posted to the main looper, and retryCount is shared by initRemoteConfig,
 * updateRemoteConfig and handleRemoteConfigResult. One shared media cache is also created lazily
 * on request.
 */
package com.calririx.svr.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adapty.Adapty;
import com.adapty.models.AdaptyConfig;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.calririx.svr.R;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.service.audio.AudioRecorderService;
import com.calririx.svr.service.video.VideoRecorderService;
import com.calririx.svr.viewmodel.AppConfigLiveData;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppApplication extends MultiDexApplication {

    /**
     * Upper bound on remote config attempts. Once retryCount reaches 3, initRemoteConfig returns
     * without scheduling anything further.
     */
    private static final int MAX_RETRIES = 3;
    private final String TAG = "AppApplication";
    /**
     * Guards initializeMobileAdsSdk so the Mobile Ads SDK is started at most once per process,
     * however many times the public method is called.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Checked only when work is submitted and set only after doLazyInit finishes, so a call made
     * before then still queues another run.
     */
    private final AtomicBoolean isInitialized = new AtomicBoolean(false);
    /**
     * A single worker thread, so queued initialization runs execute one after another and never in
     * parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(); // Thread executor
    /**
     * These flags are seeded in onCreate from the services' current state and are changed
     * afterwards only through the public setters.
     */
    private boolean isVideoServiceRunning = false;
    private boolean isAudioServiceRunning = false;
    /**
     * Incremented on each remote config failure and used as the multiplier for the retry delay. It
     * is reset to 0 after a successful fetch.
     */
    private int retryCount = 0; // Track retry attempts
    /**
     * Created on the first call to getSimpleCache and reused after that.
     */
    private SimpleCache simpleCache;
    /**
     * Set in onCreate and cleared in onTerminate, so getInstance returns null before onCreate has
     * run.
     */
    private static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Publishing the instance before the rest of startup lets code that runs during
        // initialization reach the Application through getInstance.
        setInstance(this);
        // Asks AppHelper whether each recorder service is running at process start, so the flags
        // match the services' actual state from the beginning.
        setVideoServiceRunning(AppHelper.isMyServiceRunning(this, VideoRecorderService.class));
        setAudioServiceRunning(AppHelper.isMyServiceRunning(this, AudioRecorderService.class));
        // Initialize components on a separate thread
        init();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because MultiDex needs an attached context before it
        // can load the secondary dex files.
        MultiDex.install(this);
    }

    /**
     * Lazily creates the simple cache.
     *
     * @return SimpleCache
     */
    @OptIn(markerClass = UnstableApi.class)
    public Cache getSimpleCache() {
        // A SimpleCache locks its directory, so only one instance over that folder may exist in a
        // process; keeping it in this field lets every caller share it.
        if (simpleCache == null) {
            // 1000 * 1024 * 1024 = 1,048,576,000 bytes, which fits in an int. Once the cache grows
            // past this size, the least recently used content is evicted first.
            LeastRecentlyUsedCacheEvictor leastRecentlyUsedCacheEvictor = new LeastRecentlyUsedCacheEvictor(1000 * 1024 * 1024); // 1000 MB
            // The cache index is kept in a database supplied by StandaloneDatabaseProvider, and
            // the content files go in the directory that CameraConfig returns.
            simpleCache = new SimpleCache(CameraConfig.getVideoCacheDirectory(this), leastRecentlyUsedCacheEvictor, new StandaloneDatabaseProvider(this));
        }
        return simpleCache;
    }

    private synchronized void init() {
        // Initialize Firebase first, then the remaining components in the background
        FirebaseApp.initializeApp(this);
        // Firebase is initialized synchronously before the background run starts because the later
        // steps call Crashlytics and Remote Config.
        lazyInitComponents();
    }

    public synchronized void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller gets past this check and
        // every later call returns at once.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        try {
            // The callback installs the test device configuration once the SDK reports its
            // initialization status.
            MobileAds.initialize(this.getApplicationContext(), status -> configureTestDevices(status));
            isMobileAdsInitializeCalled.lazySet(true);
        } catch (Exception e ) {
            AppException.getInstance().catchException(e);
        }
    }

    public boolean isAudioServiceRunning() {
        return isAudioServiceRunning;
    }

    public boolean isVideoServiceRunning() {
        return isVideoServiceRunning;
    }

    public synchronized void lazyInitComponents() {
        try {
            if (!isInitialized.get()) {
                // submit returns immediately. Exceptions thrown inside doLazyInit are handled
                // there, so this catch only sees submission failures such as a
                // RejectedExecutionException after shutdown.
                executor.submit(this::doLazyInit);
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices this cleanup does
        // not run. shutdown still lets already queued tasks finish.
        setInstance(null);
        executor.shutdown(); // Shutdown the executor
        super.onTerminate();
    }

    public void setAudioServiceRunning(boolean audioServiceRunning) {
        isAudioServiceRunning = audioServiceRunning;
    }

    public void setVideoServiceRunning(boolean videoServiceRunning) {
        isVideoServiceRunning = videoServiceRunning;
    }

    private synchronized void initAdapty() {
        try {
            // Activates Adapty with the key from string resources, with observer mode disabled.
            AdaptyConfig adaptyConfig = new AdaptyConfig.Builder(getString(R.string.adapty_key))
                    .withObserverMode(false)
                    .build();
            Adapty.activate(this, adaptyConfig);
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    private synchronized void initApplovinAds() {
        try {
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(getString(R.string.applovinKey))
                    .build();
            AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(this.getApplicationContext());
            // The listener only logs; nothing else waits on AppLovin finishing.
            appLovinSdk.initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    Log.d(TAG, "onSdkInitialized");
                }
            });
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    private synchronized void initClarity() {
        try {
            ClarityConfig clarityConfig = new ClarityConfig(getString(R.string.clarityID));
            Clarity.initialize(this.getApplicationContext(), clarityConfig);
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    /**
     * Unlike the other steps, this method has no try/catch. An exception here propagates to
     * doLazyInit, which then skips every later step and leaves isInitialized false.
     */
    private synchronized void initCrashlytics() {
        // Enables collection first, then uploads any crash reports stored from earlier sessions.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().sendUnsentReports();
    }

    private synchronized void initFacebookAds() {
        try {
            AudienceNetworkInitializeHelper.initialize(this.getApplicationContext());
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    private synchronized void initRemoteConfig() {
        // Example: the first attempt fails and retryCount becomes 1, so a retry follows after 2 s.
        // That retry fails and retryCount becomes 2, so the next retry follows after 4 s. When
        // that one fails, retryCount becomes 3, and the call posted 6 s later stops here.
        if (retryCount >= MAX_RETRIES) {
            Log.e("RemoteConfig", "Max retries reached. Giving up on fetching remote config.");
            return;
        }

        try {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Lets a fetch reach the server at most once every 30 seconds; fetches inside that
            // window use the cached values.
            FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(30)
                    .build();

            firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
            // The defaults from the XML resource apply until a fetched config has been activated.
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            // Update remote config, but protect with a limited retry mechanism
            updateRemoteConfig(firebaseRemoteConfig);
        } catch (Exception e) {
            Log.e("RemoteConfig", "Exception during initRemoteConfig: " + e.getMessage());
            AppException.getInstance().catchException(e);
            retryCount++;
            // The first attempt runs on the executor thread, while every retry is posted to the
            // main looper and so runs on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(this::initRemoteConfig, 2000L * retryCount);
        }
    }

    private synchronized void initUnityAds() {
        try {
            // The false argument turns test mode off. Both listener callbacks are empty, so an
            // initialization failure is silently ignored.
            UnityAds.initialize(this.getApplicationContext(), getString(R.string.unityGameID), false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    // No-op
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                    // No-op
                }
            });
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }


    private synchronized void initWebView() {
        try {
            // From Android P, a WebView data directory cannot be shared across processes of the
            // same app. Only processes other than the main one, whose name equals the package
            // name, get a directory suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                if (!this.getPackageName().equals(processName))
                    WebView.setDataDirectorySuffix(processName);
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    private static void configureTestDevices(InitializationStatus status) {
        // Registers one fixed device ID as a test device, so ad requests from that device receive
        // test ads.
        List<String> testDeviceIds = Collections.singletonList("AA7CD0978E114DB02CFD8A18D713E632");
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();

        // Applies to every ad request made after this call.
        MobileAds.setRequestConfiguration(configuration);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    private void doLazyInit() {
        // Apart from initCrashlytics, each step catches its own exceptions, so one SDK failing
        // does not stop the rest. initRemoteConfig only starts an asynchronous fetch and returns.
        try {
            initRemoteConfig();  // Initialize Firebase Remote Config
            initWebView();       // Initialize WebView (only if necessary)
            initCrashlytics();   // Initialize Crashlytics
            initializeMobileAdsSdk(); // Initialize Google Mobile Ads SDK
            initFacebookAds();   // Initialize Facebook Audience Network
            initUnityAds();      // Initialize Unity Ads
            initApplovinAds();   // Initialize AppLovin Ads
            initAdapty();        // Initialize Adapty
            initClarity();       // Initialize Microsoft Clarity
            isInitialized.set(true); // Mark initialization as complete
        } catch (Exception e) {
            AppException.getInstance().catchException(e);  // Catch any initialization errors
        }
    }

    private void handleRemoteConfigResult(FirebaseRemoteConfig firebaseRemoteConfig, Task<Boolean> task) {
        // The task succeeds even when no new values were activated, because the Boolean result is
        // then false. The config is therefore copied into AppConfig and pushed to
        // AppConfigLiveData on any successful completion.
        if (task.isSuccessful()) {
            AppConfig appConfig = AppConfig.getInstance();
            appConfig.updateFromRemoteConfig(firebaseRemoteConfig);
            AppConfigLiveData.getInstance().setAppConfig(appConfig);
            retryCount = 0;  // Reset retry count on success
        } else {
            Log.e("RemoteConfig", "Activation failed: " + task.getException() + " | Retry count: " + retryCount);
            retryCount++;
            // A failed fetch counts against the same MAX_RETRIES budget as exceptions thrown while
            // starting the fetch.
            new Handler(Looper.getMainLooper()).postDelayed(this::initRemoteConfig, 2000L * retryCount);  // Backoff retry
        }
    }


    private void strictMode() {
        // Detect all thread and VM policy violations and log them
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyDropBox()
                .penaltyLog()
                .build());

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyDropBox()
                .penaltyLog()
                .build());
    }

    private synchronized void updateRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {
        try {
            // fetchAndActivate is asynchronous and its outcome arrives in
            // handleRemoteConfigResult. This catch only sees exceptions thrown while starting the
            // task.
            firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> handleRemoteConfigResult(firebaseRemoteConfig, task));
        } catch (Exception e) {
            Log.e("RemoteConfig", "Exception during updateRemoteConfig: " + e.getMessage());
            AppException.getInstance().catchException(e);
            retryCount++;
            new Handler(Looper.getMainLooper()).postDelayed(this::initRemoteConfig, 2000L * retryCount);  // Backoff retry
        }
    }

    /**
     * An instance method that writes the static field; onCreate passes this and onTerminate passes
     * null.
     */
    public void setInstance(AppApplication appApplication) {
        instance = appApplication;
    }

}
