package com.calririx.svr.viewmodel;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calririx.svr.constant.AppConfig;

/**
 * Publishes the AppConfig each time Remote Config is applied.
 */
public class AppConfigLiveData {
    private static AppConfigLiveData instance;
    private final MutableLiveData<AppConfig> appConfigLiveData = new MutableLiveData<>();

    public static synchronized AppConfigLiveData getInstance() {
        if (instance == null) instance = new AppConfigLiveData();
        return instance;
    }

    public LiveData<AppConfig> getAppConfigLiveData() {
        return appConfigLiveData;
    }

    /** Publishes the config; from a thread other than the main one it is posted. */
    public void setAppConfig(AppConfig appConfig) {
        if (Looper.myLooper() == Looper.getMainLooper()) appConfigLiveData.setValue(appConfig);
        else appConfigLiveData.postValue(appConfig);
    }
}
