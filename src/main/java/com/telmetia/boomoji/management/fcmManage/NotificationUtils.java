/*
 * Shows and clears a notification that opens the app's launch activity when tapped.
 * sendNotification picks a builder by SDK level. From Android O it first registers a
 * high-importance channel and uses the channel-aware Notification.Builder; below O it uses
 * NotificationCompat.Builder without a channel. Both paths post under the fixed id NOTIFYCODE, so
 * a new message replaces the previous one instead of stacking. The NotificationManager is fetched
 * lazily into manager, while cancelNotificaton looks it up again into a separate field.
 */
package com.telmetia.boomoji.management.fcmManage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.util.generalutils.LogUtil;

public class NotificationUtils extends ContextWrapper {
    /**
     * Stays null until getManager first runs, so read it only through that method.
     */
    private NotificationManager manager;

    /**
     * Passed to both the channel and the O-level builder; the two must match for the notification
     * to land in this channel.
     */
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";

    /**
     * Fixed id for every posted notification, so each send replaces the one already shown.
     */
    public static final int NOTIFYCODE = 1000;

    protected NotificationManager notificationManager = null;

    public NotificationUtils(Context base) {
        super(base);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // Creating a channel whose id already exists makes no new channel, and the user's
        // importance choice is kept, so calling this on every send adds nothing.
        NotificationChannel channel1 = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        channel1.enableLights(true); // 开启通知指示灯
        channel1.setLightColor(Color.GREEN); // 指示灯颜色
        getManager().createNotificationChannel(channel1);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String body) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, refreshed on each build.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id ties this builder to the channel from createNotificationChannel, which
        // must exist before notify on O and later.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(body)
                .setTicker("")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.fonts_new))
                .setSmallIcon(R.mipmap.fonts_new)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }

    /**
     * Pre-O counterpart of getChannelNotification with identical content. The single-argument
     * NotificationCompat.Builder sets no channel, so sendNotification calls this only below O.
     */
    public NotificationCompat.Builder getNotification_25(String title, String body) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(body)
                .setTicker("")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.fonts_new))
                .setSmallIcon(R.mipmap.fonts_new)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }


    public void sendNotification(String title, String text) {
        Notification notification = null;
        // 在Android进行通知处理，首先需要重系统哪里获得通知管理器NotificationManager，它是一个系统Service。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before building and posting, as Android O requires for the
            // notification to appear.
            createNotificationChannel();
            notification = getChannelNotification(title, text).build();
            getManager().notify(NOTIFYCODE, notification);
        } else {
            notification = getNotification_25(title, text).build();
            getManager().notify(NOTIFYCODE, notification);

        }

    }

    public void cancelNotificaton() {

        // Fetches the manager again instead of using getManager, storing it in notificationManager
        // rather than manager.
        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        LogUtil.d("清空通知栏通知");
        // cancelAll removes every notification this app has posted, not only the NOTIFYCODE one.
        if (notificationManager != null) {
            // 如果我们想取消指定的通知，使用cancel()方法，并传入我们之前给定的唯一的通知ID。

            notificationManager.cancelAll();// 取消本应用发送过的所有通知
        }
    }
}
