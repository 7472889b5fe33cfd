package com.calririx.svr.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.calririx.svr.adapter.SubscriptionPlanAdapter;

import java.util.List;

class SubscriptionPlanFragment$1 implements ProductDetailsResponseListener{
    final SubscriptionPlanFragment fragment;

    public SubscriptionPlanFragment$1(com.calririx.svr.ui.fragment.SubscriptionPlanFragment fragment){
        this.fragment = fragment;
    }

    // Called on the UI thread with the loaded product details
    public static void updateProductList(SubscriptionPlanFragment$1 listener, List productDetailsList) {
        listener.invokeProductListUpdate(productDetailsList);
    }

    private void invokeProductListUpdate(List productDetailsList) {
        fragment.productDetailsList.clear();
        fragment.productDetailsList.addAll(productDetailsList);
        fragment.subscriptionPlanAdapter = new SubscriptionPlanAdapter(fragment, fragment.productDetailsList);
        fragment.rv_upgrade.setAdapter(fragment.subscriptionPlanAdapter);
        fragment.ll_loader.setVisibility(View.GONE);
    }

    @Override
    public void onProductDetailsResponse(@NonNull final BillingResult billingResult, @NonNull final List<ProductDetails> list) {
        if (!fragment.isAdded() || fragment.requireActivity().isFinishing()) {
            return;
        }
        fragment.requireActivity().runOnUiThread(new DispatchRunnable(this, list, 0));
    }

}
