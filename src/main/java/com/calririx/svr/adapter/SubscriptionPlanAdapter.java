/*
 * Turns a list of Play Billing subscription products into one selectable row per base plan, and
 * hands the chosen product and offer back to the hosting fragment. The constructor flattens each
 * product's offers into SubscriptionPlanItem entries. hasFreeTrial decides which offer is kept for
 * each base plan and also sets the wording of the row. onBindViewHolder maps the base plan id to a
 * title and card colour, and builds the price text from the pricing phases; parsePeriod turns ISO
 * 8601 periods into readable lengths. A row click casts the fragment to SubscriptionPlanFragment
 * and calls upgradePlan, so the adapter must be built with that fragment type.
 */
package com.calririx.svr.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.calririx.svr.R;
import com.calririx.svr.app.AppException;
import com.calririx.svr.ui.fragment.SubscriptionPlanFragment;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionPlanAdapter extends RecyclerView.Adapter<SubscriptionPlanAdapter.SubscriptionPlanAdapterViewHolder> {

    /**
     * Filled once in the constructor and not changed after that, so positions stay the same for
     * the life of the adapter.
     */
    private final List<SubscriptionPlanItem> items;
    /**
     * Held only so a click can be forwarded; onItemClick casts it to SubscriptionPlanFragment.
     */
    private final Fragment fragment;

    public SubscriptionPlanAdapter(Fragment fragment, List<ProductDetails> productDetailsList) {
        this.fragment = fragment;
        items = new ArrayList<>();
        for (ProductDetails productDetails : productDetailsList) {

            List<ProductDetails.SubscriptionOfferDetails> rawOffers = productDetails.getSubscriptionOfferDetails();
            // Products whose getSubscriptionOfferDetails returns null, such as one-time products,
            // are skipped and add no rows.
            if (rawOffers == null) {
                continue;
            }

            // One offer per base plan, preferring an offer that has a free trial
            Map<String, ProductDetails.SubscriptionOfferDetails> bestOffers = new HashMap<>();

            for (ProductDetails.SubscriptionOfferDetails offer : rawOffers) {
                String basePlanId = offer.getBasePlanId();

                // The first offer seen for a base plan is stored as it is. A later offer replaces
                // it only when the stored one has no trial and the new one has one. With offers A
                // (no trial), B (trial) and C (trial) for one base plan, B wins and C is ignored.
                if (!bestOffers.containsKey(basePlanId)) {
                    bestOffers.put(basePlanId, offer);
                } else {
                    ProductDetails.SubscriptionOfferDetails current = bestOffers.get(basePlanId);
                    if (current != null && !hasFreeTrial(current) && hasFreeTrial(offer)) {
                        bestOffers.put(basePlanId, offer);
                    }
                }
            }

            // Rows for one product follow HashMap iteration order, not the order in which the
            // billing library listed the offers.
            for (ProductDetails.SubscriptionOfferDetails selectedOffer : bestOffers.values()) {
                items.add(new SubscriptionPlanItem(productDetails, selectedOffer));
            }
        }
    }

    public static class SubscriptionPlanItem {
        final ProductDetails productDetails;
        final ProductDetails.SubscriptionOfferDetails offerDetails;

        /**
         * Pairs a product with one chosen offer, so the click handler can pass both to the billing
         * flow.
         */
        public SubscriptionPlanItem(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails offerDetails) {
            this.productDetails = productDetails;
            this.offerDetails = offerDetails;
        }
    }

    /**
     * Treats an offer as having a free trial when any of its pricing phases costs 0 micros. An
     * offer whose phases all cost money returns false, and so does an empty phase list.
     */
    private static boolean hasFreeTrial(ProductDetails.SubscriptionOfferDetails offerDetails) {
        for (ProductDetails.PricingPhase phase : offerDetails.getPricingPhases().getPricingPhaseList()) {
            if (phase.getPriceAmountMicros() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Renders an ISO 8601 period as a count plus a unit word. P1M gives 1 Month and P3D gives 3
     * Days; null or empty input gives an empty string.
     */
    private static String parsePeriod(String isoPeriod) {
        if (isoPeriod == null || isoPeriod.isEmpty()) return "";

        // The leading P is dropped when present, so P1W and 1W both become 1 Week.
        String period = isoPeriod.startsWith("P") ? isoPeriod.substring(1) : isoPeriod;

        // Only the last letter picks the unit, and replace removes that letter. P6M gives the
        // value 6 and then 6 Months; the singular word is used only when the value is exactly 1.
        if (period.endsWith("Y")) {
            String value = period.replace("Y", "");
            return value + ("1".equals(value) ? " Year" : " Years");
        } else if (period.endsWith("M")) {
            String value = period.replace("M", "");
            return value + ("1".equals(value) ? " Month" : " Months");
        } else if (period.endsWith("W")) {
            String value = period.replace("W", "");
            return value + ("1".equals(value) ? " Week" : " Weeks");
        } else if (period.endsWith("D")) {
            String value = period.replace("D", "");
            return value + ("1".equals(value) ? " Day" : " Days");
        }

        // Any other ending returns the original text with its P, so a bare P comes back as P.
        return isoPeriod;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SubscriptionPlanAdapter.SubscriptionPlanAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upgrade_row, parent, false);
        return new SubscriptionPlanAdapter.SubscriptionPlanAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriptionPlanAdapter.SubscriptionPlanAdapterViewHolder holder, int position) {
        // If anything fails while binding, such as an offer with no pricing phases, the error goes
        // to AppException. The remaining setters are skipped, so a recycled row keeps its earlier
        // text.
        try {
            SubscriptionPlanItem spItem = items.get(position);
            ProductDetails.SubscriptionOfferDetails offerDetails = spItem.offerDetails;

            String title;
            int bgColor;

            // Only the three known base plan ids get their own title and colour. Any other id
            // falls through to the generic title and the default colour.
            switch (offerDetails.getBasePlanId()) {
                case "weekly-plan":
                    title = "Weekly Plan";
                    bgColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.weeklyPlanColor);
                    break;
                case "monthly-plan":
                    title = "Monthly Plan";
                    bgColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.monthlyPlanColor);
                    break;
                case "yearly-plan":
                    title = "Yearly Plan";
                    bgColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.yearlyPlanColor);
                    break;
                default:
                    title = "Subscription Plan";
                    bgColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.defaultPlanColor);
                    break;
            }

            List<ProductDetails.PricingPhase> pricingPhases = offerDetails.getPricingPhases().getPricingPhaseList();
            boolean hasFreeTrial = hasFreeTrial(offerDetails);
            String pricingInfo;
            String price;

            // With a trial, the first phase is read as the trial and the second as the regular
            // price. Phases [free for P1W, $4.99 for P1M] give the price $4.99 and the text "Free
            // trial for 1 Week, then $4.99 every 1 Month".
            if (hasFreeTrial) {
                ProductDetails.PricingPhase trial = pricingPhases.get(0);
                // With a single phase, the trial phase also stands in as the regular one, so the
                // text repeats its own price and period.
                ProductDetails.PricingPhase normal = pricingPhases.size() > 1 ? pricingPhases.get(1) : trial;

                String trialDuration = parsePeriod(trial.getBillingPeriod());
                String regularDuration = parsePeriod(normal.getBillingPeriod());
                price = normal.getFormattedPrice();
                pricingInfo = "Free trial for " + trialDuration + ", then " + normal.getFormattedPrice() + " every " + regularDuration;
            } else {
                // Without a trial, the first phase alone sets the price and period; any later
                // phases are not shown.
                ProductDetails.PricingPhase normal = pricingPhases.get(0);
                String duration = parsePeriod(normal.getBillingPeriod());
                price = normal.getFormattedPrice();
                pricingInfo = "Billed every " + duration;
            }

            holder.item_card_parent.setCardBackgroundColor(bgColor);
            holder.tv_title.setText(title);
            holder.tv_price.setText(price);
            holder.tv_description.setText(pricingInfo);
            // The button label uses the same zero-price test that chose the offer in the
            // constructor.
            holder.tv_continue.setText(hasFreeTrial ? "Start Free Trial" : "Subscribe Now");

        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    /**
     * An inner, not static, class so that its click handler can read the adapter's items and
     * fragment.
     */
    public class SubscriptionPlanAdapterViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView item_card_parent;
        AppCompatTextView tv_title, tv_price, tv_description, tv_continue;

        public SubscriptionPlanAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            item_card_parent = itemView.findViewById(R.id.item_card_parent);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_continue = itemView.findViewById(R.id.tv_continue);

            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // The position is read at click time, so it matches the list as laid out now rather
            // than at bind time.
            int position = getAbsoluteAdapterPosition();
            SubscriptionPlanItem currentPlan = items.get(position);
            ((SubscriptionPlanFragment) fragment).upgradePlan(currentPlan.productDetails, currentPlan.offerDetails);
        }
    }
}
