/*
 * Robolectric tests of the settings screen's Restore row. Each test starts TestSupport's server,
 * empties BillingManager and builds a fresh settings activity. restore() taps the row and polls
 * until a toast appears. Together, the purchases added to BillingManager and the tokens registered
 * with SubscriptionServer decide which toast appears and what the stored subscription flag
 * becomes. BillingManager is reset again after each test, so purchases and the unavailable setting
 * do not carry over into other tests.
 */
package com.telmetia.boomoji.activity.setting;

import static com.telmetia.boomoji.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nixi.subscription.billing.BillingManager;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestSupport;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.sub.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.SubscriptionServer;

/** The settings' Restore: the store's purchases checked on the server. */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    /**
     * The SKU passed as the first argument of every addPurchase call here.
     */
    private static final String YEAR = SubscriptionActivity.FONTS_STORY_YEAR;
    private final PreferenceManager prefs = PreferenceManager.getInstance();
    private FontsSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        BillingManager.reset();
        TestSupport.forgetTaps();
        settings = Robolectric.buildActivity(FontsSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BillingManager.reset();
    }

    /** Taps Restore and answers the toast it ends with. */
    private String restore() {
        View row = settings.findViewById(R.id.rl_restore);
        // Settling first spaces this tap more than a second after the previous one.
        settle(1100);
        // The toast record is cleared so the poll below cannot pick up a toast from an earlier
        // restore.
        ShadowToast.reset();
        row.performClick();
        // Polls up to 10 times, 300 ms apart (about 3 s). The method returns null if no toast
        // appears in that time.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle(300);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void restoreReportsStoreAndServerAnswers() {
        prefs.setSubscription(true);
        // With no purchase, restoring fails, and the flag set just before is cleared.
        assertEquals(settings.getString(R.string.s_not_restore), restore());
        assertFalse(prefs.getSubscription());

        // A purchase whose token the server reports active for another minute restores the
        // subscription and sets the flag.
        BillingManager.addPurchase(YEAR, "live", 1000);
        SubscriptionServer.registerActiveToken("live", System.currentTimeMillis() + 60000);
        assertEquals(settings.getString(R.string.s_restore_p), restore());
        assertTrue(prefs.getSubscription());

        BillingManager.reset();
        // A token the server does not know is treated as expired, and the flag is cleared.
        BillingManager.addPurchase(YEAR, "unknown", 2000);
        assertEquals(settings.getString(R.string.s_sub_expired_title), restore());
        assertFalse(prefs.getSubscription());

        // When billing itself is unavailable, the failure toast is shown.
        BillingManager.setBillingUnavailable(true);
        assertEquals(settings.getString(R.string.s_retore_failed), restore());
    }

    @Test
    public void restoreWithServerDownKeepsStoredFlag() {
        BillingManager.addPurchase(YEAR, "live", 1000);
        SubscriptionServer.stop(); // the next test's startServer() starts it again
        prefs.setSubscription(true);
        // With the server unreachable, the stored flag decides: true gives the restored toast and
        // stays true, while false gives the expired toast.
        assertEquals(settings.getString(R.string.s_restore_p), restore());
        assertTrue(prefs.getSubscription());
        prefs.setSubscription(false);
        assertEquals(settings.getString(R.string.s_sub_expired_title), restore());
        assertFalse(prefs.getSubscription());
    }
}
