/*
 * Shows short toasts. The three methods have identical bodies, so only the method name tells
 * success, failure or no network apart; restyling one means giving it its own body.
 */
package com.telmetia.boomoji.user.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of a text.
 */
public class ToastUtil {

    public static void showSuccessToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showFailToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showNoNetworkToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
