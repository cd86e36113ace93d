// Stand-in for the AppsFlyer attribution SDK, which no registry here serves: it sends nothing and
// logs what it is given under FlurryAgent.TAG.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        Log.i(FlurryAgent.TAG, "AppsFlyer init key=" + key);
        return this;
    }

    public void startTracking(Application application) {
        Log.i(FlurryAgent.TAG, "AppsFlyer startTracking key=" + devKey);
    }

    public void sendDeepLinkData(Activity activity) {
        Log.i(FlurryAgent.TAG, "AppsFlyer deepLink " + activity.getClass().getSimpleName() + " " + activity.getIntent().getData());
    }

    /** Logs "AppsFlyer event NAME {key=value, ...}" with the values in key order. */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(FlurryAgent.TAG, "AppsFlyer event " + eventName + " " + new TreeMap<>(eventValues));
    }
}
