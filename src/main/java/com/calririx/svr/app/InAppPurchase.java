/*
 * Chooses and opens the purchase screen for users who are not premium. initPayment reads the
 * provider name from AppConfig.PAYMENT_PROVIDER_PRIORITY and maps it to a PaymentEnum through
 * getPaymentProvider. It then either shows a plan dialog fragment or starts a payment activity,
 * and any exception is passed to AppException.
 */
package com.calririx.svr.app;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.PaymentEnum;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.ui.activity.AdaptyPaymentActivity;
import com.calririx.svr.ui.activity.RazorpayPaymentActivity;
import com.calririx.svr.ui.fragment.SubscriptionPlanFragment;
import com.calririx.svr.ui.fragment.UpgradePlanFragment;

public class InAppPurchase {

    /**
     * Names are matched case-insensitively after trimming; for example, " razorpay " maps to
     * Razorpay. Null, blank or unrecognized values fall back to Google.
     */
    private static PaymentEnum getPaymentProvider(String providerString) {
        if(providerString == null || providerString.trim().isEmpty()) {
            return PaymentEnum.Google;
        }

        providerString = providerString.trim(); // Trim whitespace

        for (PaymentEnum provider : PaymentEnum.values()) {
            if (provider.name().equalsIgnoreCase(providerString)) {
                return provider;
            }
        }

        // Handle the case where the string doesn't match any enum value
        IllegalArgumentException e = new IllegalArgumentException("Invalid PaymentEnum value: " + providerString);
        // Unrecognized names are reported to AppException but not thrown, so the caller still
        // receives the Google fallback.
        AppException.getInstance().catchException(e);

        return PaymentEnum.Google;
    }

    public static void initPayment(AppCompatActivity appCompatActivity) {
        try {
            // Returns without showing anything for a null or finishing activity.
            if (appCompatActivity == null || appCompatActivity.isFinishing()) return;

            SettingConfig settings = SettingConfig.getInstance(appCompatActivity);
            boolean isPremiumUser = settings.premiumUser;
            // Premium users are never shown a purchase screen.
            if (isPremiumUser) return;

            AppConfig appConfig = AppConfig.getInstance();
            String paymentProviderPriority = appConfig.PAYMENT_PROVIDER_PRIORITY;
            PaymentEnum paymentEnum = getPaymentProvider(paymentProviderPriority);
            // A PaymentEnum constant without a case here falls through, and nothing is shown.
            switch (paymentEnum) {
                case Google:
                    // Each branch re-checks that the activity and its fragment manager are still
                    // alive, because showing a dialog fragment on a destroyed fragment manager
                    // throws IllegalStateException.
                    if (!appCompatActivity.isFinishing() &&
                            !appCompatActivity.isDestroyed() &&
                            !appCompatActivity.getSupportFragmentManager().isDestroyed()) {
                        UpgradePlanFragment.newInstance().show(appCompatActivity.getSupportFragmentManager(), UpgradePlanFragment.class.getName());
                    }
                    break;
                case Razorpay:

                    if (!appCompatActivity.isFinishing() &&
                            !appCompatActivity.isDestroyed() &&
                            !appCompatActivity.getSupportFragmentManager().isDestroyed()) {
                        appCompatActivity.startActivity(new Intent(appCompatActivity, RazorpayPaymentActivity.class));
                    }
                    break;
                case Adapty:

                    if (!appCompatActivity.isFinishing() &&
                            !appCompatActivity.isDestroyed() &&
                            !appCompatActivity.getSupportFragmentManager().isDestroyed()) {
                        appCompatActivity.startActivity(new Intent(appCompatActivity, AdaptyPaymentActivity.class));
                    }
                    break;
                case Subscription:

                    if (!appCompatActivity.isFinishing() &&
                            !appCompatActivity.isDestroyed() &&
                            !appCompatActivity.getSupportFragmentManager().isDestroyed()) {
                        SubscriptionPlanFragment.newInstance().show(appCompatActivity.getSupportFragmentManager(), SubscriptionPlanFragment.class.getName());
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions are passed to AppException and not rethrown, so the caller never sees a
            // failure.
            AppException.getInstance().catchException(e);
        }
    }
}
