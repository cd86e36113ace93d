/*
 * One Robolectric test of the splash when the storage permission is refused. Building the splash
 * requests WRITE_EXTERNAL_STORAGE. refuse() then feeds back a denied result and returns the alert
 * dialog this shows. The test checks the dialog's title and message, then checks that its positive
 * button opens the app's details page in Settings. A second refusal then shows that its negative
 * button finishes the splash.
 */
package com.telmetia.boomoji.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashPermissionTest {

    /** The user refuses storage: the dialog explains; Settings opens the app's page, Cancel closes the splash. */
    @Test
    public void refusalShowsDialogWhoseButtonsOpenSettingsOrClose() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // The storage permission must be the first one requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        AlertDialog dialog = refuse(splash, asked);
        assertEquals(splash.getString(R.string.s_use_storage), shadowOf(dialog).getTitle().toString());
        assertEquals(splash.getString(R.string.s_notify_storage), shadowOf(dialog).getMessage().toString());
        // Activities started during setup are dropped, so the next started activity is the one
        // opened by the button.
        shadowOf(splash).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.telmetia.boomoji", settings.getDataString());

        // A second refusal gives a fresh dialog, because the first one was used by the positive
        // click.
        refuse(splash, asked).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    private static AlertDialog refuse(SplashActivity splash, String[] asked) {
        // Clearing the recorded dialogs makes getLatestAlertDialog return only the dialog from
        // this refusal.
        ShadowAlertDialog.reset();
        // Calls the activity's permission callback directly with request code 0 and a single
        // denial, standing in for the system's answer.
        splash.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        TestSupport.settle(100);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
