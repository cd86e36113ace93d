/*
 * Splash-screen presenter that reuses the inherited purchase walk and adds two server calls made
 * through SplashService. Each call runs on an io thread, hands its answer to the main thread and
 * is held in compositeDisposable. A non-200 code, a missing payload or a failure reports onError
 * to the view. getGoogleplayPrice stores the plan's fields in PreferenceManager, and
 * updateGoogleAdsID posts the stored advertising id.
 */
package com.telmetia.boomoji.activity.splash;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.activity.setting.FontsSettingsPresent;
import com.telmetia.boomoji.activity.splash.service.SplashService;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the splash. The purchase walk (setCheckMoreSub) is the settings' one; this class
 * adds the subscription plan and the advertising id.
 */
public class SplashPresent extends FontsSettingsPresent {
    private final SplashService splashService;
    /**
     * A second reference to the same view given to super, typed as the splash contract.
     */
    private final SplashContract.View mView;
    /**
     * Holds the subscriptions of the two requests made in this class.
     */
    private final CompositeDisposable compositeDisposable;

    public SplashPresent(SplashContract.View mView) {
        super(mView);
        this.mView = mView;
        splashService = new SplashService();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Asks the server for the subscription plan and stores its sku, price type, check type and
     * statistics label, which the subscription page and the statistics read.
     */
    public void getGoogleplayPrice() {
        // getSubApi creates a new Retrofit proxy on each call. subscribeOn moves the request off
        // the main thread, and observeOn brings the answer back to it, where the view and the
        // preferences are touched.
        compositeDisposable.add(splashService.getSubApi().getPlan().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                               @Override
                               public void accept(JSONObject json) throws Exception {
                                   // data is read before the code is checked, so both a non-200
                                   // code and a missing data object end in onError and leave the
                                   // stored plan unchanged.
                                   JSONObject data = json.getJSONObject("data");
                                   if (json.getIntValue("code") != 200 || data == null) {
                                       mView.onError();
                                       return;
                                   }
                                   // A field missing from data stores its type's default:
                                   // getIntValue gives 0, and getString gives null, which
                                   // SharedPreferences treats as removal, so getSubSku then
                                   // returns "".
                                   PreferenceManager.getInstance().setSubSku(data.getString("sku"));
                                   PreferenceManager.getInstance().setSubPriceType(data.getIntValue("price_type"));
                                   PreferenceManager.getInstance().setSubCheckType(data.getIntValue("check_type"));
                                   PreferenceManager.getInstance().setSubStatistics(data.getString("statistics"));
                               }
                           }, new BooException() {
                               @Override
                               protected void handleException(Throwable throwable) {
                                   LogUtil.d("getGoogleplayPrice failed");
                                   mView.onError();
                               }
                           }
                ));
    }

    /**
     * Sends the stored advertising id to the server.
     */
    public void updateGoogleAdsID() {
        // The id is read when this method runs, so an id stored by a later lookup is not sent;
        // while nothing is stored, the body carries "".
        JSONObject body = new JSONObject();
        body.put("ads_id", PreferenceManager.getInstance().getGooglePlayadsID());
        compositeDisposable.add(splashService.getSubApi().updateAdsId(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                               @Override
                               public void accept(JSONObject json) throws Exception {
                                   LogUtil.d("updateGoogleAdsID: " + json);
                                   // A 200 answer needs no further action; only a failure is
                                   // reported to the view.
                                   if (json.getIntValue("code") != 200) {
                                       mView.onError();
                                   }
                               }
                           }, new BooException() {
                               @Override
                               protected void handleException(Throwable throwable) {
                                   LogUtil.d("updateGoogleAdsID failed");
                                   mView.onError();
                               }
                           }
                ));
    }
}
