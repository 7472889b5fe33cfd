// Stand-in for Google Play Billing (com.android.billingclient:billing, served, but a stand-in is wanted): hears how the connection went.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
