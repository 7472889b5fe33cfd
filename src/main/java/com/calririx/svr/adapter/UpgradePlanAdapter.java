/*
 * Lists one-time purchase products, one row each, and forwards a tapped product to
 * UpgradePlanFragment.upgradePlan. Each row shows the product title, the formatted price of its
 * one-time offer and its description; binding errors go to AppException.
 */
package com.calririx.svr.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.calririx.svr.R;
import com.calririx.svr.app.AppException;
import com.calririx.svr.ui.fragment.UpgradePlanFragment;

import java.util.List;

public class UpgradePlanAdapter extends RecyclerView.Adapter<UpgradePlanAdapter.UpgradePlanAdapterViewHolder> {

    /**
     * Kept as the caller's list and never changed here, so the caller must notify the adapter
     * after any edit.
     */
    List<ProductDetails> productDetailsList;
    Fragment fragment;

    public UpgradePlanAdapter(Fragment fragment, List<ProductDetails> productDetailsList) {
        this.fragment = fragment;
        this.productDetailsList = productDetailsList;
    }

    @Override
    public int getItemCount() {
        return productDetailsList.size();
    }

    @NonNull
    @Override
    public UpgradePlanAdapter.UpgradePlanAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upgrade_row, parent, false);
        return new UpgradePlanAdapter.UpgradePlanAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull UpgradePlanAdapter.UpgradePlanAdapterViewHolder holder, int position) {
        try {
            ProductDetails product = productDetailsList.get(position);
            holder.tv_title.setText(product.getTitle());
            // getOneTimePurchaseOfferDetails is null for subscription products. Passing one here
            // throws after the title is set, so the price and description keep any earlier values
            // on a recycled row.
            holder.tv_price.setText(product.getOneTimePurchaseOfferDetails().getFormattedPrice());
            holder.tv_description.setText(product.getDescription());
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    public class UpgradePlanAdapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Bound to ids in upgrade_row, the same layout the subscription adapter uses; its card and
         * continue views are not touched here.
         */
        AppCompatTextView tv_title, tv_price, tv_description;

        public UpgradePlanAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_description = itemView.findViewById(R.id.tv_description);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the row maps to the right product
                    // after the list shifts; a row with no position (being removed or not yet
                    // laid out) is ignored.
                    int position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ProductDetails productDetails = productDetailsList.get(position);

                    // The cast is guarded, so a host of any other fragment type makes clicks do
                    // nothing instead of throwing.
                    if (fragment instanceof UpgradePlanFragment) {
                        ((UpgradePlanFragment) fragment).upgradePlan(productDetails);
                    }
                }
            });
        }
    }
}
