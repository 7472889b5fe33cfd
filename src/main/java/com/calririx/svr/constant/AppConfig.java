/*
 * Holds the app-wide Remote Config values in one lazily created instance whose public fields other
 * classes read directly. updateFromRemoteConfig overwrites every field from a fetched
 * FirebaseRemoteConfig and turns the six JSON-valued keys into model objects with Gson. Until it
 * runs, the fields keep their initial values: false, 0, empty strings, the Default ad provider,
 * the Google payment provider and null configs.
 */
package com.calririx.svr.constant;

import com.calririx.svr.app.AppException;
import com.calririx.svr.model.AdmobConfig;
import com.calririx.svr.model.ApplovinConfig;
import com.calririx.svr.model.FacebookConfig;
import com.calririx.svr.model.PromotionModel;
import com.calririx.svr.model.UnityConfig;
import com.calririx.svr.payment.RazorpayConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

/**
 * The app's Remote Config values. Each field is read from the key of the same name (the JSON
 * configs from ADMOB_CONFIG, FACEBOOK_CONFIG, UNITY_CONFIG, APPLOVIN_CONFIG, RAZORPAY_CONFIG and
 * PROMOTION); res/xml/remote_config_defaults.xml holds the defaults.
 */
public class AppConfig {
    private static AppConfig instance;

    /**
     * The ad classes read this together with the premium flag; it is false until the first update.
     */
    public boolean SHOW_ADS;
    /**
     * These initial names matter only before the first update. After it, the key's string is
     * stored as given, even if it names no enum constant.
     */
    public String ADS_PROVIDER_PRIORITY = AdsEnum.Default.name();
    public String PAYMENT_PROVIDER_PRIORITY = PaymentEnum.Google.name();
    public String FLOATING_WINDOW_MESSAGE = "";

    public String PRIVACY_POLICY = "";
    public String TERMS_CONDITION = "";
    public String SUPPORT = "";
    public String HOST = "";
    public String LATEST_APP_LINK = "";
    public long LATEST_APP_VERSION;
    public String LATEST_APP_UPDATE_MESSAGE = "";
    public String GAME_URL = "";
    public String WHATSAPP_SUPPORT = "";
    public String WHATSAPP_CHANNEL_LINK = "";
    public String AD_TAG_URL = "";

    public boolean SHOW_CONSENT_MESSAGE;
    public String CONSENT_MESSAGE = "";
    public boolean SHOW_MESSAGE;
    public String MESSAGE = "";
    public boolean SHOW_BREAKING_NEWS;
    public String BREAKING_NEWS = "";
    public boolean KILL_APP;
    public boolean DESTROY_SESSION;
    public boolean AUTO_SHOW_PAYMENT_PAGE;

    public boolean ENABLE_GOOGLE_LOGIN;
    public boolean ENABLE_FACEBOOK_LOGIN;
    public boolean ENABLE_GITHUB_LOGIN;
    public boolean ENABLE_GUEST_LOGIN;

    public AdmobConfig admobConfig;
    public FacebookConfig facebookConfig;
    public UnityConfig unityConfig;
    public ApplovinConfig applovinConfig;
    public RazorpayConfig razorpayConfig;
    public PromotionModel promotionModel;

    /**
     * Synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) instance = new AppConfig();
        return instance;
    }

    /**
     * Each call replaces every field, including the config objects. A caller that kept an older
     * object keeps the old data, so read the field again rather than holding it.
     */
    public void updateFromRemoteConfig(FirebaseRemoteConfig config) {
        SHOW_ADS = config.getBoolean("SHOW_ADS");
        ADS_PROVIDER_PRIORITY = config.getString("ADS_PROVIDER_PRIORITY");
        PAYMENT_PROVIDER_PRIORITY = config.getString("PAYMENT_PROVIDER_PRIORITY");
        FLOATING_WINDOW_MESSAGE = config.getString("FLOATING_WINDOW_MESSAGE");

        PRIVACY_POLICY = config.getString("PRIVACY_POLICY");
        TERMS_CONDITION = config.getString("TERMS_CONDITION");
        SUPPORT = config.getString("SUPPORT");
        HOST = config.getString("HOST");
        LATEST_APP_LINK = config.getString("LATEST_APP_LINK");
        LATEST_APP_VERSION = config.getLong("LATEST_APP_VERSION");
        LATEST_APP_UPDATE_MESSAGE = config.getString("LATEST_APP_UPDATE_MESSAGE");
        GAME_URL = config.getString("GAME_URL");
        WHATSAPP_SUPPORT = config.getString("WHATSAPP_SUPPORT");
        WHATSAPP_CHANNEL_LINK = config.getString("WHATSAPP_CHANNEL_LINK");
        AD_TAG_URL = config.getString("AD_TAG_URL");

        SHOW_CONSENT_MESSAGE = config.getBoolean("SHOW_CONSENT_MESSAGE");
        CONSENT_MESSAGE = config.getString("CONSENT_MESSAGE");
        SHOW_MESSAGE = config.getBoolean("SHOW_MESSAGE");
        MESSAGE = config.getString("MESSAGE");
        SHOW_BREAKING_NEWS = config.getBoolean("SHOW_BREAKING_NEWS");
        BREAKING_NEWS = config.getString("BREAKING_NEWS");
        KILL_APP = config.getBoolean("KILL_APP");
        DESTROY_SESSION = config.getBoolean("DESTROY_SESSION");
        AUTO_SHOW_PAYMENT_PAGE = config.getBoolean("AUTO_SHOW_PAYMENT_PAGE");

        ENABLE_GOOGLE_LOGIN = config.getBoolean("ENABLE_GOOGLE_LOGIN");
        ENABLE_FACEBOOK_LOGIN = config.getBoolean("ENABLE_FACEBOOK_LOGIN");
        ENABLE_GITHUB_LOGIN = config.getBoolean("ENABLE_GITHUB_LOGIN");
        ENABLE_GUEST_LOGIN = config.getBoolean("ENABLE_GUEST_LOGIN");

        // A parse failure nulls only that one config and the other fields still update; readers
        // such as ApplovinAd check for null before use.
        admobConfig = fromJson(config.getString("ADMOB_CONFIG"), AdmobConfig.class);
        facebookConfig = fromJson(config.getString("FACEBOOK_CONFIG"), FacebookConfig.class);
        unityConfig = fromJson(config.getString("UNITY_CONFIG"), UnityConfig.class);
        applovinConfig = fromJson(config.getString("APPLOVIN_CONFIG"), ApplovinConfig.class);
        razorpayConfig = fromJson(config.getString("RAZORPAY_CONFIG"), RazorpayConfig.class);
        promotionModel = fromJson(config.getString("PROMOTION"), PromotionModel.class);
    }

    /** A JSON value that does not parse leaves null and is reported. */
    private static <T> T fromJson(String json, Class<T> type) {
        try {
            // A JSON string that does not fit the model's shape makes Gson throw
            // JsonSyntaxException, a RuntimeException that the catch below handles.
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            AppException.getInstance().catchException(e);
            return null;
        }
    }
}
