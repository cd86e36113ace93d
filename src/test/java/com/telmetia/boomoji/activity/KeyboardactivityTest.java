/*
 * Robolectric tests of the keyboard setup page. The test plays the system's part: it sets the
 * shadow input method manager's enabled list and the secure DEFAULT_INPUT_METHOD setting. It then
 * tells the page through a content-change notification or an ACTION_INPUT_METHOD_CHANGED
 * broadcast. After each signal, TestSupport.settle runs the paused main looper so the page's
 * reaction lands before the asserts. Activation counting is checked through the log lines Flurry
 * writes under its tag.
 */
package com.telmetia.boomoji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestSupport;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.keyboard.KeyboardSucessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeyboardactivityTest {

    /**
     * Clears the static tap filters so a tap from an earlier test cannot drop this test's first
     * click.
     */
    @Before
    public void forgetTaps() {
        TestSupport.forgetTaps();
    }

    /** Enabling the keyboard switches the rows; choosing it as default opens the success page and counts keyboard_active. */
    @Test
    public void pageFollowsKeyboardEnabledThenDefault() {
        // setup() runs create, start and resume, so the rows show a device on which the keyboard
        // is not yet enabled.
        Keyboardactivity page = Robolectric.buildActivity(Keyboardactivity.class).setup().get();
        View enableRow = page.findViewById(R.id.ll_enable_keyboard);
        View switchRow = page.findViewById(R.id.ll_switch_keyboard);
        assertTrue(enableRow.isEnabled());
        assertFalse(switchRow.isEnabled());

        // The system's part: the user enables the keyboard in the input method settings.
        enableKeyboard();
        // Changing the shadow's list alerts no one. This notification on the enabled-methods
        // setting's Uri stands for the change the system would report, so the page can recheck.
        page.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
        // Lets the callback queued on the main looper run before the rows are checked again.
        TestSupport.settle(100);
        assertFalse(enableRow.isEnabled());
        assertTrue(switchRow.isEnabled());

        // The user opens the picker from the page and makes the keyboard the default.
        switchRow.performClick();
        // The setting is written before the broadcast, which carries no id here, so the page's
        // reaction can only come from this value.
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, Constant.KEYBOARDID);
        page.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        TestSupport.settle(100);
        // getNextStartedActivity hands out each intent once. A null here ends the test with a
        // NullPointerException rather than an assertion failure.
        assertEquals(KeyboardSucessActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // The activation is counted on this path because the default changed while the page was
        // open; the second test shows the opposite case.
        assertTrue(activationCounted());
    }

    /** Another keyboard chosen keeps the page on step two; a keyboard already default on entry goes on uncounted. */
    @Test
    public void otherChoiceKeepsPageAndDefaultOnEntryIsNotCounted() {
        // The state is set before the page exists, so the page's first read already sees the
        // keyboard enabled and another keyboard as default.
        enableKeyboard();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Ime");
        Keyboardactivity page = Robolectric.buildActivity(Keyboardactivity.class).setup().get();
        // The broadcast reports a change to a default that is not ours. The page must stay on step
        // two and start nothing.
        page.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        TestSupport.settle(100);
        assertTrue(page.findViewById(R.id.ll_switch_keyboard).isEnabled());
        assertFalse(page.findViewById(R.id.ll_enable_keyboard).isEnabled());
        assertNull(shadowOf(page).getNextStartedActivity());

        // The secure setting persists within the test. A fresh page is built so the check happens
        // on entry rather than on a broadcast.
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, Constant.KEYBOARDID);
        page = Robolectric.buildActivity(Keyboardactivity.class).setup().get();
        assertEquals(KeyboardSucessActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // ShadowLog holds the lines of both pages in this test, and neither may have logged
        // keyboard_active.
        assertFalse(activationCounted());
    }

    private static void enableKeyboard() {
        // getId joins this package and service class into a component id.
        InputMethodInfo ours = new InputMethodInfo("com.telmetia.boomoji",
                "com.telmetia.boomoji.boomojikeyboard.FontsSnapSoftKeyboard", "Fonts", null);
        // This check fails fast if the test's component and Constant.KEYBOARDID drift apart.
        assertEquals(Constant.KEYBOARDID, ours.getId());
        shadowOf((InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(ours));
    }

    private static boolean activationCounted() {
        // Matches the full text of the log line, so any change to the event name or its parameters
        // makes this false.
        return ShadowLog.getLogsForTag(FlurryAgent.TAG).stream()
                .anyMatch(l -> l.msg.equals("Flurry event keyboard_active {e=keyboard_active}"));
    }
}
