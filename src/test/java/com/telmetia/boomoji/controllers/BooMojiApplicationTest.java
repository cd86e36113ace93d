/*
 * Covers what BooMojiApplication sets up at start: the static instance and context accessors, the
 * device-specific helper, the choice of default crash handler, and the install statistics kept in
 * the default SharedPreferences. Robolectric creates and starts the application before each test,
 * so the fresh-install values are checked as they were first written. Later tests call
 * setupCrashHandler through reflection and run onCreate again with edited preferences to see what
 * is kept and what is rewritten.
 */
package com.telmetia.boomoji.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.anysoftkeyboard.devicespecific.DeviceSpecificV24;
import com.menny.android.anysoftkeyboard.ChewbaccaUncaughtExceptionHandler;
import com.telmetia.boomoji.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BooMojiApplicationTest {
    /**
     * This is the application Robolectric has already started, so onCreate has run before any test
     * body runs.
     */
    private final BooMojiApplication app = (BooMojiApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void restoreJvmDefaultHandler() {
        // Tests replace the JVM-wide handler; resetting it keeps a recording or Chewbacca handler
        // from leaking into later tests.
        Thread.setDefaultUncaughtExceptionHandler(null); // the JVM's default: none
    }

    @Test
    public void appStartSetsUpEverything() {
        assertSame(app, BooMojiApplication.getInstance());
        assertSame(app, BooMojiApplication.getAppContext());
        assertTrue(BooMojiApplication.getDeviceSpecific() instanceof DeviceSpecificV24);
        // When the Chewbacca preference is off, the handler installed at start must be a class
        // nested in BooMojiApplication, which getEnclosingClass checks.
        Thread.UncaughtExceptionHandler plain = Thread.getDefaultUncaughtExceptionHandler();
        assertFalse(plain instanceof ChewbaccaUncaughtExceptionHandler);
        assertSame(BooMojiApplication.class, plain.getClass().getEnclosingClass());
    }

    @Test
    public void crashHandlerHandsUncaughtExceptionsToTheEarlierHandler() {
        List<Throwable> seen = new ArrayList<>();
        // The recording handler is installed first, so setupCrashHandler finds it as the earlier
        // handler it hands crashes to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen.add(e));
        // setupCrashHandler is private, so it is reached through reflection with the same
        // preferences the app reads.
        ReflectionHelpers.callInstanceMethod(app, "setupCrashHandler", ClassParameter.from(SharedPreferences.class, prefs));
        RuntimeException crash = new RuntimeException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // Exactly one entry, the same exception object, proves that the new handler forwards once
        // and does not wrap the crash.
        assertEquals(List.of(crash), seen);
    }

    @Test
    public void chewbaccaPreferenceInstallsChewbaccaHandler() {
        // commit() writes synchronously, so the flag is visible when setupCrashHandler reads it on
        // the next line.
        prefs.edit().putBoolean(app.getString(R.string.settings_key_show_chewbacca), true).commit();
        ReflectionHelpers.callInstanceMethod(app, "setupCrashHandler", ClassParameter.from(SharedPreferences.class, prefs));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ChewbaccaUncaughtExceptionHandler);
    }

    @Test
    public void installStatisticsKeepFirstInstallAndRewriteLastVersion() {
        // On a fresh install, first and last version are both 6, and the first install time
        // doubles as the first time of the current version.
        assertEquals(6, prefs.getInt("settings_key_first_app_version_installed", 0));
        assertEquals(6, prefs.getInt("settings_key_last_app_version_installed", 0));
        long now = System.currentTimeMillis();
        long firstTime = prefs.getLong("settings_key_first_time_app_installed", 0);
        assertTrue(firstTime > 0 && firstTime <= now);
        assertEquals(firstTime, prefs.getLong("settings_key_first_time_current_version_installed", 0));

        // Sets up an earlier install: version 3 first installed at 1000, then last seen as version
        // 5 from 2000.
        prefs.edit().putInt("settings_key_first_app_version_installed", 3)
                .putLong("settings_key_first_time_app_installed", 1000L)
                .putInt("settings_key_last_app_version_installed", 5)
                .putLong("settings_key_first_time_current_version_installed", 2000L).commit();
        // Runs start-up again: the first-install values must survive, and because 5 differs from 6
        // the last version and its start time are rewritten.
        app.onCreate();
        assertEquals(3, prefs.getInt("settings_key_first_app_version_installed", 0));
        assertEquals(1000L, prefs.getLong("settings_key_first_time_app_installed", 0));
        assertEquals(6, prefs.getInt("settings_key_last_app_version_installed", 0));
        // now was read before onCreate, so a rewritten time cannot be smaller than it.
        assertTrue(prefs.getLong("settings_key_first_time_current_version_installed", 0) >= now);
    }
}
