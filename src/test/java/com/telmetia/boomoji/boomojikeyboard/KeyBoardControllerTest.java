/*
 * Checks that KeyBoardController.checkAction reports whether this app's FontsSnapSoftKeyboard is
 * among the enabled input methods, and that checkIsDefault reports whether
 * Settings.Secure.DEFAULT_INPUT_METHOD names it. The test changes the enabled list through
 * Robolectric's shadow InputMethodManager and the default through the secure settings, then checks
 * both answers after each change.
 */
package com.telmetia.boomoji.boomojikeyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeyBoardControllerTest {

    @Test
    public void reportsEnabledAndDefaultFromTheSystemSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from the activity's own package and the keyboard class, so its getId() is the
        // package/class id that the controller is expected to look for.
        InputMethodInfo ours = new InputMethodInfo(activity.getPackageName(),
                FontsSnapSoftKeyboard.class.getName(), "Fonts", null);
        InputMethodInfo other = new InputMethodInfo("com.example.ime", "com.example.ime.Ime", "Other", null);
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE));

        // Only the other keyboard is enabled and it is also the default, so both checks must be
        // false.
        imm.setEnabledInputMethodInfoList(Collections.singletonList(other));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, other.getId());
        assertFalse(KeyBoardController.checkAction(activity));
        assertFalse(KeyBoardController.checkIsDefault(activity, activity));

        // Enabling ours is enough for checkAction, but the default still names the other keyboard,
        // which shows that the two checks read different settings.
        imm.setEnabledInputMethodInfoList(Arrays.asList(other, ours));
        assertTrue(KeyBoardController.checkAction(activity));
        assertFalse(KeyBoardController.checkIsDefault(activity, activity));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ours.getId());
        assertTrue(KeyBoardController.checkIsDefault(activity, activity));
    }
}
