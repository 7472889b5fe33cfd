package com.calririx.svr.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calririx.svr.constant.AppTheme;
import com.calririx.svr.constant.SettingConfig;

/**
 * The base of the app's screens: applies the saved theme, and knows whether a dialog of the app
 * is showing.
 */
public class BaseActivity extends AppCompatActivity {
    public boolean dialogVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppTheme.styleOf(SettingConfig.getInstance(this).theme));
        super.onCreate(savedInstanceState);
    }
}
