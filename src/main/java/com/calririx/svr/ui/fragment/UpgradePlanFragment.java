/*
 * Shows a bottom sheet that lists three one-time in-app products from Google Play Billing and runs
 * their purchase and consumption. Once the view exists, the fragment binds the list and then
 * builds a BillingClient and connects. A successful setup queries product details, which replace
 * the adapter's list on the UI thread and hide the loader. The public upgradePlan method remembers
 * the chosen product and launches the billing flow. Purchase updates come back through a weakly
 * held listener. Each purchased item is consumed, and a successful consume marks the user premium,
 * records the payment and moves to the dashboard.
 */
package com.calririx.svr.ui.fragment;

import com.google.common.collect.ImmutableList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.calririx.svr.R;
import com.calririx.svr.adapter.UpgradePlanAdapter;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.ui.activity.DashboardActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UpgradePlanFragment extends BottomSheetDialogFragment implements BillingClientStateListener {

    private final String TAG = UpgradePlanFragment.class.getName();

    private RecyclerView rv_upgrade;
    private UpgradePlanAdapter upgradePlanAdapter;
    private BillingClient billingClient;
    private AppCompatTextView no_record;
    /**
     * This is the list shared with the adapter. setAdapter creates it once, and updateProductList
     * then clears and refills it in place, so the adapter keeps the same reference.
     */
    private List<ProductDetails> productDetailsList;
    /**
     * Holds the product passed to the most recent upgradePlan call, and paymentDone reads it when
     * recording the payment. It stays null if no upgradePlan call has happened in this instance.
     */
    private ProductDetails productDetails;
    private LinearLayoutCompat ll_loader;

    public static UpgradePlanFragment newInstance() {
        return new UpgradePlanFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_plan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. Views must be found before setAdapter uses rv_upgrade, and the list
        // must exist before billing results reach updateProductList.
        findIDS(view);
        setAdapter();
        initBillingClient();
    }

    private void findIDS(View view) {
        rv_upgrade = view.findViewById(R.id.rv_upgrade);
        ll_loader = view.findViewById(R.id.ll_loader);
    }

    /**
     * Creates the billing client and starts connecting to Google Play. Purchase updates
     * arrive through {@link SafePurchasesListener}.
     */
    private void initBillingClient() {
        // Pending purchases are allowed, and handlePurchase skips them until their state becomes
        // PURCHASED.
        billingClient = BillingClient.newBuilder(requireActivity())
                .setListener(new SafePurchasesListener(this))
                .enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Only a successful setup queries products. Any other result closes the sheet, but only
        // while the fragment is attached and its dialog is showing, so a late callback after
        // dismissal does nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            getAllProducts();
        } else if (isAdded() && getDialog() != null && getDialog().isShowing()) {
            // This allows dismissal even after the fragment's state has been saved, where a plain
            // dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnects with this same listener, so a successful reconnect runs
        // onBillingSetupFinished and queries the products again.
        billingClient.startConnection(this);
    }

    private void getAllProducts() {
        // All three ids are queried as INAPP products in one request, and the adapter shows
        // whatever details come back.
        ImmutableList productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("adfree")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("unlimited")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("gold")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        // onProductDetailsReceived switches to the UI thread before it touches any views.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this::onProductDetailsReceived);
    }

    public void upgradePlan(ProductDetails productDetails) {
        // Stored before launching so that paymentDone can attach the chosen product once the
        // consume succeeds.
        this.productDetails = productDetails;
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // The outcome does not return here. It arrives later in
        // SafePurchasesListener.onPurchasesUpdated.
        billingClient.launchBillingFlow(requireActivity(), billingFlowParams);
    }

    /**
     * The listener is static and holds the fragment weakly, so the billing client does not keep
     * the fragment reachable. Updates that arrive after the fragment is collected or detached are
     * dropped.
     */
    public static class SafePurchasesListener implements PurchasesUpdatedListener {
        private final WeakReference<UpgradePlanFragment> fragmentRef;

        public SafePurchasesListener(UpgradePlanFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                       @Nullable List<Purchase> purchases) {
            UpgradePlanFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.onPurchasesUpdatedSafe(billingResult, purchases);
            }
        }
    }

    public void onPurchasesUpdatedSafe(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Canceled or failed results, and an OK result with a null list, are ignored. Each
        // purchase in an OK list is handled separately.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Consumes the given purchase once it has been paid for.
     *
     * @param purchase Purchase being consumed.
     */
    private void handlePurchase(Purchase purchase) {
        // Pending purchases are not consumed here; only PURCHASED ones go on.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        // Consuming makes the product buyable again. The premium flag is set only after the
        // consume succeeds, in onConsumeResult.
        billingClient.consumeAsync(consumeParams, this::onConsumeResult);
    }

    private void updateProductList(List<ProductDetails> productDetailsList) {
        // Clearing and refilling keeps the list object the adapter was built with, so
        // notifyDataSetChanged shows the new items.
        this.productDetailsList.clear();
        this.productDetailsList.addAll(productDetailsList);
        upgradePlanAdapter.notifyDataSetChanged();
        ll_loader.setVisibility(View.GONE);
    }

    /**
     * The ProductDetailsResponseListener attached to the BillingClient receives the
     * response for the query operation.
     */
    private void onProductDetailsReceived(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // The query can finish after the fragment has left its activity, where requireActivity
        // would throw, so that result is dropped.
        if (!isAdded()) {
            return;
        }
        requireActivity().runOnUiThread(() -> updateProductList(productDetailsList));
    }

    /**
     * The ConsumeResponseListener attached to the BillingClient receives the
     * response for the consume purchase operation.
     */
    private void onConsumeResult(BillingResult billingResult, String purchaseToken) {
        // Only a successful consume grants premium. On any other code, nothing is saved or shown.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            paymentDone(billingResult, purchaseToken);
        }
    }
    
    private void showPaymentThanks(Activity activity) {
        AppHelper.showToast(activity, "Thank you for being a Premium Member of " + getString(R.string.app_name));
        // Opens the dashboard. finishAffinity then closes this activity and the ones below it in
        // the task with the same affinity, so pressing back does not return to the purchase
        // screen.
        startActivity(new Intent(activity, DashboardActivity.class));
        ActivityCompat.finishAffinity(activity);
    }

    private void paymentDone(BillingResult billingResult, String purchaseToken) {
        // requireActivity throws if the fragment is no longer attached when the consume result
        // arrives.
        final Activity activity = requireActivity();
        final SettingConfig settingConfig = SettingConfig.getInstance(activity);
        // The flag is changed on the loaded config and written back with setInstance before the
        // payment reference is saved.
        settingConfig.premiumUser = true;
        SettingConfig.setInstance(activity, settingConfig);
        AppHelper.savePaymentReferenceToFireStore(productDetails, billingResult, purchaseToken);
        // The toast and the switch to the dashboard are posted to the UI thread of the captured
        // activity.
        activity.runOnUiThread(() -> showPaymentThanks(activity));
    }

    private void setAdapter() {
        productDetailsList = new ArrayList<>();
        rv_upgrade.setLayoutManager(new LinearLayoutManager(requireContext()));
        upgradePlanAdapter = new UpgradePlanAdapter(this, productDetailsList);
        rv_upgrade.setAdapter(upgradePlanAdapter);
    }

    @Override
    public void onDestroy() {
        // Ends the connection and drops the client. The null check covers a fragment destroyed
        // before onViewCreated built the client.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Ends the connection when the view goes away. The field stays set until onDestroy clears
        // it.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroyView();
    }
}
