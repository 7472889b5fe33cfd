// Stand-in for Google Play Billing (com.android.billingclient:billing, served, but a stand-in is wanted): hears how a consume went.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
