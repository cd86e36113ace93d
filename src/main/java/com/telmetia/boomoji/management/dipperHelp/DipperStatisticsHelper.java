/*
 * Sends analytics events to Flurry, plus one revenue event to AppsFlyer. Each event is built as a
 * map whose "e" entry repeats the event name. The subscription methods take their event name from
 * a value read through PreferenceManager, so the same from value is reported under whatever name
 * is currently stored. The keyboard methods use fixed names from StatisticsConstants. Most methods
 * also write the map as JSON to the debug log before sending, and all are static with no state of
 * their own.
 */
package com.telmetia.boomoji.management.dipperHelp;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerLib;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.controllers.BooMojiApplication;
import com.telmetia.boomoji.util.generalutils.LogUtil;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class DipperStatisticsHelper {

    //购买按钮From 埋点
    public static void eventSubscribeFrom(String from) {
        // The stored value is both the Flurry event name and the "e" entry, so changing the
        // preference renames the event and its e value together.
        String subStatistics = PreferenceManager.getInstance().getSubStatistics();
        HashMap<String, String> map = new HashMap<>();
        map.put(StatisticsConstants.STATISTICS_NORMAL_EVENT_KEY, subStatistics);
        // Only this key tells a subscribe-button event apart from eventContinueFrom, which sends
        // the same name and the same e value.
        map.put(StatisticsConstants.STATISTICS_EVENT_SUBSCRIBE_FROM, from);
        FlurryAgent.logEvent(subStatistics, map);
    }

    public static void eventContinueFrom(String from) {
        String subStatistics = PreferenceManager.getInstance().getSubStatistics();
        HashMap<String, String> map = new HashMap<>();
        map.put(StatisticsConstants.STATISTICS_NORMAL_EVENT_KEY, subStatistics);
        map.put(StatisticsConstants.STATISTICS_EVENT_CONTINUE_FROM, from);
        FlurryAgent.logEvent(subStatistics, map);
    }

    public static void eventSuccessFrom(String from, String orderid, Double money) {
        String subStatistics = PreferenceManager.getInstance().getSubStatistics();
        Map<String, String> map = new ArrayMap<>();
        map.put(StatisticsConstants.STATISTICS_NORMAL_EVENT_KEY, subStatistics);
        // Flurry receives only the e and from pairs, e.g. {e=<stored name>, from=banner} for from
        // "banner".
        map.put(StatisticsConstants.STATISTICS_EVENT_SUB_FROM, from);
        LogUtil.d("Statistics", "DipperStatisticsHelper: ==订阅成功" + JSON.toJSONString(map));
        FlurryAgent.logEvent(subStatistics, map);

    }

    /**
     * Reports a purchase to AppsFlyer. The from argument becomes the AppsFlyer event name rather
     * than a map entry, and money is sent as revenue.
     */
    public static void eventSuccessAppsFlayFrom(String currency, Double money, String from) {
        PreferenceManager.getInstance().getSubStatistics();
        // A raw Map lets a String and a Double share one map, so revenue stays numeric, e.g.
        // af_revenue=2.99 with af_currency=EUR.
        Map map = new HashMap<>();
        map.put("af_subscribe", "af_subscribe");
        map.put("af_revenue", money);
        map.put("af_currency", currency);
        LogUtil.d("Statistics", "appsflays 价格埋点" + JSON.toJSONString(map));
        LogUtil.d("Statistics", "appsflays 价格埋点" + JSON.toJSONString(map) + "statistics===  " + from);
        AppsFlyerLib.getInstance().trackEvent(BooMojiApplication.getAppContext(), from, map);
    }

    /*
     * keyboard_active 激活键盘
     * function_active 激活键盘具体功能
     * function_use 功能使用
     * share_from  分享
     *
     * */

    public static void activeFontsKeyboard() {
        Map<String, String> map = new HashMap<>();
        // The "e" entry and the event name are the same constant, so this map carries nothing
        // beyond the name itself.
        map.put(StatisticsConstants.STATISTICS_NORMAL_EVENT_KEY, StatisticsConstants.STATISTICS_EVENT_KEYBOARD_ACTIVE);
        LogUtil.d("Statistics", "DipperStatisticsHelper: ==激活键盘" + JSON.toJSONString(map));
        FlurryAgent.logEvent(StatisticsConstants.STATISTICS_EVENT_KEYBOARD_ACTIVE, map);
    }

    public static void activeFunctionKeyboard(String functionMsg) {
        Map<String, String> map = new HashMap<>();
        map.put(StatisticsConstants.STATISTICS_NORMAL_EVENT_KEY, StatisticsConstants.STATISTICS_EVENT_KEYBOARD_FUNCTION_ACTIVE);
        // The function_active constant is both the event name and the key holding functionMsg,
        // e.g. {e=function_active, function_active=Fonts}.
        map.put(StatisticsConstants.STATISTICS_EVENT_KEYBOARD_FUNCTION_ACTIVE, functionMsg);
        LogUtil.d("Statistics", "DipperStatisticsHelper: ==键盘具体功能" + JSON.toJSONString(map));
        FlurryAgent.logEvent(StatisticsConstants.STATISTICS_EVENT_KEYBOARD_FUNCTION_ACTIVE, map);
    }

    public static void eventFunctionKeyboard(String from, String fontname) {
        Map<String, String> map = new HashMap<>();
        // The e entry marks this as a use event, e.g. {e=function_use, from=main, fontname=...}.
        // The Flurry name below is the function_active constant, so these events share a name with
        // activeFunctionKeyboard and are told apart only by e.
        map.put(StatisticsConstants.STATISTICS_NORMAL_EVENT_KEY, StatisticsConstants.STATISTICS_EVENT_KEYBOARD_FUNCTION_USE);
        map.put(StatisticsConstants.STATISTICS_EVENT_KEYBOARD_FUNCTION_FROM, from);
        map.put(StatisticsConstants.STATISTICS_EVENT_KEYBOARD_FUNCTION_MSG, fontname);
        LogUtil.d("Statistics", "DipperStatisticsHelper: ==使用" + JSON.toJSONString(map));
        FlurryAgent.logEvent(StatisticsConstants.STATISTICS_EVENT_KEYBOARD_FUNCTION_ACTIVE, map);
    }

    public static void eventFontsShare(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(StatisticsConstants.STATISTICS_NORMAL_EVENT_KEY, StatisticsConstants.STATISTICS_EVENT_KEYBOARD_SHAREE);
        // STATISTICS_EVENT_KEYBOARD_FUNCTION_FROM and STATISTICS_EVENT_SUB_FROM are both "from",
        // so share and subscription events store their origin under one key.
        map.put(StatisticsConstants.STATISTICS_EVENT_KEYBOARD_FUNCTION_FROM, from);
        LogUtil.d("Statistics", "DipperStatisticsHelper: ==分享" + JSON.toJSONString(map));
        FlurryAgent.logEvent(StatisticsConstants.STATISTICS_EVENT_KEYBOARD_FUNCTION_ACTIVE, map);
    }

}
