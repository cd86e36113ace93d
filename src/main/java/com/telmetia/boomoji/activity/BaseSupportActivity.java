package com.telmetia.boomoji.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. It puts a screen's root fragment into its container, routes Back
 * through onBackPressedSupport, and records which of the app's activities is resumed for
 * DevUtil.getTopActivity.
 */
public class BaseSupportActivity extends FragmentActivity {

    /**
     * Class name of the app's activity that is resumed now, or "" when none is.
     */
    private static volatile String sResumedActivity = "";

    private boolean mSwipeBackEnable;

    public static String getResumedActivity() {
        return sResumedActivity;
    }

    /**
     * Keeps the flag only; every screen passes false, so no swipe gesture is written.
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * Adds the fragment to the container. The transaction runs when the activity starts, so the
     * fragment's view exists once the screen is started.
     */
    public void loadRootFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Closes the screen as Back does. A screen overrides this to handle Back itself.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sResumedActivity = getClass().getName();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Another screen may already have recorded itself; only this screen's own entry is cleared.
        if (getClass().getName().equals(sResumedActivity)) {
            sResumedActivity = "";
        }
    }
}
