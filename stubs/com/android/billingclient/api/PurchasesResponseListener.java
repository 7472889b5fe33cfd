// Stand-in for Google Play Billing (com.android.billingclient:billing, served, but a stand-in is wanted): hears the purchases owned.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
