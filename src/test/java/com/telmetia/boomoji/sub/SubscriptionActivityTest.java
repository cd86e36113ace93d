/*
 * Tests SubscriptionActivity opened with "app_active" as its source: the failed and successful
 * purchase flows, the ignored back key, the terms and privacy links, the exits to
 * Keyboardactivity, the banner pausing, and the presenter's check before replacing a subscription.
 * Each test starts the local SubscriptionServer and resets BillingManager, so purchases fail until
 * letNextPurchaseSucceed is called. Taps are spaced more than a second apart, SubscriptionEvents
 * are gathered through EventBus, and Flurry and AppsFlyer events are read back from Robolectric's
 * log.
 */
package com.telmetia.boomoji.sub;

import static com.telmetia.boomoji.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nixi.subscription.billing.BillingManager;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestSupport;
import com.telmetia.boomoji.activity.Keyboardactivity;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.sub.dialog.SubOPenDialog;
import com.telmetia.boomoji.sub.event.SubscriptionEvent;
import com.telmetia.boomoji.user.term.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import stubserver.SubscriptionServer;

/** The subscription page: its purchase flows, exits, links and statistics. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    /**
     * The server's plan statistics name; it is used both as the Flurry event name and as its "e"
     * value.
     */
    private static final String LABEL = SubscriptionServer.PLAN_STATISTICS;
    /**
     * The extra that the started WebActivity intents carry to pick which page they show.
     */
    private static final String TYPE = "com.telmetia.user.terms.TYPE";

    /** Records the SubscriptionEvents the page posts. */
    public static class Subscriber {
        /**
         * The isSubscription value of each posted event, in the order posted.
         */
        final List<Boolean> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriptionEvent event) {
            seen.add(event.isSubscription());
        }
    }

    private final Subscriber subscriber = new Subscriber();
    private final PreferenceManager prefs = PreferenceManager.getInstance();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Clearing BillingManager before the page opens keeps a success let through in another
        // test from applying here.
        BillingManager.reset();
        // Clears the time of the last tap, so the first tap of this test is counted.
        TestSupport.forgetTaps();
        prefs.setSubStatistics(LABEL); // as the splash stores it from the server's plan
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is shared by the whole process, so this subscriber must not
        // outlive its test.
        EventBus.getDefault().unregister(subscriber);
        BillingManager.reset();
    }

    private SubscriptionActivity open() {
        // setup() runs create, start and resume; the settle lets work posted during start-up
        // finish.
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class,
                new Intent().putExtra(SubscriptionActivity.PARAM_FROM, "app_active")).setup().get();
        settle(300);
        return page;
    }

    /** Taps a view more than 1 s after the last tap, so the page counts it. */
    private static void tap(View view) {
        settle(1100);
        view.performClick();
        // Lets the work posted by the click run before the caller asserts.
        settle(300);
    }

    private static SubOPenDialog dialog(SubscriptionActivity page) {
        tap(page.findViewById(R.id.rel_sub_month));
        // Null when the dialog is not showing, which the flow test uses to see that it closed.
        return (SubOPenDialog) page.getFragmentManager().findFragmentByTag("OK");
    }

    private static String next(SubscriptionActivity page) {
        // Pops the next started activity and formats it as "class extra", with "null" when there
        // is no TYPE extra. It fails if nothing was started.
        Intent intent = shadowOf(page).getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getStringExtra(TYPE);
    }

    private static String flurry(String fromKey) {
        // TreeMap sorts the keys, so the expected map prints as {e=LABEL, from=app_active} in the
        // same order as the logged one.
        return "Flurry event " + LABEL + " " + new TreeMap<>(Map.of("e", LABEL, fromKey, "app_active"));
    }

    private static List<String> analytics(String prefix) {
        // Keeps the logged order, so the comparison also checks the sequence of events.
        return ShadowLog.getLogsForTag(FlurryAgent.TAG).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void purchaseFlowsFailUnlessLetThroughThenSubscribe() {
        SubscriptionActivity page = open();
        // With no success let through, the yearly purchase fails: nothing is stored and the page
        // stays open.
        tap(page.findViewById(R.id.rel_year_sub));
        assertFalse(prefs.getSubscription());
        assertFalse(page.isFinishing());

        SubOPenDialog dialog = dialog(page);
        assertTrue(dialog.getDialog().isShowing());
        tap(dialog.getDialog().findViewById(R.id.image_close));
        assertNull(page.getFragmentManager().findFragmentByTag("OK"));
        // Choosing the month option also closes the dialog, but the purchase fails and no activity
        // is started.
        tap(dialog(page).getDialog().findViewById(R.id.rel_open_month));
        assertNull(page.getFragmentManager().findFragmentByTag("OK"));
        assertFalse(prefs.getSubscription());
        assertNull(shadowOf(page).getNextStartedActivity());

        BillingManager.letNextPurchaseSucceed();
        tap(dialog(page).getDialog().findViewById(R.id.rel_open_year));
        assertEquals(page.getString(R.string.s_sub_success), ShadowToast.getTextOfLatestToast());
        // Four settles of 500 ms give 2 s in which a later check could reset the flag before it is
        // asserted.
        for (int i = 0; i < 4; i++) {
            settle(500); // time for any later check that could clear the flag
        }
        assertTrue(prefs.getSubscription());
        // Only the last event matters; earlier ones may report false.
        assertEquals(Boolean.TRUE, subscriber.seen.get(subscriber.seen.size() - 1));
        assertEquals(Keyboardactivity.class.getName() + " null", next(page));
        assertTrue(page.isFinishing());

        List<String> expected = new ArrayList<>();
        expected.add(flurry("subscribe_from"));
        // Between the subscribe and from events, the page is expected to log exactly six continue
        // events.
        for (int option = 0; option < 6; option++) {
            expected.add(flurry("continue_from"));
        }
        expected.add(flurry("from"));
        assertEquals(expected, analytics("Flurry event"));
        // The success event must be logged exactly once.
        assertEquals(1, analytics("AppsFlyer event y_3d_5999_s0_a_sucess").size());
    }

    @Test
    public void backIsIgnoredLinksOpenTermsAndExitsOpenKeyboard() {
        SubscriptionActivity page = open();
        // Back is swallowed: the page keeps showing, so leaving is only possible through its own
        // buttons.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        String terms = WebActivity.class.getName() + " com.telmetia.user.terms.TERMS";
        String privacy = WebActivity.class.getName() + " com.telmetia.user.terms.PRIACY";
        tap(page.findViewById(R.id.tv_terms_of_service));
        assertEquals(terms, next(page));
        tap(page.findViewById(R.id.tv_private_policy));
        assertEquals(privacy, next(page));
        TextView policy = page.findViewById(R.id.tv_policy);
        Spanned text = (Spanned) policy.getText();
        // The policy sentence must hold exactly two links, one for each page.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // Span clicks are spaced like tap(), so each one is counted.
            settle(1100);
            link.onClick(policy);
            String words = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // The linked words decide which WebActivity page is expected.
            assertEquals(words.equals("Terms of Service") ? terms : privacy, next(page));
        }

        tap(page.findViewById(R.id.iv_close));
        assertEquals(Keyboardactivity.class.getName() + " null", next(page));
        assertTrue(page.isFinishing());
        // The first page has finished, so a fresh one is opened for the second exit.
        page = open();
        tap(page.findViewById(R.id.tv_continue_limite));
        assertEquals(Keyboardactivity.class.getName() + " null", next(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bannerPlaysOnlyWhileThePageIsResumed() {
        // The controller is kept so the test can pause and resume the same page.
        ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class,
                new Intent().putExtra(SubscriptionActivity.PARAM_FROM, "app_active")).setup();
        settle(300);
        // The banner's private handler is read through reflection; a pending message with what
        // 1000 is taken as the banner playing.
        Handler player = ReflectionHelpers.getField(controller.get().mRecyclerViewBanner, "mHandler");
        assertTrue(player.hasMessages(1000));
        controller.pause();
        assertFalse(player.hasMessages(1000));
        controller.resume();
        assertTrue(player.hasMessages(1000));
    }

    @Test
    public void checkBuySubReplacesOnlyAnActiveOldSubscription() {
        // Registers "live" as a token that stays active for 60 s from now; "ended" is not
        // registered.
        SubscriptionServer.registerActiveToken("live", System.currentTimeMillis() + 60000);
        List<String> answers = new ArrayList<>();
        SubcriptPresent presenter = new SubcriptPresent(new SubcriptContract.View() {
            @Override
            public void checkBuySubResult(String sku, boolean isCancel) {
                answers.add(sku + " " + isCancel);
            }

            @Override
            public void checkSubResult(boolean pass) {
                answers.add("checkSubResult");
            }

            @Override
            public void onError() {
                answers.add("onError");
            }
        });
        String year = SubscriptionActivity.FONTS_STORY_YEAR;
        // The expected answers are: "live" is active, so the year plan replaces it (true); "ended"
        // is not active (false); the third call fails because the server is down.
        String[] tokens = {"live", "ended", "live"};
        for (int call = 0; call < tokens.length; call++) {
            if (call == 2) {
                SubscriptionServer.stop(); // the next test's startServer() starts it again
            }
            presenter.checkBuySub(SubscriptionActivity.FONTS_STORY_MONTH, tokens[call], year);
            // Waits up to 3 s for each answer before the next call, so the answers line up with
            // the calls.
            for (int i = 0; i < 10 && answers.size() <= call; i++) {
                settle(300);
            }
        }
        assertEquals(List.of(year + " true", year + " false", "onError"), answers);
    }
}
