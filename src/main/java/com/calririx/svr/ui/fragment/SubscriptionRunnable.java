package com.calririx.svr.ui.fragment;

/**
 * A {@link java.lang.Runnable} that calls {@code SubscriptionPlanFragment$3.notifySubscribed()}.
 */
public final class SubscriptionRunnable implements java.lang.Runnable {
    public SubscriptionRunnable() {
    }

    @Override
    public final void run() {
        com.calririx.svr.ui.fragment.SubscriptionPlanFragment$3.notifySubscribed();
    }
}
