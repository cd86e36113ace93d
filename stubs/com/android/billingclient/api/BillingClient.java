// Stand-in for Google Play Billing's BillingClient (a billing service, not rebuilt here): only the
// sku type and the response codes the app names.
package com.android.billingclient.api;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class BillingClient {
    private BillingClient() {
    }

    /** The response codes a billing callback carries. */
    @IntDef({BillingResponse.OK, BillingResponse.USER_CANCELED, BillingResponse.SERVICE_UNAVAILABLE,
            BillingResponse.BILLING_UNAVAILABLE, BillingResponse.ITEM_UNAVAILABLE, BillingResponse.DEVELOPER_ERROR,
            BillingResponse.ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
    }

    /** Product types. */
    public @interface SkuType {
        String SUBS = "subs";
    }
}
