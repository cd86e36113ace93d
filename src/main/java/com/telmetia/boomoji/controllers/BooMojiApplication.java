/*
 * Sets up the whole process once: it initializes analytics, crash-reporting, social, attribution
 * and HTTP libraries and builds the keyboard services, which it then exposes through static
 * accessors. onCreate first stores this instance in static fields, so getAppContext and
 * getInstance work for everything that follows. It then starts the SDKs and initializes
 * PreferenceManager before installing crash handlers. After that it picks a DeviceSpecific
 * implementation by SDK level, records install and upgrade statistics, and builds RxSharedPrefs
 * and the keyboard, theme and quick-text factories. The static getters cast a Context's
 * application context to this class and read fields that stay null until onCreate has run.
 */
package com.telmetia.boomoji.controllers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.content.SharedPreferencesCompat;
import android.util.Log;

import com.anysoftkeyboard.AnySoftKeyboard;
import com.anysoftkeyboard.devicespecific.DeviceSpecific;
import com.anysoftkeyboard.devicespecific.DeviceSpecificLowest;
import com.anysoftkeyboard.devicespecific.DeviceSpecificV11;
import com.anysoftkeyboard.devicespecific.DeviceSpecificV14;
import com.anysoftkeyboard.devicespecific.DeviceSpecificV16;
import com.anysoftkeyboard.devicespecific.DeviceSpecificV19;
import com.anysoftkeyboard.devicespecific.DeviceSpecificV24;
import com.anysoftkeyboard.keyboards.KeyboardFactory;
import com.anysoftkeyboard.prefs.RxSharedPrefs;
import com.anysoftkeyboard.quicktextkeys.QuickTextKeyFactory;
import com.anysoftkeyboard.theme.KeyboardThemeFactory;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.flurry.android.FlurryAgent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.menny.android.anysoftkeyboard.ChewbaccaUncaughtExceptionHandler;
import com.tencent.bugly.crashreport.CrashReport;

import io.branch.referral.Branch;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

public class BooMojiApplication extends Application {


    /**
     * Picked once per process in onCreate from Build.VERSION.SDK_INT; it is null until then.
     */
    private static DeviceSpecific msDeviceSpecific;
    private KeyboardFactory mKeyboardFactory;
    private KeyboardThemeFactory mKeyboardThemeFactory;
    private QuickTextKeyFactory mQuickTextKeyFactory;
    private RxSharedPrefs mRxSharedPrefs;

    public static DeviceSpecific getDeviceSpecific() {
        return msDeviceSpecific;
    }

    /**
     * The factory getters and prefs cast the application context to this class, so they need a
     * context from this app's process and return null if called before onCreate assigns the
     * fields.
     */
    public static KeyboardFactory getKeyboardFactory(Context context) {
        return ((BooMojiApplication) context.getApplicationContext()).mKeyboardFactory;
    }

    public static KeyboardThemeFactory getKeyboardThemeFactory(Context context) {
        return ((BooMojiApplication) context.getApplicationContext()).mKeyboardThemeFactory;
    }

    public static QuickTextKeyFactory getQuickTextKeyFactory(Context context) {
        return ((BooMojiApplication) context.getApplicationContext()).mQuickTextKeyFactory;
    }

    /**
     * MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
     * files can load on platforms without native multidex support.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Process-wide map; ConcurrentHashMap allows concurrent access and rejects null keys and
     * values.
     */
    public static Map<String, List<Object>> stickerMap =new ConcurrentHashMap<>();
    /**
     * Keys under which updateStatistics records, in default SharedPreferences, the first and
     * latest installed version and the time each was recorded.
     */
    final static String PREF_KEYS_FIRST_INSTALLED_APP_VERSION = "settings_key_first_app_version_installed";
    final static String PREF_KEYS_FIRST_INSTALLED_APP_TIME = "settings_key_first_time_app_installed";
    final static String PREF_KEYS_LAST_INSTALLED_APP_VERSION = "settings_key_last_app_version_installed";
    final static String PREF_KEYS_LAST_INSTALLED_APP_TIME = "settings_key_first_time_current_version_installed";
    /**
     * The Application itself, assigned at the start of onCreate; getAppContext returns it, and
     * FontsPlistData opens its asset through it.
     */
    public static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("BooMojiApplication","BooMojiApplication");
        // Static references are set before any SDK setup, so code reached during the rest of
        // onCreate can already use getAppContext and getInstance.
        mContext = this;
        INSTANCE = this;
        // Flurry is set up with verbose logging and capture of uncaught exceptions, and a session
        // continues if the app returns within 10000 ms (10 seconds).
        FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder();
        flurryBuilder
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(this, Constant.FlURRY_KEY);
        //集成bugly 上传日志
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // PreferenceManager is initialized here, ahead of the crash handlers and factories;
        // FontsPlistData later reads it through getInstance.
        PreferenceManager.init(this);
        if (!AccountKit.isInitialized()) {
            AccountKit.initialize(getApplicationContext());
        }
        //okgo + http
        initOkGo();
        Branch.getAutoInstance(this);


        // One default SharedPreferences instance is shared by the crash-handler setting, the
        // install statistics and RxSharedPrefs.
        SharedPreferences sharedPrefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        // Installed before the device-specific setup and the factories, so failures in the rest of
        // onCreate reach these handlers. They hand uncaught exceptions on to the default handler
        // that was set before them.
        setupCrashHandler(sharedPrefs);



        // Chosen before updateStatistics and the factories, so getDeviceSpecific already returns
        // it while they are built.
        msDeviceSpecific = createDeviceSpecificImplementation(Build.VERSION.SDK_INT);
        updateStatistics(this);

        // The factories come from protected create methods so that a subclass can supply its own.
        mRxSharedPrefs = new RxSharedPrefs(this, sharedPrefs);
        mKeyboardFactory = createKeyboardFactory();
        mKeyboardThemeFactory = createKeyboardThemeFactory();
        mQuickTextKeyFactory = createQuickTextKeyFactory();
        // Every conversion and attribution callback has an empty body, so AppsFlyer results are
        // not used here.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            }

            @Override
            public void onInstallConversionFailure(String s) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String s) {
            }
        };
        // AppsFlyer is initialized with the key and listener before startTracking is called.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener,getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);

        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Compares the stored values with the constant 6. On first launch the first-version key is
     * absent and the last version reads as 0, so both pairs are written with the same timestamp. A
     * later launch with a stored last version of 6 writes nothing. If the stored last version
     * differs, for example 5, only the last pair is rewritten and the first pair is kept.
     */
    private void updateStatistics(Context applicationContext) {
        SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(applicationContext);

        boolean firstTimeInstall = !sharedPreferences.contains(PREF_KEYS_FIRST_INSTALLED_APP_VERSION);
        boolean upgrade = sharedPreferences.getInt(PREF_KEYS_LAST_INSTALLED_APP_VERSION, 0) != 6;

        if (firstTimeInstall || upgrade) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            long now = System.currentTimeMillis();
            if (firstTimeInstall) {
                editor.putInt(PREF_KEYS_FIRST_INSTALLED_APP_VERSION, 6);
                editor.putLong(PREF_KEYS_FIRST_INSTALLED_APP_TIME, now);
            }
            if (upgrade) {
                editor.putInt(PREF_KEYS_LAST_INSTALLED_APP_VERSION, 6);
                editor.putLong(PREF_KEYS_LAST_INSTALLED_APP_TIME, now);
            }

            // The edits are applied through SharedPreferencesCompat, which stores them
            // asynchronously instead of blocking onCreate.
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }

    @NonNull
    protected QuickTextKeyFactory createQuickTextKeyFactory() {
        return new QuickTextKeyFactory(this);
    }

    @NonNull
    protected KeyboardThemeFactory createKeyboardThemeFactory() {
        return new KeyboardThemeFactory(this);
    }

    @NonNull
    protected KeyboardFactory createKeyboardFactory() {
        return new KeyboardFactory(this);
    }

    /**
     * The thresholds are exclusive upper bounds checked in order: below 11 gets Lowest, 11-13 V11,
     * 14-15 V14, 16-18 V16, 19-23 V19, and 24 and up V24. For example, SDK 21 fails the first four
     * tests and returns DeviceSpecificV19.
     */
    private static DeviceSpecific createDeviceSpecificImplementation(int androidSdkVer) {
        if (androidSdkVer < 11)
            return new DeviceSpecificLowest();
        else if (androidSdkVer < 14)
            return new DeviceSpecificV11();
        else if (androidSdkVer < 16)
            return new DeviceSpecificV14();
        else if (androidSdkVer < 19)
            return new DeviceSpecificV16();
        else if (androidSdkVer < 24)
            return new DeviceSpecificV19();
        else
            return new DeviceSpecificV24();
    }

    @CallSuper
    protected void setupCrashHandler(SharedPreferences sharedPrefs) {
        // Constructed before either setter runs, because its field initializer captures the
        // default handler current at construction time as the one to chain to.
        JustPrintExceptionHandler justPrintExceptionHandler = new JustPrintExceptionHandler();
        RxJavaPlugins.setErrorHandler(justPrintExceptionHandler);
        Thread.setDefaultUncaughtExceptionHandler(justPrintExceptionHandler);
        Resources res = getResources();
        if (sharedPrefs.getBoolean(res.getString(R.string.settings_key_show_chewbacca), res.getBoolean(R.bool.settings_default_show_chewbacca))) {
            ChewbaccaUncaughtExceptionHandler chewbaccaHandler = new ChewbaccaUncaughtExceptionHandler(this, justPrintExceptionHandler);
            Thread.setDefaultUncaughtExceptionHandler(chewbaccaHandler);
            RxJavaPlugins.setErrorHandler(chewbaccaHandler);
        }
    }

    public void onPackageChanged(Intent intent, AnySoftKeyboard anySoftKeyboard) {
    }

    /**
     * Prints, and hands an uncaught exception on to the default handler set before it. As the
     * RxJava error handler, it only prints the errors RxJava cannot deliver instead of letting them
     * be rethrown.
     */
    private static class JustPrintExceptionHandler implements Consumer<Throwable>, Thread.UncaughtExceptionHandler {
        /**
         * Read once when the instance is created; if no default handler existed then, uncaught
         * exceptions are only printed.
         */
        private final Thread.UncaughtExceptionHandler mPrevious = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            e.printStackTrace();
            if (mPrevious != null) mPrevious.uncaughtException(t, e);
        }
    }

    /**
     * Returns the RxSharedPrefs built in onCreate over the default SharedPreferences; it is null
     * before that.
     */
    public static RxSharedPrefs prefs(Context context) {
        return ((BooMojiApplication) context.getApplicationContext()).mRxSharedPrefs;
    }

    /**
     * @return a malleable list which will be used to create the first watermarks for the keyboard.
     *
     * Default: empty list
     * Override to show your own watermarks
     */
    public List<Drawable> getInitialWatermarksList() {
        // A new list is built per call, so a caller can add to it without affecting later calls.
        return new ArrayList<>();
    }



    /**
     * Set in onCreate; getInstance returns null before the Application is created.
     */
    private static BooMojiApplication INSTANCE;
    public static BooMojiApplication getInstance() {
        return INSTANCE;
    }
    public static Context getAppContext() {
        return mContext;
    }


    /**
     * Sets global OkGo options: a connect timeout of 10 * 1000 = 10000 ms and read and write
     * timeouts of 60000 ms. Any exception thrown while applying them is printed, and onCreate
     * carries on.
     */
    private void initOkGo(){
        OkGo.init(this);
        try {
            //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
            OkGo.getInstance()
                     //打开该调试开关,控制台会使用 红色error 级别打印log,并不是错误,是为了显眼,不需要就不要加入该行
                     //最后的true表示是否打印okgo的内部异常，一般打开方便调试错误
                    .debug("OkGo", Level.WARNING, true)
                    .setConnectTimeout(10 * 1000)  //全局的连接超时时间
                    .setReadTimeOut(60 * 1000)     //全局的读取超时时间
                    .setWriteTimeOut(60 * 1000)    //全局的写入超时时间
                     //全局统一设置缓存模式
                    .setCacheMode(CacheMode.NO_CACHE)
                     //全局统一设置缓存时间
                    .setCacheTime(-1)
                     //如果不想让框架管理cookie（或者叫session的保持）,以下不需要
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreate registers this for all activities of the process; each override has an empty body.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }
        @Override
        public void onActivityStarted(Activity activity) {
        }
        @Override
        public void onActivityResumed(Activity activity) {
        }
        @Override
        public void onActivityPaused(Activity activity) {
        }
        @Override
        public void onActivityStopped(Activity activity) {
        }
        @Override
        public void onActivitySaveInstanceState(final Activity activity,
                                                final Bundle outState) {
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
