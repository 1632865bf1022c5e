package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;

import androidx.core.app.NotificationCompat;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public abstract class MissedAlarmBadge {
    public static boolean published;
    public static final MutableStateFlow<Long> ZERO_LONG;
    public static final Mutex lock;
    /**
     * Registered by LorraRexApp on lorrarex_prefs and lorrarex_secure_prefs: each change stamps
     * ZERO_LONG, so the badge count is taken again (membership and history settings live there).
     */
    public static final SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
        (prefs, key) -> MissedAlarmBadge.ZERO_LONG.setValue(System.currentTimeMillis());

    static {
        Long initial = 0L;
        ZERO_LONG = StateFlowKt.MutableStateFlow(initial);
        lock = MutexKt.Mutex(false);
    }

    /**
     * Shows count as the missed count in a notification that opens AlarmHistoryActivity, and
     * cancels it when count is 0. Returns true on success; any Throwable is logged and gives false, never
     * rethrown.
     */
    public static boolean publish(Context context, int count) {
        boolean published;
        try {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (count == 0) {
                notificationManager.cancel(9531);
            } else {
                // Channels exist only from API 26. Low importance, with no sound or vibration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelName = context.getString(R.string.missed_badge_channel);
                    NotificationChannel channel = new NotificationChannel("lorrarex_missed_history", channelName, NotificationManager.IMPORTANCE_LOW);
                    channel.setShowBadge(true);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }
                // 9531 is both the request code and the notification id. FLAG_UPDATE_CURRENT means
                // repeated calls reuse one pending intent.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 9531, new Intent(context, AlarmHistoryActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "lorrarex_missed_history");
                notificationBuilder.setSmallIcon(android.R.drawable.ic_lock_idle_alarm);
                notificationBuilder.setContentTitle(context.getString(R.string.missed_badge_channel));
                notificationBuilder.setContentText(context.getString(R.string.missed_badge_summary, Integer.valueOf(count)));
                notificationBuilder.setNumber(count);
                notificationBuilder.setContentIntent(contentIntent);
                // Only alert once; no auto cancel
                notificationBuilder.setOnlyAlertOnce(true);
                notificationBuilder.setSilent(true);
                // Auto cancel is off, so tapping keeps the badge until a call with a count of 0.
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
                notificationManager.notify(9531, notificationBuilder.build());
            }
            published = true;
        } catch (Throwable exception) {
            Log.w("MissedAlarmBadge", "Unable to publish badge notification", exception);
            // A failure maps to false once it has been logged.
            published = false;
        }
        return published;
    }
}
