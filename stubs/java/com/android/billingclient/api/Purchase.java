package com.android.billingclient.api;

/** Stand-in for the store's purchase: the product that it owns. */
public class Purchase {
    /**
     * The library's Purchase instead lists its products through getProducts().
     */
    public final String productId;

    public Purchase(String productId) {
        this.productId = productId;
    }
}
