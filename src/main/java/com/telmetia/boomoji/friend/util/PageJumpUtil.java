/*
 * Starts the app's screens from the activity passed in, using explicit intents. Each method builds
 * its intent, adds an extra where needed and calls startActivity on that activity, and none of
 * them finishes the caller.
 */
package com.telmetia.boomoji.friend.util;

import android.app.Activity;
import android.content.Intent;

import com.telmetia.boomoji.activity.Keyboardactivity;
import com.telmetia.boomoji.activity.keyboard.KeyboardSucessActivity;
import com.telmetia.boomoji.activity.setting.FontsSettingActivity;
import com.telmetia.boomoji.sub.SubscriptionActivity;

/**
 * Starts the app's screens.
 */
public class PageJumpUtil {

    public static void jumpkeyKeyboardActivity(Activity activity) {
        activity.startActivity(new Intent(activity, Keyboardactivity.class));
    }

    public static void jumpkeySucessActivity(Activity activity) {
        activity.startActivity(new Intent(activity, KeyboardSucessActivity.class));
    }

    public static void jumpkeySettingsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FontsSettingActivity.class));
    }

    /**
     * Opens the subscription page; from names the place the user came from.
     */
    public static void jumpSubscription(Activity activity, String from) {
        Intent intent = new Intent(activity, SubscriptionActivity.class);
        // The extra is stored under SubscriptionActivity.PARAM_FROM, the key that screen reads
        // back; a null from is stored as a null extra.
        intent.putExtra(SubscriptionActivity.PARAM_FROM, from);
        activity.startActivity(intent);
    }
}
