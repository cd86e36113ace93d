/*
 * Robolectric tests of the fonts settings screen. Each test builds a fresh activity, taps rows
 * through tap(), and checks what those taps produce: the started intents, the rating dialog, the
 * toasts and the Flurry log lines. tap() settles 1100 ms before each click, runs the main looper
 * so posted work completes, and then takes the next started activity from the shadow. The first
 * test follows the Terms intent into WebActivity, once with a connected network and once with
 * none. The second test checks the share, feedback mail, rate and follow rows.
 */
package com.telmetia.boomoji.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestSupport;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.dialog.FontsRateDialog;
import com.telmetia.boomoji.user.term.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FontsSettingActivityTest {
    private FontsSettingActivity settings;

    @Before
    public void openSettings() {
        // Clears TestSupport's record of earlier taps, so tap timing left over from a previous
        // test does not affect the first tap here.
        TestSupport.forgetTaps();
        // setup() takes the activity through create, start and resume, so its rows exist and can
        // be clicked.
        settings = Robolectric.buildActivity(FontsSettingActivity.class).setup().get();
    }

    /** Terms and Privacy open WebActivity with their type; it loads the page online and toasts offline. */
    @Test
    public void termsAndPrivacyOpenWebPageOnlyWhenOnline() {
        Intent terms = tap(R.id.rl_term);
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(WebActivity.TERMS, terms.getStringExtra(WebActivity.TYPE));
        // Privacy opens the same screen; only the TYPE extra differs, and the constant's name is
        // used as it stands.
        assertEquals(WebActivity.PRIACY, tap(R.id.rl_privacy).getStringExtra(WebActivity.TYPE));

        // The shadow's active network is set to a connected Wi-Fi network, so WebActivity finds
        // itself online.
        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The intent from the Terms row is reused as WebActivity's launch intent, so the activity
        // reads the same TYPE extra.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, terms).setup().get();
        assertEquals("http://docs.example/support/terms.htm",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.s_menu_terms),
                ((TextView) web.findViewById(R.id.nav_tv_title2)).getText().toString());
        // Online, WebActivity shows no toast.
        assertNull(ShadowToast.getLatestToast());

        // Null network info models being offline. The same intent then loads no URL and shows the
        // disconnected toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        web = Robolectric.buildActivity(WebActivity.class, terms).setup().get();
        assertNull(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.s_common_network_disconnected), ShadowToast.getTextOfLatestToast());
    }

    /** Tell a Friend shares the link, Feedback mails the device lines, Rate Us opens the store, Follow Us the page. */
    @Test
    public void rowsShareMailRateAndFollow() {
        Intent share = tap(R.id.rl_tell_friend);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the share contents are
        // read from there.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(settings.getString(R.string.s_setting_share_sms)) && text.contains(Constant.FONTS_URL));
        // Flurry events are checked as log lines under FlurryAgent.TAG, and the whole message text
        // must match exactly.
        assertTrue(ShadowLog.getLogsForTag(FlurryAgent.TAG).stream()
                .anyMatch(l -> l.msg.equals("Flurry event function_active {e=share_from, from=tell_a_friend}")));

        Intent mail = tap(R.id.rl_feedback);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The mail goes to one address only: the app's own mail string.
        assertArrayEquals(new String[] {settings.getString(R.string.s_bmail)}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback from Snap Fonts! V1.0.1", send.getStringExtra(Intent.EXTRA_SUBJECT));
        text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the preset text and then adds newline-separated Device, Android and
        // Version lines; the version line here begins with 6.
        assertTrue(text, text.startsWith(settings.getString(R.string.s_feedback_preset))
                && text.contains("\nDevice:") && text.contains("\nAndroid:") && text.contains("\nVersion:6"));

        // The rate row's return value is ignored: the row shows FontsRateDialog under the fragment
        // tag "OK" rather than starting an activity.
        tap(R.id.rl_rate);
        assertTrue(settings.getFragmentManager().findFragmentByTag("OK") instanceof FontsRateDialog);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click is not made through tap(), so the looper is run and the store intent
        // is read here directly.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent points at the app's own package id.
        assertEquals("market://details?id=com.telmetia.boomoji", store.getDataString());

        Intent follow = tap(R.id.rl_follow_us);
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals(Constant.FONTS_INS, follow.getDataString());
    }

    /** Taps a row a counted tap after the last one and returns the screen it starts, if any. */
    private Intent tap(int row) {
        // Waiting 1100 ms spaces each click more than a second after the previous one, which makes
        // the click count as a new tap.
        TestSupport.settle(1100);
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started no activity.
        return shadowOf(settings).getNextStartedActivity();
    }
}
