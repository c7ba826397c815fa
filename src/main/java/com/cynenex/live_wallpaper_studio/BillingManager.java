/*
 * Wraps one billing client behind a lazily created, process-wide instance and exposes three
 * things: whether a subscription is owned, the plans to offer, and a purchase flow. getPlans
 * flattens products and their offers into PlanItem pairs, and the caller hands a pair back to
 * launchPurchaseFlow as its two details arguments.
 */
package com.cynenex.live_wallpaper_studio;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription, as the store reports it.
 */
public class BillingManager
{
	private static BillingManager instance;

	final BillingClient billingClient = new BillingClient();

	public static BillingManager getInstance()
	{
		// Created on the first call and reused for every later call.
		if (instance == null)
		{
			instance = new BillingManager();
		}
		return instance;
	}

	/**
	 * Holds one product and one of its offers, so a product with two offers yields two plans.
	 */
	public static class PlanItem
	{
		public final ProductDetails productDetails;
		public final ProductDetails.SubscriptionOfferDetails offerDetails;

		PlanItem(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails offerDetails)
		{
			this.productDetails = productDetails;
			this.offerDetails = offerDetails;
		}
	}

	public interface PurchaseCallback
	{
		void onPurchase(Purchase purchase);
	}

	/**
	 * True only while the store reports an owned subscription.
	 */
	public boolean isSubscribed()
	{
		// Queries the client on every call; nothing is cached here.
		return !billingClient.queryPurchases().isEmpty();
	}

	/**
	 * One plan for each offer of each subscription product.
	 */
	public ArrayList<PlanItem> getPlans()
	{
		ArrayList<PlanItem> plans = new ArrayList<>();
		for (ProductDetails product : billingClient.queryProductDetails())
		{
			// A product with an empty offer list contributes no plan.
			for (ProductDetails.SubscriptionOfferDetails offer : product.getSubscriptionOfferDetails())
			{
				plans.add(new PlanItem(product, offer));
			}
		}
		return plans;
	}

	/**
	 * The callback hears each purchase that the flow completes; a declined flow reaches it not.
	 */
	public void launchPurchaseFlow(Activity activity, ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails offerDetails, PurchaseCallback callback)
	{
		// Each purchase in the result list reaches the callback in turn, in list order.
		billingClient.launchBillingFlow(activity, productDetails, offerDetails, (List<Purchase> purchases) -> {
			for (Purchase purchase : purchases)
			{
				callback.onPurchase(purchase);
			}
		});
	}
}
