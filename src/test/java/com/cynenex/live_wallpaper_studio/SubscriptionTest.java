/*
 * Drives the auto-changer and subscription screens under Robolectric against the billing stub,
 * whose static products, purchases and approval flag are reset before each test. The first test
 * checks that the third auto-changer option stays locked and the subscribe button shows until a
 * purchase goes through BillingManager, and that the screen reflects it once resumed. The second
 * checks the order and texts of the plan cards and that tapping a plan subscribes only after the
 * stub approves the next purchase.
 */
package com.cynenex.live_wallpaper_studio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import util.Prefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Before
    public void unpaid() {
        // The stub's lists and flag are static and outlive a test, so without this call products
        // or an approval from one test would leak into the next.
        BillingClient.clear();
    }

    /**
     * Tags are split on single spaces, so "plan-yearly offer-spring-sale" gives two tags; an empty
     * string gives one empty tag.
     */
    static SubscriptionOfferDetails offer(String tags, PricingPhase... phases) {
        return new SubscriptionOfferDetails(Arrays.asList(tags.split(" ")), phases);
    }

    static PricingPhase price(int euros) {
        // Example: price(3) gives "€3.00" and 3,000,000 micros; price(0) gives "Free" and 0
        // micros.
        return new PricingPhase(euros == 0 ? "Free" : "€" + euros + ".00", euros * 1000000L);
    }

    @Test
    public void autoChangerStoresTheChoiceAndOffersSubscribingUntilSubscribed() {
        // Seeded before the screen opens, so the check below proves that the screen restores the
        // hour option from the stored 3600.
        Prefs.putLong("autochanger", 3600);
        AutoChangerActivity screen = Robolectric.setupActivity(AutoChangerActivity.class);
        RadioGroup options = screen.findViewById(R.id.auto_changer_group);
        assertTrue(((RadioButton) screen.findViewById(R.id.auto_changer_hour)).isChecked());
        // While nothing is bought, the third option is disabled.
        assertFalse(options.getChildAt(2).isEnabled());
        // Unpaid, the subscribe button has wrap_content height; after the purchase the test
        // expects it collapsed to height 0.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, screen.findViewById(R.id.subscribe_button).getLayoutParams().height);
        screen.findViewById(R.id.subscribe_button).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ProductDetails monthly = new ProductDetails("monthly", offer("plan-monthly", price(3)));
        BillingClient.addProduct(monthly);
        // The stub takes back the approval in its next launchBillingFlow and records a purchase of
        // "monthly", reporting it to the listener before the call returns.
        BillingClient.approveNextPurchase();
        BillingManager.getInstance().launchPurchaseFlow(screen, monthly, monthly.getSubscriptionOfferDetails().get(0), purchase -> { });
        // The checks that follow expect the screen to show the purchase once it is resumed.
        screen.onResume();
        assertTrue(options.getChildAt(2).isEnabled());
        assertEquals(0, screen.findViewById(R.id.subscribe_button).getLayoutParams().height);
        options.getChildAt(2).performClick();
        // 86400 seconds, one day, replaces the seeded 3600 seconds when the third option is
        // tapped.
        assertEquals(86400, Prefs.getLong("autochanger", 0));
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plansShowCheapestFirstAndATapBuysOnlyWhenTheStoreApproves() {
        // Added at 3, 1 and 2 euros; the later of two equal prices comes first, and with two
        // pricing phases the second one counts.
        BillingClient.addProduct(new ProductDetails("monthly", offer("plan-monthly default", price(3))));
        BillingClient.addProduct(new ProductDetails("weekly", offer("plan-weekly offer-first-week-free", price(0), price(1))));
        BillingClient.addProduct(new ProductDetails("yearly", offer("plan-yearly", price(2)), offer("plan-yearly offer-spring-sale", price(1))));
        SubscriptionActivity screen = Robolectric.setupActivity(SubscriptionActivity.class);
        ViewGroup plans = screen.findViewById(R.id.plans_container);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < plans.getChildCount(); i++) {
            View plan = plans.getChildAt(i);
            // The container holds views other than plan cards, which are skipped here; four of its
            // eight children are plans.
            if (plan.findViewById(R.id.plan_name) == null) continue;
            for (int id : new int[]{R.id.plan_name, R.id.plan_price, R.id.plan_offer}) shown.append(((TextView) plan.findViewById(id)).getText()).append(" ");
            shown.append(plan.isSelected() ? "(selected)| " : "| ");
        }
        // Traced from the products: spring sale 1, first-week-free 1 (its second phase), yearly
        // base 2, monthly 3. Offer names come from the offer tags, so plans with none show empty
        // text and leave a double space. Only Monthly, the offer tagged default, is selected.
        assertEquals("Yearly €1.00 Spring Sale | Weekly €1.00 First Week Free | Yearly €2.00  | Monthly €3.00  (selected)| ", shown.toString());
        assertEquals(8, plans.getChildCount());

        // No approval is pending, so the stub reports an empty purchase list and nothing is owned.
        plans.getChildAt(0).performClick();
        assertFalse(BillingManager.getInstance().isSubscribed());
        BillingClient.approveNextPurchase();
        plans.getChildAt(0).performClick();
        assertTrue(BillingManager.getInstance().isSubscribed());
        // Index 0 means the declined tap above must have logged nothing under "Subs".
        assertEquals("purchased", ShadowLog.getLogsForTag("Subs").get(0).msg);
        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
