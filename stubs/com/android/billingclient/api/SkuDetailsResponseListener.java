// Stand-in for Google Play Billing's SkuDetailsResponseListener (a billing service, not rebuilt
// here): the answer to a product details query.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(@BillingClient.BillingResponse int responseCode, List<SkuDetails> skuDetailsList);
}
