package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the store's subscription product. An offer's c() is its tags and e() its pricing phases,
 * whose a() is the list of phases; a phase's a() is its formatted price, b() the price in micros.
 */
public class ProductDetails {
    final String productId;
    final List<SubscriptionOfferDetails> offers;

    public ProductDetails(String productId, SubscriptionOfferDetails... offers) {
        this.productId = productId;
        this.offers = new ArrayList<>(Arrays.asList(offers));
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Never null here; the real class returns null for a product that is not a subscription.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static class SubscriptionOfferDetails {
        final List<String> tags;
        final PricingPhases phases;

        /**
         * Real offers also carry an offer token and base plan id, which this stub lacks.
         */
        public SubscriptionOfferDetails(List<String> tags, PricingPhase... phases) {
            this.tags = tags;
            this.phases = new PricingPhases(Arrays.asList(phases));
        }

        public List<String> c() {
            return tags;
        }

        public PricingPhases e() {
            return phases;
        }
    }

    public static class PricingPhases {
        final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> a() {
            return list;
        }
    }

    public static class PricingPhase {
        final String formattedPrice;
        final long priceAmountMicros;

        public PricingPhase(String formattedPrice, long priceAmountMicros) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String a() {
            return formattedPrice;
        }

        public long b() {
            return priceAmountMicros;
        }
    }
}
