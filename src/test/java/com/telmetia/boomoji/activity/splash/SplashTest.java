/*
 * Robolectric tests of the splash against the stub SubscriptionServer. setUp starts the server,
 * empties BillingManager and grants the storage permission, so each launch goes ahead without a
 * permission answer. Each test sets preferences and store purchases, then launches the splash. It
 * reads the screen the splash opens when it finishes, and the preferences and request headers it
 * produced. await() polls the looper, so the server's answers can land.
 */
package com.telmetia.boomoji.activity.splash;

import static com.telmetia.boomoji.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import com.nixi.subscription.billing.BillingManager;
import com.telmetia.boomoji.TestSupport;
import com.telmetia.boomoji.activity.Keyboardactivity;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.guide.GuideKeyboardActivity;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.sub.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.SubscriptionServer;

/** The splash: what it stores, the server checks it makes and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final PreferenceManager prefs = PreferenceManager.getInstance();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        BillingManager.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        BillingManager.reset();
    }

    private SplashActivity splash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Settles until done holds, giving the server some seconds to answer. */
    private static void await(BooleanSupplier done) {
        // Up to 10 rounds of 500 ms, about 5 s. The method returns quietly if the condition never
        // holds, which leaves the caller's assertions to fail.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            settle(500);
        }
    }

    /** Launches the splash and answers the screen it opens after its delay. */
    private Intent launch(Intent intent) {
        SplashActivity splash = splash(intent);
        // The splash is done once it is finishing. If it started nothing, null is returned.
        await(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void newInstallStoresPlistAndPlanClearsFlagAndOpensGuideAfterTwoSeconds() {
        // On a first install the stored flag starts true and is expected to be cleared.
        prefs.setSubscription(true);
        SplashActivity splash = splash(new Intent());
        // At 1800 ms the fonts are already stored but no screen has opened yet. The guide opens by
        // 2200 ms.
        settle(1800);
        assertFalse(prefs.getFontsFonts().isEmpty());
        assertFalse(prefs.getSubscription());
        assertNull(shadowOf(splash).getNextStartedActivity());
        settle(400);
        assertOpens(GuideKeyboardActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        await(() -> !prefs.getSubStatistics().isEmpty()); // the plan, asked for by the splash
        assertEquals(SubscriptionServer.PLAN_STATISTICS, prefs.getSubStatistics());
        assertEquals(SubscriptionServer.PLAN_SKU, prefs.getSubSku());
    }

    @Test
    public void laterLaunchRoutesBySubscription() {
        // Marks the app as opened before, so the launch routes by subscription rather than to the
        // guide.
        prefs.setFontsFirstOpenApp(true);
        prefs.setSubscription(true); // no purchase in the store: cleared
        Intent next = launch(new Intent());
        assertOpens(SubscriptionActivity.class, next);
        // PARAM_FROM is "app_active" for a plain launch. Otherwise it carries the intent's
        // OPEN_KEYBOARD value, here "widget".
        assertEquals("app_active", next.getStringExtra(SubscriptionActivity.PARAM_FROM));
        assertEquals("widget", launch(new Intent().putExtra(Constant.OPEN_KEYBOARD, "widget"))
                .getStringExtra(SubscriptionActivity.PARAM_FROM));

        BillingManager.setBillingUnavailable(true); // the stored flag decides
        // The previous launch cleared the flag, so the subscription screen opens. Once the flag is
        // set again, the keyboard screen opens.
        assertOpens(SubscriptionActivity.class, launch(new Intent()));
        prefs.setSubscription(true);
        assertOpens(Keyboardactivity.class, launch(new Intent()));
    }

    @Test
    public void purchasesAreCheckedOnServerNewestFirst() {
        prefs.setFontsFirstOpenApp(true);
        // The "new" purchase (time 2000) is checked first but is unknown to the server. The splash
        // goes on to "old", which is active, so the subscription holds.
        BillingManager.addPurchase(SubscriptionActivity.FONTS_STORY_YEAR, "old", 1000);
        BillingManager.addPurchase(SubscriptionActivity.FONTS_STORY_YEAR, "new", 2000);
        SubscriptionServer.registerActiveToken("old", System.currentTimeMillis() + 60000);
        assertOpens(Keyboardactivity.class, launch(new Intent()));
        assertTrue(prefs.getSubscription());

        SubscriptionServer.reset(); // both tokens unknown now
        // With neither token known, the subscription screen opens and the flag is cleared.
        assertOpens(SubscriptionActivity.class, launch(new Intent()));
        assertFalse(prefs.getSubscription());
    }

    @Test
    public void requestsCarryTheDeviceHeaders() {
        // Fixes the device's ANDROID_ID so the "did" header can be compared.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        prefs.setGooglePlayadsID("ad-1");
        splash(new Intent());
        await(() -> SubscriptionServer.getLastAdsId() != null);
        assertEquals("ad-1", SubscriptionServer.getLastAdsId());
        assertEquals("dev-1", SubscriptionServer.getLastHeader("did"));
        assertEquals("ad-1", SubscriptionServer.getLastHeader("adid"));
        assertEquals("android", SubscriptionServer.getLastHeader("dtype"));
        assertEquals("com.telmetia.boomoji", SubscriptionServer.getLastHeader("app"));
        assertEquals("1.0.1", SubscriptionServer.getLastHeader("version"));
        int nonce = Integer.parseInt(SubscriptionServer.getLastHeader("Nonce"));
        // The Nonce header must be an integer from 10 to 20, inclusive.
        assertTrue(nonce >= 10 && nonce <= 20);
    }
}
