// Stand-in for the OkGo HTTP client (no registry here serves it). The app only configures it and
// makes no requests through it, so it keeps the settings it is given and does no network work.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;

import java.util.logging.Level;

public class OkGo {
    private static OkGo instance;
    private static Application context;

    private String debugTag;
    private Level debugLevel;
    private boolean debugPrintException;
    private long connectTimeout;
    private long readTimeOut;
    private long writeTimeOut;
    private CacheMode cacheMode;
    private long cacheTime;
    private PersistentCookieStore cookieStore;

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public OkGo debug(String tag, Level level, boolean isPrintException) {
        debugTag = tag;
        debugLevel = level;
        debugPrintException = isPrintException;
        return this;
    }

    public OkGo setConnectTimeout(long millis) {
        connectTimeout = millis;
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public OkGo setCacheTime(long millis) {
        cacheTime = millis;
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore store) {
        cookieStore = store;
        return this;
    }
}
