/*
 * Shows the payment plans held by a RazorpayConfig as a list and hands a tapped plan to the
 * hosting activity. getItemCount, onBindViewHolder and the click listener all read
 * razorpayConfig.getData() at call time, so that list is shared state and the adapter must be
 * notified whenever it changes. Each row inflates upgrade_row. Its view holder looks up the three
 * text views once and installs a single click listener that resolves the plan from the holder's
 * current position.
 */
package com.calririx.svr.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.app.AppException;
import com.calririx.svr.payment.PaymentModel;
import com.calririx.svr.payment.RazorpayConfig;
import com.calririx.svr.ui.activity.RazorpayPaymentActivity;

public class PaymentPlanAdapter extends RecyclerView.Adapter<PaymentPlanAdapter.UpgradePlanAdapterViewHolder> {

    private final Activity activity;
    private final RazorpayConfig razorpayConfig;

    public PaymentPlanAdapter(Activity activity, RazorpayConfig razorpayConfig) {
        this.activity = activity;
        this.razorpayConfig = razorpayConfig;
    }

    @Override
    public int getItemCount() {
        // The count follows the live size of getData() on every call; the adapter keeps no copy of
        // the list.
        return razorpayConfig.getData().size();
    }

    @NonNull
    @Override
    public UpgradePlanAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upgrade_row, parent, false);
        return new UpgradePlanAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpgradePlanAdapterViewHolder holder, int position) {
        // Any exception while binding is passed to AppException rather than crashing the list. A
        // row that fails keeps whatever text its recycled views last held.
        try {
            PaymentModel data = razorpayConfig.getData().get(position);
            holder.tv_title.setText(data.getTitle());
            holder.tv_price.setText(data.getFormattedPrice());
            holder.tv_description.setText(data.getDescription());
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    public class UpgradePlanAdapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are package-visible so the outer adapter can write to them directly in
         * onBindViewHolder.
         */
        AppCompatTextView tv_title, tv_price, tv_description;

        public UpgradePlanAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_description = itemView.findViewById(R.id.tv_description);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured in the constructor,
                    // because the same holder is rebound to different plans as the list scrolls.
                    PaymentModel data = razorpayConfig.getData().get(getAbsoluteAdapterPosition());

                    // A host of any other activity type receives no callback, so the tap does
                    // nothing.
                    if (activity instanceof RazorpayPaymentActivity) {
                        ((RazorpayPaymentActivity) activity).upgradePlan(data);
                    }
                }
            });

        }
    }
}
