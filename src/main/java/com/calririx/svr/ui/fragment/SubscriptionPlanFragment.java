/*
 * Shows a bottom sheet of subscription plans and runs the Play Billing purchase for them. When the
 * view is created it binds the views, attaches an adapter over an empty list, then builds a
 * BillingClient that reports to this fragment and starts connecting. Once setup succeeds it
 * fetches the details of one subscription product to fill the list, and it checks existing
 * subscriptions to store the premium flag in SettingConfig. The adapter calls upgradePlan, which
 * remembers the chosen product and offer and launches the purchase. The result comes back through
 * onPurchasesUpdated, which stores premium status, records the payment and restarts the dashboard.
 */
package com.calririx.svr.ui.fragment;

import com.google.common.collect.ImmutableList;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.calririx.svr.R;
import com.calririx.svr.adapter.SubscriptionPlanAdapter;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.ui.activity.DashboardActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SubscriptionPlanFragment extends BottomSheetDialogFragment implements PurchasesUpdatedListener, BillingClientStateListener {
    private final String TAG = SubscriptionPlanFragment.class.getName();
    public LinearLayoutCompat ll_loader;
    public AppCompatTextView no_record;
    SubscriptionPlanAdapter subscriptionPlanAdapter;
    RecyclerView rv_upgrade;
    /**
     * Backing list shared with the adapter; updateProductList refills this same instance rather
     * than replacing it.
     */
    List<ProductDetails> productDetailsList;
    private BillingClient billingClient;
    /**
     * Set by upgradePlan just before the purchase sheet opens and read later in
     * handleSubscriptionPurchase, because the purchase callback delivers only Purchase objects and
     * not the product or offer that was chosen.
     */
    private ProductDetails selectedProductDetails;
    private ProductDetails.SubscriptionOfferDetails selectedOfferDetails;

    public static SubscriptionPlanFragment newInstance() {
        return new SubscriptionPlanFragment();
    }

    /**
     * Expiry is derived locally as purchase time plus one calendar month; Calendar keeps the time
     * of day and clamps the day, so a purchase on 31 January at 10:00 expires on the last day of
     * February at 10:00.
     */
    private static long getSubscriptionExpiryTime(Purchase purchase) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(purchase.getPurchaseTime());

        // Add one month to the purchase time to get the expiry date
        calendar.add(Calendar.MONTH, 1);

        return calendar.getTimeInMillis();
    }

    /**
     * Returns true while the current time is before the derived expiry and false from that moment
     * on, logging which case applied.
     */
    private static boolean checkIfExpired(Purchase purchase) {
        // Get the purchase time of the subscription
        long purchaseTime = purchase.getPurchaseTime();

        // Get the expiry time of the subscription
        long expiryTime = getSubscriptionExpiryTime(purchase);

        // Check whether the current time (in milliseconds) is still before the expiry time
        if (System.currentTimeMillis() < expiryTime) {
            // The subscription has not expired
            Log.d("Subscription", "Active");
            return true;
        } else {
            // The subscription has expired
            Log.d("Subscription", "Expired");
            return false;
        }
    }

    /**
     * A null or empty list, or one with no PURCHASED entry, gives false; otherwise the first
     * PURCHASED entry alone decides the result and later entries are not examined.
     */
    public static boolean isSubscriptionActive(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            int purchaseState = purchase.getPurchaseState();
            if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                return SubscriptionPlanFragment.checkIfExpired(purchase);
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscription_plan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views must be bound before setAdapter uses rv_upgrade, and setAdapter
        // must create productDetailsList before any billing response tries to fill it.
        findIDS(view);
        setAdapter();
        initBillingClient();
    }

    private void findIDS(View view) {
        rv_upgrade = view.findViewById(R.id.rv_upgrade);
        ll_loader = view.findViewById(R.id.ll_loader);
    }

    private void setAdapter() {
        // A fresh empty list each time the view is built, so the sheet shows only the loader until
        // products arrive.
        productDetailsList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        rv_upgrade.setLayoutManager(layoutManager);
        subscriptionPlanAdapter = new SubscriptionPlanAdapter(this, productDetailsList);
        rv_upgrade.setAdapter(subscriptionPlanAdapter);
    }

    /**
     * The connection is asynchronous; onBillingSetupFinished on this fragment continues the flow,
     * and purchase results go to onPurchasesUpdated because this fragment is the listener.
     */
    private void initBillingClient() {
        billingClient = BillingClient
                .newBuilder(requireActivity())
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(this);
    }

    private void getAllSubscriptionProducts() {
        // Requests exactly one product of subscription type; every base plan and offer it has
        // comes back inside its ProductDetails.
        ImmutableList products = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("premium_subscriptions")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();

        billingClient.queryProductDetailsAsync(params, this::onProductDetailsResponse);
    }

    /**
     * The response is ignored whatever its code; only the list is used.
     */
    private void onProductDetailsResponse(@NonNull final BillingResult billingResult, @NonNull final List<ProductDetails> list) {
        // The billing callback can arrive after the sheet was closed; isAdded is checked first
        // because requireActivity throws on a detached fragment.
        if (!isAdded() || requireActivity().isFinishing()) {
            return;
        }
        // Moves to the UI thread because the list and views are changed next.
        requireActivity().runOnUiThread(() -> updateProductList(list));
    }

    // Called on the UI thread with the loaded product details
    private void updateProductList(List<ProductDetails> productDetailsList) {
        // Clearing and adding keeps the list instance the adapter holds; a new adapter is then
        // attached and the loader hidden even when the list is empty.
        this.productDetailsList.clear();
        this.productDetailsList.addAll(productDetailsList);
        subscriptionPlanAdapter = new SubscriptionPlanAdapter(this, this.productDetailsList);
        rv_upgrade.setAdapter(subscriptionPlanAdapter);
        ll_loader.setVisibility(View.GONE);
    }

    private void checkActiveSubscription() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();

        // Only an OK response overwrites the stored premium flag; on any other code the previously
        // stored value stays.
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    boolean isSubscriptionActive = isSubscriptionActive(list);
                    // Read, change and write back, so other SettingConfig fields keep their stored
                    // values.
                    SettingConfig settingConfig = SettingConfig.getInstance(DashboardActivity.instance);
                    settingConfig.premiumUser = isSubscriptionActive;
                    SettingConfig.setInstance(DashboardActivity.instance, settingConfig);
                }
            }
        });
    }

    /**
     * If either argument is null only a toast is shown and no purchase starts.
     */
    public void upgradePlan(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails offerDetails) {
        if (productDetails != null && offerDetails != null) {
            selectedProductDetails = productDetails;
            selectedOfferDetails = offerDetails;

            BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerDetails.getOfferToken())
                    .build();

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    ImmutableList.of(productDetailsParams)
            ).build();
            // Returns before the user finishes; the outcome arrives later in onPurchasesUpdated.
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams);
        } else {
            AppHelper.showToast(requireActivity(), "Invalid subscription details!");
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Both queries run only after a successful setup; on failure the sheet closes if it is
        // still showing, and dismissAllowingStateLoss avoids an exception when this arrives after
        // the state was saved.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            getAllSubscriptionProducts();
            checkActiveSubscription();
        } else {
            if (isAdded() && getDialog() != null && getDialog().isShowing()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs; nothing reconnects here, so later billing calls depend on the connection
        // still being up.
        Log.v(TAG, "onBillingServiceDisconnected");
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();

        // An OK code with a null list falls through to the last branch and is reported as an
        // exception.
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (final Purchase purchase : list) {
                handleSubscriptionPurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Uses the dashboard activity rather than this fragment, which may already be gone
            // when the result arrives.
            AppHelper.showToast(DashboardActivity.instance, "Subscription cancelled");
        } else {
            AppException.getInstance().catchException(new Exception(billingResult.getDebugMessage()));
        }
    }

    private void handleSubscriptionPurchase(final Purchase purchase) {

        // Only purchases that are PURCHASED and not yet acknowledged are handled; pending or
        // already acknowledged ones pass without effect.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant user access to the entitlement here.
            if (!purchase.isAcknowledged()) {
                SettingConfig settingConfig = SettingConfig.getInstance(DashboardActivity.instance);
                settingConfig.premiumUser = true;
                SettingConfig.setInstance(DashboardActivity.instance, settingConfig);

                // Relies on the product and offer saved in upgradePlan during this same fragment's
                // purchase.
                AppHelper.savePaymentReferenceToFireStore(selectedProductDetails, null, purchase.getPurchaseToken());
                AppHelper.logPaymentEvent(DashboardActivity.instance, selectedOfferDetails.getBasePlanId());
                try {
                    // The new thread only posts the restart to the dashboard's UI thread.
                    new Thread(() -> DashboardActivity.instance.runOnUiThread(SubscriptionPlanFragment::showThankYouAndRestart)).start();
                } catch (Exception e) {
                    AppException.getInstance().catchException(e);
                }
            }
        }
    }

    // Called on the UI thread after a successful subscription
    private static void showThankYouAndRestart() {
        AppHelper.showToast(DashboardActivity.instance, "Thank you for subscribing to " + DashboardActivity.instance.getString(R.string.app_name) + "!");

        Intent i = new Intent(DashboardActivity.instance, DashboardActivity.class);
        DashboardActivity.instance.startActivity(i);
        ActivityCompat.finishAffinity(DashboardActivity.instance);
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection opened in initBillingClient.
        billingClient.endConnection();
        super.onDestroy();
    }
}
