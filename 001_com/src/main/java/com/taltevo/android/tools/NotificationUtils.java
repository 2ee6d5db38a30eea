/*
 * Posts a status-bar notification described by a plain data holder, and cancels one by its id. On
 * Android O and later, a channel is created before each post, named after soundChannel or the
 * shared default. Earlier versions build the notification without a channel.
 */
package com.taltevo.android.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationUtils {

    /**
     * The default channel id, which is also used as the channel's visible name.
     */
    private static final String CHANNEL = "messages";

    /** One notification to show. */
    public static class Model {
        /**
         * Posting again with the same id replaces the earlier notification; cancelNotification
         * takes this same value.
         */
        public int id;
        public String title;
        public String content;
        public PendingIntent action;
        public String soundChannel;
        public boolean needSound = true;
        public boolean needVibrate = true;

        public void sendOut(Context context) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channel = soundChannel == null ? CHANNEL : soundChannel;
                // Creating a channel that already exists keeps its settings, so calling this on
                // every post is allowed.
                manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, channel);
            } else {
                builder = new Notification.Builder(context);
            }
            // Example: needSound true with needVibrate false gives DEFAULT_SOUND alone; both false
            // give 0, a silent post before Android O.
            int defaults = (needSound ? Notification.DEFAULT_SOUND : 0) | (needVibrate ? Notification.DEFAULT_VIBRATE : 0);
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(action)
                    .setDefaults(defaults)
                    .setAutoCancel(true);
            manager.notify(id, builder.build());
        }
    }

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
