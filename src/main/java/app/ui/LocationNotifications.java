/*
 * Static helpers for the ongoing GPS-service notification. prepareNotification makes sure the
 * channel exists on Android 8 and later, then builds a silent, ongoing notification and returns it
 * without posting it. When no NotificationManager is available it returns null. cancelNotification
 * removes a posted notification by its id.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jalvavio.android.R;

import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

public abstract class LocationNotifications {
    /**
     * The builder and the channel creation must use the same id; on Android 8 and later, a
     * notification whose channel does not exist is not shown.
     */
    private final static String CHANNEL_ID = "aski.location";

    private static Notification buildNotification(Context context)
    {
        int color = ContextCompat.getColor(context, R.color.theme_default_blue);
        // An ongoing notification cannot be swiped away. setShowWhen(false) hides the timestamp,
        // and setSound(null) silences older Android versions, where there are no channels.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_aski)
                .setContentTitle(context.getString(R.string.gpsservice))
                .setColor(color)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(null)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }

    public static void cancelNotification(Context context, int notificationId)
    {
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager)
            notificationManager.cancel(notificationId);
    }

    public static Notification prepareNotification(Context context)
    {
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            // The channel is ensured before building, so it already exists when the notification
            // is posted.
            ensureChannel(context, notificationManager);
            return buildNotification(context);
        } else {
            return null;
        }
    }

    @TargetApi(26)
    private static void ensureChannel(Context context, NotificationManager notificationManager) {
        // This runtime check protects older devices; @TargetApi only tells lint the call is
        // guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    notificationManager.getNotificationChannel(CHANNEL_ID);
            // The channel is created only when the lookup finds none, so an existing channel is
            // left as it is.
            if (null == channel) {
                channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.channel_location_name),
                        NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(context.getString(R.string.channel_location_description));
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
