package com.calririx.svr.ui.fragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

// Forwards product details and consume responses from the billing client to UpgradePlanFragment.
public final class UpgradePlanCallback implements ProductDetailsResponseListener, ConsumeResponseListener {
    public final UpgradePlanFragment fragment;

    public UpgradePlanCallback(UpgradePlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        UpgradePlanFragment.dispatchProductDetailsResponse(fragment, billingResult, list);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String str) {
        UpgradePlanFragment.dispatchConsumeResponse(fragment, billingResult, str);
    }
}
