/*
 * Tests the upgrade flow, ad placement and the promotion carousel on the dashboard for a user
 * signed in by setUp. AppConfig's provider priority strings choose the payment path or ad network,
 * and each is set before the dashboard opens or before the tap it should affect. Billing tests
 * write a catalogue file that the upgrade sheets list from, and DashboardActivityTest's open,
 * sheet and settingsButton helpers reach the screens. No test completes a purchase: taps on plans
 * leave premiumUser false.
 */
package com.calririx.svr.ui.activity;

import static com.calririx.svr.TestHost.run;
import static com.calririx.svr.ui.activity.DashboardActivityTest.open;
import static com.calririx.svr.ui.activity.DashboardActivityTest.settingsButton;
import static com.calririx.svr.ui.activity.DashboardActivityTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calririx.svr.R;
import com.calririx.svr.TestHost;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.model.PromotionModel;
import com.calririx.svr.ui.activity.video.VideoGalleryActivity;
import com.calririx.svr.ui.fragment.SubscriptionPlanFragment;
import com.calririx.svr.ui.fragment.UpgradePlanFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentsAndAdsTest {

    @Before
    public void setUp() {
        TestHost.signedInOnAPhone();
    }

    /** The store owner's catalogue: two one-time products and a subscription with a trial offer and a plain yearly plan. */
    private static void storeCatalogue() throws IOException {
        // The file goes into the app's files folder and must exist before upgrade opens the sheet.
        // Prices are in micros, millionths of the currency unit, so 1990000 is $1.99; billing
        // periods are ISO 8601 durations, P1W one week, P1M one month and P1Y one year.
        try (Writer out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "billing_catalogue.json"))) {
            out.write("[{\"productId\":\"adfree\",\"productType\":\"inapp\",\"title\":\"Ad free\",\"description\":\"No ads\","
                    + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$1.99\",\"priceAmountMicros\":1990000}},"
                    + "{\"productId\":\"gold\",\"productType\":\"inapp\",\"title\":\"Gold\",\"description\":\"Everything\","
                    + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$9.99\",\"priceAmountMicros\":9990000}},"
                    + "{\"productId\":\"premium_subscriptions\",\"productType\":\"subs\",\"title\":\"Premium\",\"description\":\"All\","
                    + "\"subscriptionOfferDetails\":["
                    + "{\"basePlanId\":\"monthly-plan\",\"offerToken\":\"monthly-trial\",\"pricingPhases\":{\"pricingPhaseList\":["
                    + "{\"formattedPrice\":\"Free\",\"priceAmountMicros\":0,\"billingPeriod\":\"P1W\"},"
                    + "{\"formattedPrice\":\"$2.99\",\"priceAmountMicros\":2990000,\"billingPeriod\":\"P1M\"}]}},"
                    + "{\"basePlanId\":\"monthly-plan\",\"offerToken\":\"monthly\",\"pricingPhases\":{\"pricingPhaseList\":["
                    + "{\"formattedPrice\":\"$2.99\",\"priceAmountMicros\":2990000,\"billingPeriod\":\"P1M\"}]}},"
                    + "{\"basePlanId\":\"yearly-plan\",\"offerToken\":\"yearly\",\"pricingPhases\":{\"pricingPhaseList\":["
                    + "{\"formattedPrice\":\"$19.99\",\"priceAmountMicros\":19990000,\"billingPeriod\":\"P1Y\"}]}}]}]");
        }
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Lays the list out, then reads the text of the given view from each adapter position in
        // order; a position without a holder would throw.
        TestHost.laidOut(list, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static DashboardActivity upgrade(String provider) {
        // The priority is set before the dashboard opens and so before the upgrade button is
        // tapped.
        AppConfig.getInstance().PAYMENT_PROVIDER_PRIORITY = provider;
        DashboardActivity dashboard = open();
        dashboard.findViewById(R.id.ll_upgrade).performClick();
        run(1000);
        return dashboard;
    }

    @Test
    public void oneTimePlansListTheirPricesAndStayUnpaid() throws IOException {
        storeCatalogue();
        DashboardActivity dashboard = upgrade("Google");
        RecyclerView plans = sheet(dashboard, UpgradePlanFragment.class.getName()).getView().findViewById(R.id.rv_upgrade);
        // Only the two inapp products are listed, in catalogue order, each with its formatted
        // price.
        assertEquals(List.of("Ad free", "Gold"), texts(plans, R.id.tv_title));
        assertEquals(List.of("$1.99", "$9.99"), texts(plans, R.id.tv_price));

        // A tap on Gold alone leaves premiumUser false.
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        run(1000);
        assertFalse(SettingConfig.getInstance(dashboard).premiumUser);
    }

    @Test
    public void subscriptionPlansReadTheirOffers() throws IOException {
        storeCatalogue();
        DashboardActivity dashboard = upgrade("Subscription");
        RecyclerView plans = sheet(dashboard, SubscriptionPlanFragment.class.getName()).getView().findViewById(R.id.rv_upgrade);
        List<String> titles = texts(plans, R.id.tv_title);
        List<String> descriptions = texts(plans, R.id.tv_description);
        // Three offers on two base plans give two rows. The monthly row describes its trial from
        // the two phases, Free for P1W then $2.99 for P1M, while the yearly offer has one phase
        // and reads only as billed every year.
        assertEquals(2, titles.size());
        // Rows are found by title with indexOf, so the checks do not depend on row order.
        int monthly = titles.indexOf("Monthly Plan"), yearly = titles.indexOf("Yearly Plan");
        assertEquals("Free trial for 1 Week, then $2.99 every 1 Month", descriptions.get(monthly));
        assertEquals("Billed every 1 Year", descriptions.get(yearly));
        assertEquals("Start Free Trial", texts(plans, R.id.tv_continue).get(monthly));

        // Tapping the monthly row, which offers the trial, still leaves premiumUser false.
        plans.findViewHolderForAdapterPosition(monthly).itemView.performClick();
        run(1000);
        assertFalse(SettingConfig.getInstance(dashboard).premiumUser);
    }

    @Test
    public void otherProvidersOpenTheirScreens() {
        DashboardActivity dashboard = upgrade("Adapty");
        // A provider other than Google and Subscription opens its own payment activity.
        assertEquals(AdaptyPaymentActivity.class.getName(), TestHost.nextActivityName());
        // Changed while the dashboard is already open, and the next tap follows it, so the
        // priority is read at each tap.
        AppConfig.getInstance().PAYMENT_PROVIDER_PRIORITY = "Razorpay";
        dashboard.findViewById(R.id.ll_upgrade).performClick();
        run(300);
        assertEquals(RazorpayPaymentActivity.class.getName(), TestHost.nextActivityName());
    }

    @Test
    public void facebookInterstitialContinuesEachAction() {
        AppConfig.getInstance().ADS_PROVIDER_PRIORITY = "Facebook";
        AppConfig.getInstance().GAME_URL = "https://games.example.com/play";
        DashboardActivity dashboard = open();
        // With this ad network the interstitial must still let the gallery open.
        dashboard.findViewById(R.id.ll_gallery).performClick();
        run(500);
        assertEquals(VideoGalleryActivity.class.getName(), TestHost.nextActivityName());

        // The game button must open GAME_URL as the data of the next started intent, read straight
        // from Robolectric's queue.
        dashboard.findViewById(R.id.lottie_game).performClick();
        run(1000);
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://games.example.com/play", next.getDataString());
    }

    /** A Google interstitial shows once: a second request while it is still up continues all the same. */
    @Test
    public void googleInterstitialRequestsAllContinue() {
        AppConfig.getInstance().ADS_PROVIDER_PRIORITY = "Google";
        DashboardActivity dashboard = open();
        View gallery = dashboard.findViewById(R.id.ll_gallery);
        gallery.performClick();
        run(500);
        assertEquals(VideoGalleryActivity.class.getName(), TestHost.nextActivityName());

        // Two quick taps must each lead to a gallery start, checked by consuming two names.
        gallery.performClick();
        gallery.performClick();
        run(500);
        assertEquals(VideoGalleryActivity.class.getName(), TestHost.nextActivityName());
        assertEquals(VideoGalleryActivity.class.getName(), TestHost.nextActivityName());
    }

    /** The ad networks that keep one instance put a later screen's banner in that screen. */
    @Test
    public void bannersBelongToTheScreenShowingThem() {
        for (String provider : new String[]{"Facebook", "Unity"}) {
            AppConfig.getInstance().ADS_PROVIDER_PRIORITY = provider;
            // The dashboard opens first, then a gallery; the banner's first child must carry the
            // gallery's context, and the provider name serves as the failure message.
            open();
            VideoGalleryActivity gallery = Robolectric.buildActivity(VideoGalleryActivity.class).setup().get();
            run(1000);
            android.view.ViewGroup banner = gallery.findViewById(R.id.adContainer);
            assertEquals(provider, gallery, banner.getChildAt(0).getContext());
        }
    }

    @Test
    public void premiumUsersGetNoBanner() {
        DashboardActivity dashboard = open();
        settingsButton(dashboard).performClick();
        run(500);
        // A regular user's settings sheet shows its banner container.
        assertEquals(View.VISIBLE, sheet(dashboard, "SettingFragment").getView().findViewById(R.id.adContainer).getVisibility());
        sheet(dashboard, "SettingFragment").dismiss();
        run(300);

        // Premium is stored through setInstance, and the reopened settings sheet must then hide
        // its banner container.
        SettingConfig setting = SettingConfig.getInstance(dashboard);
        setting.premiumUser = true;
        SettingConfig.setInstance(dashboard, setting);
        settingsButton(dashboard).performClick();
        run(500);
        assertEquals(View.GONE, sheet(dashboard, "SettingFragment").getView().findViewById(R.id.adContainer).getVisibility());
    }

    @Test
    public void promotionCarouselSlides() {
        // Two image slides with autoSlide on and a slideInterval of 3000; the card must show and
        // the pager must hold two pages.
        AppConfig.getInstance().promotionModel = new Gson().fromJson("{\"show\":true,\"autoSlide\":true,\"slideInterval\":3000,\"data\":["
                + "{\"type\":\"image\",\"contentUrl\":\"file:///sdcard/offer1.png\",\"targetUrl\":\"https://www.example.com/1\"},"
                + "{\"type\":\"image\",\"contentUrl\":\"file:///sdcard/offer2.png\",\"targetUrl\":\"https://www.example.com/2\"}]}", PromotionModel.class);
        DashboardActivity dashboard = open();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.card_promotion).getVisibility());
        ViewPager2 pager = dashboard.findViewById(R.id.promotion_viewpager);
        assertEquals(2, pager.getAdapter().getItemCount());
        int first = pager.getCurrentItem();
        // Running for as long as the slide interval must move the pager off its starting page.
        run(3000);
        assertTrue(pager.getCurrentItem() != first);
    }
}
