package com.telmetia.boomoji.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.anysoftkeyboard.devicespecific.DeviceSpecificV24;
import com.menny.android.anysoftkeyboard.ChewbaccaUncaughtExceptionHandler;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.util.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class BooMojiApplicationTest {
    private final BooMojiApplication app = (BooMojiApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void restoreJvmDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null); // the JVM's default: none
    }

    @Test
    public void appStartSetsUpEverything() {
        assertSame(app, BooMojiApplication.getInstance());
        assertSame(app, BooMojiApplication.getAppContext());
        PreferenceManager.getInstance().setSubSku("sku_1");
        assertEquals("sku_1", PreferenceManager.getInstance().getSubSku());
        assertNotNull(BooMojiApplication.getKeyboardFactory(app));
        assertSame(BooMojiApplication.getKeyboardFactory(app), BooMojiApplication.getKeyboardFactory(app));
        assertNotNull(BooMojiApplication.getKeyboardThemeFactory(app));
        assertSame(BooMojiApplication.getKeyboardThemeFactory(app), BooMojiApplication.getKeyboardThemeFactory(app));
        assertNotNull(BooMojiApplication.getQuickTextKeyFactory(app));
        assertSame(BooMojiApplication.getQuickTextKeyFactory(app), BooMojiApplication.getQuickTextKeyFactory(app));
        assertNotNull(BooMojiApplication.prefs(app));
        assertSame(BooMojiApplication.prefs(app), BooMojiApplication.prefs(app));
        assertTrue(BooMojiApplication.getDeviceSpecific() instanceof DeviceSpecificV24);
        Thread.UncaughtExceptionHandler plain = Thread.getDefaultUncaughtExceptionHandler();
        assertFalse(plain instanceof ChewbaccaUncaughtExceptionHandler);
        assertSame(BooMojiApplication.class, plain.getClass().getEnclosingClass());
    }

    @Test
    public void chewbaccaPreferenceInstallsChewbaccaHandler() {
        prefs.edit().putBoolean(app.getString(R.string.settings_key_show_chewbacca), true).commit();
        ReflectionHelpers.callInstanceMethod(app, "setupCrashHandler", ClassParameter.from(SharedPreferences.class, prefs));
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof ChewbaccaUncaughtExceptionHandler);

        RuntimeException crash = new RuntimeException("boom crash");
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            handler.uncaughtException(Thread.currentThread(), crash);
        } finally {
            System.setErr(err);
        }
        assertSame(crash, ShadowLog.getLogsForTag("Chewbacca").get(0).throwable);
        assertTrue(printed.toString().contains("boom crash")); // the chained plain handler printed it
    }

    @Test
    public void installStatisticsKeepFirstInstallAndRewriteLastVersion() {
        assertEquals(6, prefs.getInt("settings_key_first_app_version_installed", 0));
        assertEquals(6, prefs.getInt("settings_key_last_app_version_installed", 0));
        long now = System.currentTimeMillis();
        long firstTime = prefs.getLong("settings_key_first_time_app_installed", 0);
        assertTrue(firstTime > 0 && firstTime <= now);
        assertEquals(firstTime, prefs.getLong("settings_key_first_time_current_version_installed", 0));

        prefs.edit().putInt("settings_key_first_app_version_installed", 3)
                .putLong("settings_key_first_time_app_installed", 1000L)
                .putInt("settings_key_last_app_version_installed", 5)
                .putLong("settings_key_first_time_current_version_installed", 2000L).commit();
        app.onCreate();
        assertEquals(3, prefs.getInt("settings_key_first_app_version_installed", 0));
        assertEquals(1000L, prefs.getLong("settings_key_first_time_app_installed", 0));
        assertEquals(6, prefs.getInt("settings_key_last_app_version_installed", 0));
        assertTrue(prefs.getLong("settings_key_first_time_current_version_installed", 0) >= now);
    }
}
