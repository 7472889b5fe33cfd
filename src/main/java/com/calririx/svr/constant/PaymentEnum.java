package com.calririx.svr.constant;

/**
 * The payment providers PAYMENT_PROVIDER_PRIORITY can name.
 */
public enum PaymentEnum {
    Google, Razorpay, Adapty, Subscription
}
