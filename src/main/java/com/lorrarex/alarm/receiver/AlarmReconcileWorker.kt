/*
 * Runs alarm reconciliation in the background through WorkManager and then refreshes the schedules
 * and displays that depend on the alarms. doWork reads a reason string from the input data,
 * defaulting to "periodic_12h", and calls AlarmReconciler.reconcileNow unless the reason is
 * "system_date_changed". It then always calls refreshDependentSchedules, which re-arms or cancels
 * the hourly chime, rebuilds the status notification, refreshes holiday schedules for "system_"
 * reasons and updates widgets on a date change. The job asks for a retry when reconciliation
 * reports failed alarms while exact alarms are allowed, or when an exception reaches doWork.
 */
package com.lorrarex.alarm.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.lorrarex.alarm.data.AlarmDatabase
import java.util.Calendar
import unnamed.AppPrefs
import unnamed.ExactAlarmHelper
import unnamed.AlarmReconciler
import unnamed.ScheduleRefresher
import unnamed.StatusNotificationHelper

class AlarmReconcileWorker(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result {
        val reason = inputData.getString("reconcile_reason") ?: "periodic_12h"
        return try {
            // On a date change reconciliation is skipped, so result stays null and the job can
            // only succeed or hit the exception path.
            val result = if (reason != "system_date_changed") {
                AlarmReconciler.reconcileNow(applicationContext, reason)
            } else null
            refreshDependentSchedules(reason)
            // Retry only when some alarms failed and exact alarms can actually be scheduled
            if (result != null && result.skippedFailed > 0 && canScheduleExactAlarmsSafely()) {
                Log.w(TAG, "Retrying partial alarm reconcile failure: reason=$reason failed=${result.skippedFailed}")
                Result.retry()
            } else {
                Result.success()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Alarm reconcile worker failed: reason=$reason", e)
            Result.retry()
        }
    }

    /**
     * Below API 31 (S) there is no exact-alarm permission to check, so this returns true; from S
     * on, a null manager makes `!!` throw, which is caught and returns false, so no retry is
     * requested.
     */
    private fun canScheduleExactAlarmsSafely(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        return try {
            val alarmManager = applicationContext.getSystemService(AlarmManager::class.java)
            alarmManager!!.canScheduleExactAlarms()
        } catch (_: Throwable) {
            false
        }
    }

    private suspend fun refreshDependentSchedules(reason: String) {
        val context = applicationContext
        try {
            if (AppPrefs.isHourlyChimeEnabled(context)) {
                // The cancel branch builds a PendingIntent with the same request code 9001 and the
                // same receiver intent, so that cancel matches this alarm; changing either in only
                // one branch stops the chime from being cancelled.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    9001,
                    Intent(context, HourlyChimeReceiver::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                // Next chime at the top of the following hour
                val nextHour = Calendar.getInstance().apply {
                    // At 14:37:12, adding an hour gives 15:37:12 and zeroing the smaller fields
                    // gives 15:00:00; at 23:20 Calendar rolls over to 00:00 on the next day.
                    add(Calendar.HOUR_OF_DAY, 1)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                ExactAlarmHelper.setExactAlarm(context, nextHour.timeInMillis, null, pendingIntent, "hourly chime")
            } else {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    9001,
                    Intent(context, HourlyChimeReceiver::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                alarmManager.cancel(pendingIntent)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Hourly chime refresh failed: reason=$reason", e)
        }

        try {
            // This is in its own try so that a chime failure above does not stop the notification
            // from being rebuilt from the full alarm list.
            val db = AlarmDatabase.getDatabase(context)
            val alarms = db.alarmDao().getAllAlarmsSync()
            StatusNotificationHelper.refreshStatusNotification(context, alarms)
        } catch (e: Exception) {
            Log.e(TAG, "Status notification refresh failed: reason=$reason", e)
        }

        // A reason such as "system_date_changed" passes this check, while the default
        // "periodic_12h" skips the holiday refresh.
        if (reason.startsWith("system_")) {
            try {
                ScheduleRefresher.refreshHolidaySchedule(context)
            } catch (e: Exception) {
                Log.e(TAG, "Holiday schedule refresh failed: reason=$reason", e)
            }
        }

        // This call sits outside any try, so an exception here reaches the catch in doWork and the
        // job is retried.
        if (reason == "system_date_changed") {
            AlarmWidgetProvider.sendUpdateBroadcast(context)
        }
    }

    companion object {
        private const val TAG = "AlarmReconcileWorker"
    }
}
