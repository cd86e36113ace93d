package com.telmetia.boomoji.util.generalutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

import com.telmetia.boomoji.activity.BaseSupportActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Device and screen helpers: tap filtering, screen size, permissions, the resumed screen and the
 * missing-permission dialog.
 */
public class DevUtil {
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Time of the last counted tap; -1 before the first.
     */
    private static long sLastClickTime = -1;

    private MissingPermissionDialogListener mListener;

    /**
     * True when the tap counts, that is when the last counted tap is at least 1 s ago (or there
     * was none); callers drop the tap when this is false.
     */
    public static synchronized boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock earlier than the last tap (a new boot) also counts the tap.
        if (sLastClickTime >= 0 && now >= sLastClickTime && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /**
     * The list without repeats, first occurrences kept in order.
     */
    public static <T> List<T> removeList(List<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHegith(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The permissions of the list that are not granted.
     */
    public static List<String> findDeniedPermissions(String[] permissions, Context context, Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Class name of the app's resumed activity, "" when none is resumed.
     */
    public static String getTopActivity(Context context) {
        return BaseSupportActivity.getResumedActivity();
    }

    /**
     * Shows the dialog; Cancel and Settings call the listener given by addChangeListener.
     */
    public void showMissingPermissionDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Cancel", (dialog, which) -> {
                    if (mListener != null) mListener.cancel();
                })
                .setPositiveButton("Settings", (dialog, which) -> {
                    if (mListener != null) mListener.setting();
                })
                .show();
    }

    public void addChangeListener(MissingPermissionDialogListener listener) {
        mListener = listener;
    }

    public interface MissingPermissionDialogListener {
        void cancel();

        void setting();
    }
}
