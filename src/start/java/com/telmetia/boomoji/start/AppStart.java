package com.telmetia.boomoji.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.boomoji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubserver.SubscriptionServer;

/**
 * The start (`mvn -q -Pstart test`), not a test: Robolectric is the Android host here, and this class does the
 * host's part and no more. It starts the stand-in subscription server, lets Robolectric create BooMojiApplication
 * from the manifest, launches the launcher activity, grants the storage permission as the user would on the
 * system dialog, runs the main looper past the splash delay and prints each screen that opens with its visible
 * texts. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SubscriptionServer.start(Uri.parse(app.getString(R.string.sub_server_url)).getPort());
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 0; intent != null && screen < 5; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null) {
                    // The system dialog: the user taps Allow.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] results = new int[request.requestedPermissions.length];
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                print(activity);
                intent = null;
                for (int step = 0; intent == null && step < 40; step++) {
                    Thread.sleep(50); // lets the app's background threads answer
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                    intent = shadowOf(activity).getNextStartedActivity();
                    if (intent != null && intent.getComponent() == null) {
                        System.out.println("-> " + intent.getAction()); // a system screen, not the app's
                        intent = null;
                    }
                }
            }
        } finally {
            SubscriptionServer.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
