package com.telmetia.boomoji.friend.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.controllers.BooMojiApplication;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import io.reactivex.schedulers.Schedulers;

public class AppUtil {
    private static long sLastClickTime = -1;
    private static boolean sAdsIdRequested;

    /**
     * True when the last tap was less than ms ago; callers then drop this tap. Every tap is
     * recorded.
     */
    public static synchronized boolean isFastDoubleClick(long ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime >= 0 && now >= sLastClickTime && now - sLastClickTime < ms;
        sLastClickTime = now;
        return fast;
    }

    /**
     * The stored advertising id. When none is stored, it is looked up once, off the main thread,
     * and stored for later calls; this call then returns "".
     */
    public static String getGoogleAdsID() {
        String id = PreferenceManager.getInstance().getGooglePlayadsID();
        if (TextUtils.isEmpty(id) && !sAdsIdRequested) {
            sAdsIdRequested = true;
            Schedulers.io().scheduleDirect(() -> {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(BooMojiApplication.getAppContext());
                    PreferenceManager.getInstance().setGooglePlayadsID(info.getId());
                } catch (Exception e) {
                    LogUtil.e("AppUtil", "advertising id lookup failed: " + e);
                }
            });
        }
        return id;
    }
}
