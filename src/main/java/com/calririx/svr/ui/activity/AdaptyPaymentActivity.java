/*
 * Inflates the paywall layout, then asks Adapty once for the current profile and hands the answer
 * to onProfile. A success result is checked for an active "premium" access level; only then is
 * SettingConfig changed and the screen closed. An error result is passed to AppException. Any
 * other outcome leaves the paywall open with no message.
 */
package com.calririx.svr.ui.activity;

import android.os.Bundle;

import com.adapty.Adapty;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.calririx.svr.R;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.SettingConfig;

/**
 * The Adapty paywall. Its result is read from the profile: an active "premium" access level makes
 * the user premium and closes the paywall.
 */
public class AdaptyPaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapty_payment);
        Adapty.getProfile(this::onProfile);
    }

    private void onProfile(AdaptyResult<AdaptyProfile> result) {
        if (result instanceof AdaptyResult.Success) {
            // A missing "premium" key and an inactive level are treated alike: nothing changes and
            // the screen stays.
            AdaptyProfile.AccessLevel premium = ((AdaptyResult.Success<AdaptyProfile>) result).getValue().getAccessLevels().get("premium");
            if (premium != null && premium.isActive()) {
                SettingConfig settingConfig = SettingConfig.getInstance(this);
                settingConfig.premiumUser = true;
                // The flag is set on the instance from getInstance and handed back through
                // setInstance before finish runs.
                SettingConfig.setInstance(this, settingConfig);
                finish();
            }
        } else if (result instanceof AdaptyResult.Error) {
            AppException.getInstance().catchException(((AdaptyResult.Error<AdaptyProfile>) result).getError());
        }
    }
}
