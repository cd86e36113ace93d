/*
 * Checks Play subscription purchases against the server's update_check endpoint and reports
 * whether one is still active. setCheckSub checks a single sku and token. setCheckMoreSub walks a
 * list of purchases from a given index: checkPuschase sends the request for that entry and moves
 * to the next index while the server reports it expired. Each result is stored through
 * PreferenceManager.setSubscription and passed to the view's checkSubResult on the main thread; a
 * failed request instead reports the last stored flag. All requests are held in one
 * CompositeDisposable so that onstop can cancel pending responses.
 */
package com.telmetia.boomoji.activity.setting;

import android.util.Log;

import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.splash.service.SplashService;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.sub.event.info.SubSkuBean;
import com.telmetia.boomoji.sub.info.SubSucessInfo;
import com.telmetia.boomoji.sub.info.SubUpdateInfo;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FontsSettingsPresent extends FontsSettingsContract.Presenter {
    private SplashService splashService;
    private final FontsSettingsContract.View mView;
    /**
     * Holds every pending update_check subscription, so that one clear in onstop cancels all of
     * them.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Index of the next purchase to check; it is set to 0 on each setCheckMoreSub call and then
     * advanced in checkPuschase before the recursive call.
     */
    private int purchaseType;
    /**
     * Becomes true when a checked purchase is still active; setCheckMoreSub resets it on each
     * call.
     */
    private boolean isPurchase = false;

    public FontsSettingsPresent(FontsSettingsContract.View mView) {
        this.mView = mView;
        // The service supplies the sub API whose update_check call both checking paths use.
        splashService = new SplashService();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onstop() {
        // clear disposes the pending requests but leaves the container usable, so checks can start
        // again after onstop.
        compositeDisposable.clear();
    }

    @Override
    protected void setCheckSub(String checkSku, String purchaseToken) {
        LogUtil.d("buySubscribe", "checkBuySub, checkSku: " + checkSku + ", purchaseToken: " + purchaseToken);
        // The request carries the keyboard package name, the sku and the purchase token of one
        // purchase.
        SubUpdateInfo subUpdateInfo = new SubUpdateInfo();
        SubUpdateInfo.DataBean dataBean = new SubUpdateInfo.DataBean();
        dataBean.setPackage_name(Constant.KEYBOARD_PACKAGE);
        dataBean.setSku(checkSku);
        dataBean.setToken(purchaseToken);
        subUpdateInfo.setData(dataBean);
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // because the callback touches the view.
        compositeDisposable.add(splashService.getSubApi().update_check(subUpdateInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubSucessInfo>() {
                               @Override
                               public void accept(SubSucessInfo info) throws Exception {
                                   // A response with any other code is dropped, and neither the
                                   // stored flag nor the view is updated.
                                   if (info.getCode() == 200) {
                                       LogUtil.d("  购买成功" + (info.getData().getExpiry_time() > info.getData().getServer_time()));
                                       // Active means the expiry time is later than the server's
                                       // own time, so the device clock plays no part; equal times
                                       // count as expired.
                                       if (info.getData().getExpiry_time() > info.getData().getServer_time()) {
                                           PreferenceManager.getInstance().setSubscription(true);
                                           mView.checkSubResult(true);
                                       } else {
                                           PreferenceManager.getInstance().setSubscription(false);
                                           mView.checkSubResult(false);
                                       }
                                   }
                               }
                           }, new BooException() {
                               @Override
                               protected void handleException(Throwable throwable) {
                                   LogUtil.d("购买成功请求接口失败");
                                   // When the request fails, the view gets the previously stored
                                   // flag, which stays unchanged.
                                   mView.checkSubResult(PreferenceManager.getInstance().getSubscription());
                               }
                           }
                ));
    }

    @Override
    public void setCheckMoreSub(List<SubSkuBean> checkSub, int subType) {
        // Reset at entry so that state from an earlier walk over a list does not carry into this
        // one.
        purchaseType = 0;
        isPurchase = false;
        SubUpdateInfo subUpdateInfo = new SubUpdateInfo();
        SubUpdateInfo.DataBean data = new SubUpdateInfo.DataBean();
        if (isPurchase) {
            return;
        }
        // Only lists of one to three purchases are checked, and all three branches build the same
        // request for the entry at subType. A list of any other size, including an empty one,
        // sends nothing and gives the view no result.
        if (checkSub.size() == 1) {
            SubSkuBean mSubSkuBean = checkSub.get(subType);
            data.setPackage_name(Constant.KEYBOARD_PACKAGE);
            data.setSku(mSubSkuBean.getmSku());
            data.setToken(mSubSkuBean.getmPurchaseToken());
            subUpdateInfo.setData(data);
            checkPuschase(subUpdateInfo, checkSub, subType);
        } else if (checkSub.size() == 2) {
            SubSkuBean mSubSkuBean = checkSub.get(subType);
            data.setPackage_name(Constant.KEYBOARD_PACKAGE);
            data.setSku(mSubSkuBean.getmSku());
            data.setToken(mSubSkuBean.getmPurchaseToken());
            subUpdateInfo.setData(data);
            checkPuschase(subUpdateInfo, checkSub, subType);
        } else if (checkSub.size() == 3) {
            SubSkuBean mSubSkuBean = checkSub.get(subType);
            data.setPackage_name(Constant.KEYBOARD_PACKAGE);
            data.setSku(mSubSkuBean.getmSku());
            data.setToken(mSubSkuBean.getmPurchaseToken());
            subUpdateInfo.setData(data);
            checkPuschase(subUpdateInfo, checkSub, subType);
        }
    }

    /**
     * Sends one purchase check. On an expired result it calls setCheckMoreSub with the next index,
     * until an entry is active or the last one has been checked. Example with three purchases: if
     * indexes 0, 1 and 2 are all expired, then at index 2 the size 3 equals 2 + 1 and the flag
     * becomes false. If index 1 were active, the walk would stop there with true.
     */
    private void checkPuschase(SubUpdateInfo subUpdateInfo, final List<SubSkuBean> checkSub, final int subType) {
        compositeDisposable.add(splashService.getSubApi().update_check(subUpdateInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubSucessInfo>() {
                               @Override
                               public void accept(SubSucessInfo info) throws Exception {
                                   if (info.getCode() == 200) {
                                       Log.d("BillingUpdatesListener", "是否过期=" + (info.getData().getExpiry_time() > info.getData().getServer_time()));
                                       if (info.getData().getExpiry_time() > info.getData().getServer_time()) {
                                           // No recursion follows this branch, so no later index
                                           // is checked once an active purchase is found.
                                           isPurchase = true;
                                           PreferenceManager.getInstance().setSubscription(true);
                                           mView.checkSubResult(true);
                                       } else {
                                           // subType is the last index, so every purchase in the
                                           // list has been reported expired.
                                           if (checkSub.size() == subType + 1) {
                                               PreferenceManager.getInstance().setSubscription(false);
                                               mView.checkSubResult(false);
                                           } else {
                                               // Moves to the next purchase; each step issues a new
                                               // request, so the list is checked one request at a
                                               // time, in order.
                                               purchaseType = subType;
                                               purchaseType++;
                                               setCheckMoreSub(checkSub, purchaseType);
                                           }
                                       }
                                   }
                               }
                           }, new BooException() {
                               @Override
                               protected void handleException(Throwable throwable) {
                                   // A failure at any step ends the walk and reports the stored
                                   // flag without changing it.
                                   mView.checkSubResult(PreferenceManager.getInstance().getSubscription());
                                   LogUtil.d("BillingUpdatesListener  购买成功请求接口失败");
                               }
                           }
                ));

    }
}
