/*
 * Presenter of the subscription page, built on the inherited purchase walk. checkBuySub wraps the
 * old sku and its token with this app's package into an update_check request and runs it on an io
 * thread. On the main thread it compares the returned expiry with the server's time and tells the
 * view whether to replace the old subscription or buy the new sku afresh. Non-200 answers and
 * failures go to onError.
 */
package com.telmetia.boomoji.sub;

import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.setting.FontsSettingsPresent;
import com.telmetia.boomoji.activity.splash.service.SplashService;
import com.telmetia.boomoji.sub.info.SubSucessInfo;
import com.telmetia.boomoji.sub.info.SubUpdateInfo;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the subscription page: the settings' subscription check, and the check of the old
 * purchase before another sku is bought.
 */
public class SubcriptPresent extends FontsSettingsPresent {
    private final SplashService splashService;
    private final SubcriptContract.View mView;
    /**
     * Holds the requests started in this class, apart from any that the parent makes.
     */
    private final CompositeDisposable compositeDisposable;

    public SubcriptPresent(SubcriptContract.View mView) {
        super(mView);
        this.mView = mView;
        splashService = new SplashService();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Widens the inherited protected method to public so callers outside the parent's package can
     * start a single check; the behaviour stays the parent's.
     */
    @Override
    public void setCheckSub(String checkSku, String purchaseToken) {
        super.setCheckSub(checkSku, purchaseToken);
    }

    /**
     * Checks the old purchase on the server. While it is active the view replaces it with newSku
     * (isCancel true); once it has ended the view buys newSku (isCancel false).
     */
    public void checkBuySub(String oldSku, String purchaseToken, final String newSku) {
        LogUtil.d("buySubscribe", "checkBuySub, oldSku: " + oldSku + ", newSku: " + newSku);
        SubUpdateInfo subUpdateInfo = new SubUpdateInfo();
        SubUpdateInfo.DataBean dataBean = new SubUpdateInfo.DataBean();
        dataBean.setPackage_name(Constant.KEYBOARD_PACKAGE);
        dataBean.setSku(oldSku);
        dataBean.setToken(purchaseToken);
        subUpdateInfo.setData(dataBean);
        // The sku and token sent are the old purchase's; newSku is only handed back to the view,
        // which is why it is final for the inner class.
        compositeDisposable.add(splashService.getSubApi().update_check(subUpdateInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubSucessInfo>() {
                               @Override
                               public void accept(SubSucessInfo info) throws Exception {
                                   if (info.getCode() == 200) {
                                       // Both times come from the server's answer, so the device
                                       // clock plays no part: an expiry of 1000 against a server
                                       // time of 900 gives isCancel true, and equal times give
                                       // false.
                                       mView.checkBuySubResult(newSku, info.getData().getExpiry_time() > info.getData().getServer_time());
                                   } else {
                                       mView.onError();
                                   }
                               }
                           }, new BooException() {
                               @Override
                               protected void handleException(Throwable throwable) {
                                   LogUtil.d("buySubscribe", "checkBuySub failed");
                                   mView.onError();
                               }
                           }
                ));
    }
}
