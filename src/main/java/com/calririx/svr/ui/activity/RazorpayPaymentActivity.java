/*
 * Lists the Razorpay plans from AppConfig in a vertical RecyclerView through PaymentPlanAdapter.
 * When AppConfig has no Razorpay config, a newly built RazorpayConfig is used instead. upgradePlan
 * receives the chosen PaymentModel and answers only with a toast naming its title.
 */
package com.calririx.svr.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.adapter.PaymentPlanAdapter;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.payment.PaymentModel;
import com.calririx.svr.payment.RazorpayConfig;

/**
 * The Razorpay plans from Remote Config. No Razorpay checkout is built into this app, so a chosen
 * plan is not paid for.
 */
public class RazorpayPaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // The fallback means the adapter never receives null when Remote Config has supplied no
        // plans.
        RazorpayConfig plans = AppConfig.getInstance().razorpayConfig != null ? AppConfig.getInstance().razorpayConfig : new RazorpayConfig();
        RecyclerView rv_upgrade = findViewById(R.id.rv_upgrade);
        rv_upgrade.setLayoutManager(new LinearLayoutManager(this));
        rv_upgrade.setAdapter(new PaymentPlanAdapter(this, plans));
    }

    /**
     * No state changes here; the only effect is the toast.
     */
    public void upgradePlan(PaymentModel paymentModel) {
        AppHelper.showToast(this, "The payment for " + paymentModel.getTitle() + " was not completed.");
    }
}
