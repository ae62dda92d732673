/*
 * Builds an ongoing notification with the location notification title and manages its channel.
 * craeteNotificationAndChannel makes sure the low-importance channel exists on Android 8.0 and
 * later, then returns the built notification, or null when the notification service is
 * unavailable. cancelNotification removes a shown notification by its id.
 */
package com.jalvavio.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class AppNotificationManager {

    /**
     * Shared by the channel and the builder, so both refer to the same channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "aski.location";

    public static Notification craeteNotificationAndChannel(Context context) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {

            // The channel is created before building, since on Android 8.0 and later a
            // notification must name an existing channel to be shown.
            createNotificationChannel(context, notificationManager);

            return buildNotification(context);
        }

        return null;
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    private static void createNotificationChannel(Context context, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Returns early when the channel already exists, so repeated calls leave its current
            // settings in place.
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null) return;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.notofication_background_channel_name),
                    NotificationManager.IMPORTANCE_LOW);

            channel.setDescription(context.getString(R.string.notification_channel_description));
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static Notification buildNotification(Context context) {

        int notificationColor = ContextCompat.getColor(context, R.color.aski_blue6);

        // The notification is ongoing and has no sound, timestamp or content text; below Android
        // 8.0 the channel id is ignored and the priority applies instead.
        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.aski_icon)
                .setContentTitle(context.getString(R.string.location_notification_title))
                .setColor(notificationColor)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(null).setOngoing(true)
                .setShowWhen(false)
                .build();
    }
}
