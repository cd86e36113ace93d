package com.telmetia.boomoji;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.telmetia.boomoji.friend.util.AppUtil;
import com.telmetia.boomoji.util.generalutils.DevUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubserver.SubscriptionServer;

/**
 * Shared by the app's Robolectric tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the paused main looper over the given time in short steps, giving the app's io threads
     * real time to answer between steps.
     */
    public static void settle(long millis) {
        long step = Math.max(1, millis / 20);
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /**
     * Starts the stand-in subscription server on the port of the app's server setting, empty.
     */
    public static void startServer() throws Exception {
        SubscriptionServer.start(Uri.parse(RuntimeEnvironment.getApplication()
                .getString(R.string.sub_server_url)).getPort());
        SubscriptionServer.reset();
    }

    /**
     * Forgets the last taps. The tap filters keep them in statics, which outlive a test, while
     * Robolectric starts each test's clock and main looper anew: an earlier test's tap could drop
     * this test's first one, and ButterKnife's debounce stays shut when its re-opening was still
     * queued on the earlier test's looper.
     */
    public static void forgetTaps() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(DevUtil.class, "sLastClickTime", -1L);
        ReflectionHelpers.setStaticField(AppUtil.class, "sLastClickTime", -1L);
    }
}
