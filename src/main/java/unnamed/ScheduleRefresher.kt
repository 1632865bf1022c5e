/*
 * Keeps one midnight broadcast to HolidayRefreshReceiver pending while holidays are enabled and
 * next year's data is missing, and cancels it otherwise. The fixed request code makes every call
 * update or cancel the same PendingIntent instead of adding another.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lorrarex.alarm.receiver.HolidayRefreshReceiver
import com.lorrarex.alarm.util.HolidayManager
import java.util.Calendar

object ScheduleRefresher {
    private const val HOLIDAY_REQUEST_CODE = 9003

    /**
     * With holidays on and next year's data not stored yet, asks HolidayRefreshReceiver (at the
     * next local midnight) to fetch that year once the device is online.
     */
    @JvmStatic
    fun refreshHolidaySchedule(context: Context) {
        val intent = Intent(context, HolidayRefreshReceiver::class.java)
        // The year is recomputed on each call, so a call made in year Y always targets Y + 1.
        val nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1
        val alarmManager = context.getSystemService(AlarmManager::class.java)!!
        if (!AppPrefs.isHolidayEnabled(context) || HolidayManager.getYearHolidays(context, nextYear) != null) {
            // FLAG_NO_CREATE returns null when nothing is pending, so cancel only touches an
            // existing alarm. Extras play no part in PendingIntent matching, so this finds the
            // alarm made below even though this intent has no year.
            PendingIntent.getBroadcast(context, HOLIDAY_REQUEST_CODE, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
                ?.let { alarmManager.cancel(it) }
            return
        }
        // Adding the day before setting the fields moves the time to tomorrow at 00:00:00.000
        // local time, so even a call at 23:59 lands on the coming midnight.
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DATE, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // FLAG_UPDATE_CURRENT replaces the year extra of a PendingIntent that is already pending.
        val pi = PendingIntent.getBroadcast(
            context, HOLIDAY_REQUEST_CODE, intent.putExtra("year", nextYear),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // RTC does not wake the device and set is inexact, so the broadcast can arrive after
        // midnight.
        alarmManager.set(AlarmManager.RTC, midnight.timeInMillis, pi)
    }
}
