/*
 * Checks that NotificationUtils.sendNotification posts one notification on channel "channel_1"
 * with the given title and text, and that tapping it opens SplashActivity. A second send must
 * replace that notification, not add another, and cancelNotificaton must remove it. Robolectric's
 * shadow NotificationManager records what is posted.
 */
package com.telmetia.boomoji.management.fcmManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.telmetia.boomoji.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    @Test
    public void notificationIsPostedReplacedAndCleared() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow keeps the posted notifications, so the test can count and read them.
        ShadowNotificationManager manager = shadowOf(app.getSystemService(NotificationManager.class));
        NotificationUtils utils = new NotificationUtils(app);

        utils.sendNotification("Title", "First text");
        assertEquals(1, manager.size());
        Notification n = manager.getAllNotifications().get(0);
        assertEquals("channel_1", n.getChannelId());
        assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("First text", n.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the intent wrapped by the content PendingIntent, which shows
        // where a tap leads.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        utils.sendNotification("Title", "Second text");
        // The count staying at 1 shows that each send reuses one notification slot, with only the
        // text changed.
        assertEquals(1, manager.size());
        assertEquals("Second text", manager.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        utils.cancelNotificaton();
        assertTrue(manager.getAllNotifications().isEmpty());
    }
}
