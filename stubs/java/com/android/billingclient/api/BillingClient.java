package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's billing client (no store here). It answers unpaid: it sells no product and
 * owns no purchase, and declines every purchase flow. Only a test's own call to addProduct or
 * approveNextPurchase changes that; clear undoes them.
 */
public class BillingClient {
    public interface PurchasesUpdatedListener {
        /**
         * The library's listener also receives a BillingResult; this stub passes only the list,
         * which is empty when declined.
         */
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    static final List<ProductDetails> products = new ArrayList<>();
    static final List<Purchase> purchases = new ArrayList<>();
    static boolean approveNextPurchase;

    public static void addProduct(ProductDetails product) {
        products.add(product);
    }

    public static void approveNextPurchase() {
        approveNextPurchase = true;
    }

    public static void clear() {
        products.clear();
        purchases.clear();
        approveNextPurchase = false;
    }

    public List<ProductDetails> queryProductDetails() {
        return new ArrayList<>(products);
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>(purchases);
    }

    /** Reports the purchases that the flow made: none, unless a test approved this one. */
    public void launchBillingFlow(Activity activity, ProductDetails product, ProductDetails.SubscriptionOfferDetails offer,
                                  PurchasesUpdatedListener listener) {
        List<Purchase> made = new ArrayList<>();
        if (approveNextPurchase) {
            approveNextPurchase = false;
            made.add(new Purchase(product.getProductId()));
            purchases.addAll(made);
        }
        // Reported before the call returns, whereas the real client reports later, after the
        // store's purchase screen.
        listener.onPurchasesUpdated(made);
    }
}
