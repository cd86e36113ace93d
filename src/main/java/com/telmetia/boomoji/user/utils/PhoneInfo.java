package com.telmetia.boomoji.user.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.telmetia.boomoji.activity.splash.service.SplashService;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

/**
 * Device facts the app sends to its server.
 */
public class PhoneInfo {
    private static final String TAG = "PhoneInfo";

    /**
     * The device's ANDROID_ID, also stored as the app's identifier.
     */
    public static String getIdentifier(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        PreferenceManager.getInstance().setMyIdentifier(id);
        return id;
    }

    /**
     * The id of the device's time zone, e.g. "Europe/Paris".
     */
    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    /**
     * The app's versionName, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Asks the app's server, off the main thread, for the address it sees this device at and
     * stores it. A failure is only logged.
     */
    public static void getPublicNetworkIP(Context context) {
        new SplashService().getSubApi().getPublicIp()
                .subscribeOn(Schedulers.io())
                .subscribe(json -> PreferenceManager.getInstance().setPhoneNetwordIp(json.getString("ip")),
                        e -> LogUtil.e(TAG, "public ip request failed: " + e));
    }
}
