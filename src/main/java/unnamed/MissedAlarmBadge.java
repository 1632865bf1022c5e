package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;

public abstract class MissedAlarmBadge {
    public static boolean published;
    public static final LongHolder ZERO_LONG;
    public static final BadgeHelper lock;

    static {
        Long initial = 0L;
        ZERO_LONG = new LongHolder(initial);
        lock = new BadgeHelper();
    }

    /**
     * Shows i as the missed count in a notification that opens AlarmHistoryActivity, and cancels
     * it when i is 0. Returns true on success; any Throwable is logged and gives false, never
     * rethrown.
     */
    public static boolean publish(Context context, int i) {
        Object createFailure;
        try {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (i == 0) {
                notificationManager.cancel(9531);
            } else {
                // Channels exist only from API 26. Importance 2 is IMPORTANCE_LOW, with no sound
                // or vibration.
                if (Build.VERSION.SDK_INT >= 26) {
                    SdkCompat.ensureChannelSupport();
                    String channelName = context.getString(R.string.missed_badge_channel);
                    NotificationChannel channel = new NotificationChannel("lorrarex_missed_history", channelName, 2);
                    channel.setShowBadge(true);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }
                // 9531 is both the request code and the notification id. FLAG_IMMUTABLE |
                // FLAG_UPDATE_CURRENT means repeated calls reuse one pending intent.
                PendingIntent activity = PendingIntent.getActivity(context, 9531, new Intent(context, (Class<?>) AlarmHistoryActivity.class), 67108864 | 134217728);
                NotificationBuilder notificationBuilder = new NotificationBuilder(context, "lorrarex_missed_history");
                notificationBuilder.notification.icon = android.R.drawable.ic_lock_idle_alarm;
                notificationBuilder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.missed_badge_channel));
                notificationBuilder.contentText = NotificationBuilder.limitLength(context.getString(R.string.missed_badge_summary, Integer.valueOf(i)));
                notificationBuilder.number = i;
                notificationBuilder.contentIntent = activity;
                // 8: only alert once, 16: auto cancel
                notificationBuilder.setFlag(8, true);
                notificationBuilder.silent = true;
                // Auto cancel is off, so tapping keeps the badge until a call with i of 0.
                notificationBuilder.setFlag(16, false);
                notificationBuilder.priority = -1;
                Notification build = notificationBuilder.build();
                notificationManager.notify(9531, build);
            }
            createFailure = Boolean.TRUE;
        } catch (Throwable th) {
            createFailure = new ResultFailure(th);
        }
        Throwable exception = ResultBox.exceptionOrNull(createFailure);
        if (exception != null) {
            Log.w("MissedAlarmBadge", "Unable to publish badge notification", exception);
        }
        Boolean bool = Boolean.FALSE;
        // A failure maps to false once it has been logged.
        if (createFailure instanceof ResultFailure) {
            createFailure = bool;
        }
        return ((Boolean) createFailure).booleanValue();
    }
}
