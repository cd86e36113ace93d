/*
 * Robolectric test of the keyboard success page in both subscription states. It keeps the
 * ActivityController so it can pause and resume the same page after the stored subscription flag
 * is flipped. Every tap is checked through the next started intent, and the share tap also through
 * the chooser's wrapped intent and the Flurry log line.
 */
package com.telmetia.boomoji.activity.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestSupport;
import com.telmetia.boomoji.activity.setting.FontsSettingActivity;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.sub.SubscriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSucessActivityTest {

    @Before
    public void forgetTaps() {
        TestSupport.forgetTaps();
    }

    /** The success page offers the subscription to others and sharing to subscribers; its icon opens settings. */
    @Test
    public void offersSubscriptionOrShareAndOpensSettings() {
        // The controller is kept so the same page can be paused and resumed after the flag
        // changes.
        ActivityController<KeyboardSucessActivity> controller = Robolectric.buildActivity(KeyboardSucessActivity.class).setup();
        KeyboardSucessActivity page = controller.get();
        TextView action = page.findViewById(R.id.tv_open_keyboardSetting);
        assertEquals("Get All Items", action.getText().toString());
        tap(page, R.id.ll_enable_keyboard);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("all_set", next.getStringExtra(SubscriptionActivity.PARAM_FROM));

        // The settings icon is checked here, before the subscription flag changes.
        tap(page, R.id.image_setting);
        assertEquals(FontsSettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        PreferenceManager.getInstance().setSubscription(true);
        // The label is read again on resume, so pause then resume picks up the new flag on the
        // same page. The TextView reference taken earlier stays valid.
        controller.pause().resume();
        assertEquals("Tell a Friend", action.getText().toString());
        tap(page, R.id.ll_enable_keyboard);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the send intent in EXTRA_INTENT. The outer action is ACTION_CHOOSER
        // and the inner one ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(ShadowLog.getLogsForTag(FlurryAgent.TAG).stream()
                .anyMatch(l -> l.msg.equals("Flurry event function_active {e=share_from, from=all_set}")));
    }

    private static void tap(KeyboardSucessActivity page, int id) {
        // Waits past the 1 s tap filter before each click so every tap in the test counts.
        TestSupport.settle(1100);
        page.findViewById(id).performClick();
    }
}
