// Stand-in for the billing manager of com.nixi.subscription (a wrapper over Google Play Billing, a
// billing service not rebuilt here). It behaves as a store that takes no payment: on creation it
// reports setup finished and then the purchases it holds (none unless a test added some); a
// purchase flow fails with BillingClient.BillingResponse.ERROR; it holds no product details.
// Callbacks come later on the main looper, as a store's would, and none after destroy(). The
// store's state is static (the device's store) and only the test-only calls at the bottom change
// it.
package com.nixi.subscription.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingManager {
    private static final List<Purchase> sPurchases = new ArrayList<>();
    private static boolean sLetNextPurchase;
    private static boolean sBillingUnavailable;

    private final BillingUpdatesListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final boolean mConnected;
    private boolean mDestroyed;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, @BillingClient.BillingResponse int result);

        void onPurchasesUpdated(List<Purchase> purchases);

        void onPurchasesCancelled();

        void onPurchasesFailed(@BillingClient.BillingResponse int responseCode);

        void onBillingConnectedFailed(@BillingClient.BillingResponse int responseCode);
    }

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mListener = updatesListener;
        mConnected = !sBillingUnavailable;
        if (isConnected()) {
            post(mListener::onBillingClientSetupFinished);
            queryPurchases();
        }
    }

    /** Reports the purchases the store holds now through onPurchasesUpdated. */
    public void queryPurchases() {
        if (isConnected()) {
            List<Purchase> purchases = new ArrayList<>(sPurchases);
            post(() -> mListener.onPurchasesUpdated(purchases));
        }
    }

    public void initiatePurchaseFlow(String skuId, @BillingClient.SkuType String billingType) {
        initiatePurchaseFlow(skuId, null, billingType);
    }

    /** Fails unless a test let this purchase through; then the sku replaces the old skus. */
    public void initiatePurchaseFlow(String skuId, ArrayList<String> oldSkus, @BillingClient.SkuType String billingType) {
        if (!isConnected()) {
            return;
        }
        if (!sLetNextPurchase) {
            post(() -> mListener.onPurchasesFailed(BillingClient.BillingResponse.ERROR));
            return;
        }
        sLetNextPurchase = false;
        if (oldSkus != null) {
            sPurchases.removeIf(p -> oldSkus.contains(p.getSku()));
        }
        addPurchase(skuId, UUID.randomUUID().toString(), System.currentTimeMillis());
        queryPurchases();
    }

    public void querySkuDetailsAsync(@BillingClient.SkuType String itemType, List<String> skuList,
                                     SkuDetailsResponseListener listener) {
        if (isConnected()) {
            post(() -> listener.onSkuDetailsResponse(BillingClient.BillingResponse.OK, new ArrayList<SkuDetails>()));
        }
    }

    public void destroy() {
        mDestroyed = true;
    }

    /** Reports onBillingConnectedFailed and answers false when billing is unavailable. */
    private boolean isConnected() {
        if (!mConnected) {
            post(() -> mListener.onBillingConnectedFailed(BillingClient.BillingResponse.BILLING_UNAVAILABLE));
        }
        return mConnected;
    }

    private void post(Runnable callback) {
        mHandler.post(() -> {
            if (!mDestroyed) {
                callback.run();
            }
        });
    }

    /** Test only: the store holds this purchase. */
    public static void addPurchase(Purchase purchase) {
        sPurchases.add(purchase);
    }

    /** Test only: the store holds a purchase of sku with this token, made at time (ms). */
    public static void addPurchase(String sku, String token, long time) {
        try {
            addPurchase(new Purchase(new JSONObject().put("productId", sku).put("purchaseToken", token)
                    .put("purchaseTime", time).toString(), ""));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Test only: the next purchase flow succeeds and adds its purchase. */
    public static void letNextPurchaseSucceed() {
        sLetNextPurchase = true;
    }

    /** Test only: managers created from now on cannot connect (BILLING_UNAVAILABLE). */
    public static void setBillingUnavailable(boolean unavailable) {
        sBillingUnavailable = unavailable;
    }

    /** Test only: an empty, available store that lets no purchase through. */
    public static void reset() {
        sPurchases.clear();
        sLetNextPurchase = false;
        sBillingUnavailable = false;
    }
}
