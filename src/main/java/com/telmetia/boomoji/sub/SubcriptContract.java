package com.telmetia.boomoji.sub;

import com.telmetia.boomoji.activity.setting.FontsSettingsContract;

/**
 * Contract of the subscription page: the subscription check plus the check made before buying
 * another sku.
 */
public interface SubcriptContract {

    interface View extends FontsSettingsContract.View {
        /**
         * @param sku      the sku the user wants to buy
         * @param isCancel true while the old subscription is active, so it is replaced; false when
         *                 it has ended, so the sku is bought anew
         */
        void checkBuySubResult(String sku, boolean isCancel);
    }
}
