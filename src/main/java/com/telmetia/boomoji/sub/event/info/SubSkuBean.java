/*
 * Plain bean for one purchase to check: a sku and its purchase token. Each field stays null until
 * its setter runs.
 */
package com.telmetia.boomoji.sub.event.info;

/**
 * One purchase to check: its sku and purchase token.
 */
public class SubSkuBean {
    private String mSku;
    private String mPurchaseToken;

    public String getmSku() {
        return mSku;
    }

    public void setmSku(String mSku) {
        this.mSku = mSku;
    }

    public String getmPurchaseToken() {
        return mPurchaseToken;
    }

    public void setmPurchaseToken(String mPurchaseToken) {
        this.mPurchaseToken = mPurchaseToken;
    }
}
