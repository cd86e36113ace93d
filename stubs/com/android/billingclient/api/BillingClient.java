// Stand-in for Google Play Billing's BillingClient (a billing service, not rebuilt here): only the
// sku type and the response codes the app names.
package com.android.billingclient.api;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;

    private BillingClient() {
    }

    /** The response codes a billing callback carries. */
    @IntDef({OK, USER_CANCELED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
    }

    /** Product types. */
    public @interface SkuType {
        String SUBS = "subs";
    }
}
