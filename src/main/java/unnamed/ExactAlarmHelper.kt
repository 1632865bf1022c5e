package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log

/**
 * One wrapper around AlarmManager's exact alarms. The exact-alarm grant can only be missing on
 * API 31-32 (SCHEDULE_EXACT_ALARM); from 33 on the app holds USE_EXACT_ALARM, which is granted at
 * install.
 */
object ExactAlarmHelper {
    private const val TAG = "ExactAlarmHelper"

    @JvmStatic
    fun canScheduleExactAlarms(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true
        return try {
            context.getSystemService(AlarmManager::class.java)!!.canScheduleExactAlarms()
        } catch (_: Throwable) {
            false
        }
    }

    /** Exact, allowed while idle; false when the system refuses it. */
    @JvmStatic
    fun setExactAlarm(context: Context, triggerAt: Long, show: PendingIntent?, operation: PendingIntent, tag: String): Boolean =
        try {
            context.getSystemService(AlarmManager::class.java)!!
                .setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation)
            true
        } catch (e: SecurityException) {
            Log.w(TAG, "Exact alarm refused: $tag", e)
            false
        }

    /** An alarm clock: shown to the user as the next alarm and exempt from idle restrictions. */
    @JvmStatic
    fun setAlarmClock(context: Context, triggerAt: Long, show: PendingIntent?, operation: PendingIntent, tag: String): Boolean =
        try {
            context.getSystemService(AlarmManager::class.java)!!
                .setAlarmClock(AlarmManager.AlarmClockInfo(triggerAt, show), operation)
            true
        } catch (e: SecurityException) {
            Log.w(TAG, "Alarm clock refused: $tag", e)
            false
        }
}
