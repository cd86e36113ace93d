package com.telmetia.boomoji.activity.setting;

import com.telmetia.boomoji.sub.event.info.SubSkuBean;

import java.util.List;

/**
 * Contract of the subscription check: the presenter asks the server about purchase tokens and
 * answers the view.
 */
public interface FontsSettingsContract {

    interface View {
        /**
         * @param pass true while the checked subscription is active
         */
        void checkSubResult(boolean pass);

        void onError();
    }

    abstract class Presenter {
        /** Drops the pending requests. */
        protected abstract void onstop();

        /** Checks one sku and purchase token. */
        protected abstract void setCheckSub(String checkSku, String purchaseToken);

        /** Checks the purchases one by one from index subType until one is active. */
        public abstract void setCheckMoreSub(List<SubSkuBean> checkSub, int subType);
    }
}
