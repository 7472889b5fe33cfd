package com.calririx.svr.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

// Runs one of the plan fragments' main-thread callbacks, selected by kind.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SubscriptionPlanFragment$1.updateProductList(
                        (SubscriptionPlanFragment$1) target, (List) payload);
                break;
            case 1:
                UpgradePlanFragment.dispatchPaymentDone(
                        (UpgradePlanFragment) target, (FragmentActivity) payload);
                break;
            default:
                UpgradePlanFragment.dispatchProductList(
                        (UpgradePlanFragment) target, (List<ProductDetails>) payload);
                break;
        }
    }
}
