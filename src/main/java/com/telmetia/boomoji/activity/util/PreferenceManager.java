/*
 * Single holder of the app's key-value settings, kept in one private SharedPreferences file. Typed
 * getters and setters go through six private helpers that read with fixed defaults and write each
 * value in its own apply. A read right after a write in the same process therefore sees the new
 * value while the disk write happens later. Every accessor dereferences mPrefs, so a call made
 * before init throws NullPointerException.
 */
package com.telmetia.boomoji.activity.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in one SharedPreferences file. Defaults: text "", flags false,
 * numbers 0. init(Context) must run first (BooMojiApplication.onCreate).
 */
public class PreferenceManager {
    /**
     * Renaming the file starts from empty settings, because earlier values stay in the old file.
     */
    private static final String FILE = "boomoji_prefs";
    /**
     * Created when the class loads; init supplies its preferences afterwards.
     */
    private static final PreferenceManager INSTANCE = new PreferenceManager();
    /**
     * Null until init runs.
     */
    private SharedPreferences mPrefs;

    public static void init(Context context) {
        // The application context is used so the stored preferences do not hold on to an activity.
        INSTANCE.mPrefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    private String str(String key) {
        // A key stored under another type makes getString throw ClassCastException; each key here
        // is read and written by one matching helper pair, which keeps the types consistent.
        return mPrefs.getString(key, "");
    }

    private void putStr(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so callers never wait
        // and are never told of a failed write.
        mPrefs.edit().putString(key, value).apply();
    }

    private boolean bool(String key) {
        return mPrefs.getBoolean(key, false);
    }

    private void putBool(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    private int num(String key) {
        return mPrefs.getInt(key, 0);
    }

    private void putNum(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    // Device and server

    public String getAccessToken() { return str("access_token"); }

    public String getAppVersionName() { return str("app_version_name"); }
    public void setAppVersionName(String v) { putStr("app_version_name", v); }

    public String getMyIdentifier() { return str("my_identifier"); }
    public void setMyIdentifier(String v) { putStr("my_identifier", v); }

    /**
     * Filled by the background lookup in AppUtil.getGoogleAdsID and read when SplashPresent posts
     * the advertising id.
     */
    public String getGooglePlayadsID() { return str("google_play_ads_id"); }
    public void setGooglePlayadsID(String v) { putStr("google_play_ads_id", v); }

    public String getPhoneNetwordIp() { return str("phone_network_ip"); }
    public void setPhoneNetwordIp(String v) { putStr("phone_network_ip", v); }

    /** Set once the advertising id has been sent to the server. */
    public boolean getFirstOpenApp() { return bool("first_open_app"); }
    public void setFirstOpenApp(boolean v) { putBool("first_open_app", v); }

    // Subscription

    public boolean getSubscription() { return bool("subscription"); }
    public void setSubscription(boolean v) { putBool("subscription", v); }

    public void setOpenSub(boolean v) { putBool("open_sub", v); }

    public String getSubSku() { return str("sub_sku"); }
    /**
     * Written from the server's plan by SplashPresent.getGoogleplayPrice, together with the price
     * type, check type and statistics label below.
     */
    public void setSubSku(String v) { putStr("sub_sku", v); }

    public String getSubSkuDetial() { return str("sub_sku_detail"); }
    public void setSubSkuDetial(String v) { putStr("sub_sku_detail", v); }

    /**
     * Returns 0 both when the server sent 0 and when nothing has been stored, so callers cannot
     * tell those two cases apart.
     */
    public int getSubPriceType() { return num("sub_price_type"); }
    public void setSubPriceType(int v) { putNum("sub_price_type", v); }

    public int getSubCheckType() { return num("sub_check_type"); }
    public void setSubCheckType(int v) { putNum("sub_check_type", v); }

    public String getSubStatistics() { return str("sub_statistics"); }
    public void setSubStatistics(String v) { putStr("sub_statistics", v); }

    // Fonts keyboard

    /** Set once the guide has been seen. */
    public boolean getFontsFirstOpenApp() { return bool("fonts_first_open_app"); }
    public void setFontsFirstOpenApp(boolean v) { putBool("fonts_first_open_app", v); }

    /**
     * Returns 0 before any index has been stored.
     */
    public int getFontsIndex() { return num("fonts_index"); }
    public void setFontsIndex(int v) { putNum("fonts_index", v); }

    public void setFontsWidth(int v) { putNum("fonts_width", v); }

    public void setFontsHeight(int v) { putNum("fonts_height", v); }

    /** JSON lists of the items of each category, written by FontsPlistData. */
    public String getFontsFonts() { return str("fonts_fonts"); }
    /**
     * Returns "" until FontsPlistData writes the list, so a reader that parses it must accept "".
     */
    public void setFontsFonts(String v) { putStr("fonts_fonts", v); }

    public String getFontsSymbol() { return str("fonts_symbol"); }
    public void setFontsSymbol(String v) { putStr("fonts_symbol", v); }

    public String getFontsFacemoji() { return str("fonts_facemoji"); }
    public void setFontsFacemoji(String v) { putStr("fonts_facemoji", v); }

    public String getFontsMojiArts() { return str("fonts_moji_arts"); }
    public void setFontsMojiArts(String v) { putStr("fonts_moji_arts", v); }

    public String getFontsQuote() { return str("fonts_quote"); }
    public void setFontsQuote(String v) { putStr("fonts_quote", v); }

    /** JSON arrays of each category's type titles, written by FontsPlistData. */
    public void setFontsTitleFonts(String v) { putStr("fonts_title_fonts", v); }

    /**
     * Each title getter pairs with the item list of the same category above, and both are read
     * back as written.
     */
    public String getFontsTitleSymbol() { return str("fonts_title_symbol"); }
    public void setFontsTitleSymbol(String v) { putStr("fonts_title_symbol", v); }

    public String getFontsTitleFacemoji() { return str("fonts_title_facemoji"); }
    public void setFontsTitleFacemoji(String v) { putStr("fonts_title_facemoji", v); }

    public String getFontsTitleMojiArts() { return str("fonts_title_moji_arts"); }
    public void setFontsTitleMojiArts(String v) { putStr("fonts_title_moji_arts", v); }

    public String getFontsTitleQuote() { return str("fonts_title_quote"); }
    public void setFontsTitleQuote(String v) { putStr("fonts_title_quote", v); }
}
