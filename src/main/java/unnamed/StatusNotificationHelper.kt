/*
 * Builds or clears the ongoing status notification from a list of alarms.
 * refreshStatusNotification takes the enabled alarm with the earliest next firing time and shows
 * its weekday, time and label. When no alarm qualifies, it cancels the notification. Every call
 * then sets a broadcast to MidnightRefreshReceiver for tomorrow at 00:00 local time, whether or
 * not a notification is shown.
 */
package unnamed

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.receiver.MidnightRefreshReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The status notification on `lorrarex_status`: the next enabled alarm, or none when no alarm is
 * enabled. Re-armed for the next local midnight, when the day shown changes.
 */
object StatusNotificationHelper {
    const val NOTIFICATION_ID = 9530
    private const val MIDNIGHT_REQUEST_CODE = 9002

    @JvmStatic
    fun refreshStatusNotification(context: Context, alarms: List<AlarmEntity>) {
        val nm = context.getSystemService(NotificationManager::class.java)!!
        // Each enabled alarm is paired with its next firing time, and negative times are dropped.
        // The smallest remaining time wins: with times 5000 and 3000, the alarm at 3000 is chosen.
        // An empty list, or one where every time is negative, gives null.
        val next = alarms.filter { it.isEnabled }
            .map { it to AlarmScheduler.nextSkipAwareFiring(it, context) }
            .filter { it.second >= 0L }
            .minByOrNull { it.second }
        if (next == null) {
            nm.cancel(NOTIFICATION_ID)
        } else {
            val (alarm, at) = next
            // Shows the short weekday name and a 24-hour time in the default locale.
            val time = SimpleDateFormat("EEE HH:mm", Locale.getDefault()).format(Date(at))
            // This can be null. The notification then has no content intent, and tapping it opens
            // nothing.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // Ongoing stops the user from swiping it away. onlyAlertOnce and silent keep repeated
            // notify calls with this id quiet.
            val notification = NotificationCompat.Builder(context, LorraRexApp.CH_STATUS)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(context.getString(R.string.status_next_alarm, time))
                .setContentText(alarm.label)
                .setContentIntent(launch?.let { PendingIntent.getActivity(context, NOTIFICATION_ID, it, PendingIntent.FLAG_IMMUTABLE) })
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build()
            // Reusing NOTIFICATION_ID updates the shown notification instead of adding a second
            // one.
            nm.notify(NOTIFICATION_ID, notification)
        }
        // This sits outside the if/else, so the midnight alarm is set even after the notification
        // is cancelled.
        scheduleMidnightRefresh(context)
    }

    private fun scheduleMidnightRefresh(context: Context) {
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DATE, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // A fixed request code with FLAG_UPDATE_CURRENT means each call replaces the same pending
        // alarm rather than stacking new ones.
        val pi = PendingIntent.getBroadcast(
            context, MIDNIGHT_REQUEST_CODE, Intent(context, MidnightRefreshReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // RTC does not wake the device and set is inexact, so the refresh can run somewhat after
        // midnight.
        context.getSystemService(AlarmManager::class.java)!!.set(AlarmManager.RTC, midnight.timeInMillis, pi)
    }
}
