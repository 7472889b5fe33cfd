// Stand-in for Google Play Billing (com.android.billingclient:billing, served, but a stand-in is wanted): hears how a purchase flow ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
