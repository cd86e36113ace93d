/*
 * Robolectric test of the guide pages' tap handling. The tap helper waits past the one-second
 * filter before clicking, while the click right after it gets no wait. Each loop round therefore
 * checks one counted tap and one dropped tap. The fourth counted tap marks the guide seen and
 * leaves it for the offer page.
 */
package com.telmetia.boomoji.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestSupport;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.sub.SubscriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideKeyboardActivityTest {

    @Before
    public void forgetTaps() {
        TestSupport.forgetTaps();
    }

    /** One step per counted tap, a tap within 1 s is dropped, the last step marks the guide seen and opens the offer. */
    @Test
    public void stepsAdvancePerCountedTapThenOpenSubscription() {
        GuideKeyboardActivity guide = Robolectric.buildActivity(GuideKeyboardActivity.class).setup().get();
        TextView title = guide.findViewById(R.id.actv_content);
        // Each caption is the title after one more counted tap, so three rounds walk three steps.
        for (String caption : new String[] {"Spice Up Your Chat", "Impress Friends", "There's More"}) {
            tap(guide);
            assertEquals(caption, title.getText().toString());
            // The clock has not moved since the counted tap, so the filter drops this click and
            // the title must not change.
            guide.findViewById(R.id.btn_continue).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(caption, title.getText().toString());
        }
        // Until the last step, the guide is not marked seen and starts nothing.
        assertFalse(PreferenceManager.getInstance().getFontsFirstOpenApp());
        assertNull(shadowOf(guide).getNextStartedActivity());

        tap(guide);
        assertTrue(PreferenceManager.getInstance().getFontsFirstOpenApp());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // The offer page gets "first" as its PARAM_FROM extra.
        assertEquals("first", next.getStringExtra(SubscriptionActivity.PARAM_FROM));
        assertTrue(guide.isFinishing());
    }

    private static void tap(GuideKeyboardActivity guide) {
        // 1100 ms of looper time moves SystemClock past the 1000 ms kept in DevUtil's static, so
        // this click always counts.
        TestSupport.settle(1100);
        guide.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
