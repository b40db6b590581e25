// Stand-in for Play Billing's com.android.billingclient.api.ProductDetails (library not served). Parsed from
// the product JSON as Play sends it; the public fields are the library internals the app's inlined
// billing-flow code reads. The stand-in client never makes one itself (only a test may).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String skuDetailsToken;
    public final String serializedDocId;
    public final ArrayList<SubscriptionOfferDetails> offers;
    private final OneTimePurchaseOfferDetails oneTimeOffer;

    /**
     * Empty productId or type passes here and leaves empty strings, unlike Play Billing, which
     * throws IllegalArgumentException for either.
     */
    public ProductDetails(String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
        productId = json.optString("productId");
        productType = json.optString("type");
        skuDetailsToken = json.optString("skuDetailsToken");
        serializedDocId = json.optString("serializedDocid");
        JSONArray offerArray = json.optJSONArray("subscriptionOfferDetails");
        if (offerArray != null) {
            offers = new ArrayList<>();
            for (int i = 0; i < offerArray.length(); i++) {
                offers.add(new SubscriptionOfferDetails(offerArray.getJSONObject(i)));
            }
        } else {
            offers = null;
        }
        JSONObject oneTime = json.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimeOffer = oneTime == null ? null : new OneTimePurchaseOfferDetails(oneTime);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    /** The library's internal accessor of the one-time offer, as the inlined flow calls it. */
    public OneTimePurchaseOfferDetails oneTimeOffer() {
        return oneTimeOffer;
    }

    public static final class OneTimePurchaseOfferDetails {
        public final String formattedPrice;
        public final long priceMicros;
        public final String offerToken;

        OneTimePurchaseOfferDetails(JSONObject json) {
            formattedPrice = json.optString("formattedPrice");
            priceMicros = json.optLong("priceAmountMicros");
            offerToken = json.optString("offerIdToken", null);
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }
    }

    public static final class SubscriptionOfferDetails {
        public final String offerToken;
        public final PricingPhases pricingPhases;

        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            offerToken = json.optString("offerIdToken");
            pricingPhases = new PricingPhases(json.optJSONArray("pricingPhases"));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        public final ArrayList<PricingPhase> pricingPhaseList = new ArrayList<>();

        PricingPhases(JSONArray phases) throws JSONException {
            if (phases != null) {
                for (int i = 0; i < phases.length(); i++) {
                    pricingPhaseList.add(new PricingPhase(phases.getJSONObject(i)));
                }
            }
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        public final long priceMicros;
        public final String formattedPrice;

        PricingPhase(JSONObject json) {
            priceMicros = json.optLong("priceAmountMicros");
            formattedPrice = json.optString("formattedPrice");
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
