package com.telmetia.boomoji.activity.splash.service;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.controllers.BooMojiApplication;
import com.telmetia.boomoji.sub.info.SubSucessInfo;
import com.telmetia.boomoji.sub.info.SubUpdateInfo;
import com.telmetia.boomoji.user.net.BooRepository;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's server: subscription checks, the subscription plan, the advertising id and the
 * device's public address. Its address is the setting R.string.sub_server_url.
 */
public class SplashService extends BooRepository {

    public interface SubApi {
        /** Answers the expiry of the purchase token and the server's time. */
        @POST("subscription/update_check")
        Observable<SubSucessInfo> update_check(@Body SubUpdateInfo info);

        /** The plan: {"code":200,"data":{"sku","price_type","check_type","statistics"}}. */
        @GET("subscription/plan")
        Observable<JSONObject> getPlan();

        /** Body {"ads_id": ...}. */
        @POST("device/ads_id")
        Observable<JSONObject> updateAdsId(@Body JSONObject body);

        /** {"ip": the caller's address as the server sees it}. */
        @GET("device/ip")
        Observable<JSONObject> getPublicIp();
    }

    public SubApi getSubApi() {
        return baseRetrofit().create(SubApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return BooMojiApplication.getAppContext().getString(R.string.sub_server_url);
    }
}
