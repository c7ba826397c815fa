/*
 * Purchase callback handed to BillingManager by SubscriptionActivity; it only logs the purchase
 * and holds the screen that created it.
 */
package com.cynenex.live_wallpaper_studio;

import com.android.billingclient.api.Purchase;

import util.Logger;

class PurchaseListener implements BillingManager.PurchaseCallback{
	final SubscriptionActivity subscriptionActivity;
	@Override
	public void onPurchase(Purchase purchase)
	{
		Logger.log("Subs","purchased");
	}

	PurchaseListener(SubscriptionActivity sub){
		subscriptionActivity = sub;
	}
}
