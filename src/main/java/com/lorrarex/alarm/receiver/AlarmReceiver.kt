package com.lorrarex.alarm.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import unnamed.DiagnosticLog
import unnamed.ExactAlarmHelper

/**
 * Receives the fire broadcasts that AlarmManager delivers (first rings, snoozes, missed retries,
 * start retries and the diagnostic test alarm) and hands each one to AlarmService.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_ALARM_FIRE) return
        val alarmId = intent.getIntExtra(EXTRA_ALARM_ID, -1)
        if (alarmId < 0) return
        val scheduledTime = intent.getLongExtra(EXTRA_SCHEDULED_TIME, 0L)
        val isTest = intent.getBooleanExtra(EXTRA_IS_TEST, false)
        val attempt = intent.getIntExtra(EXTRA_SERVICE_RETRY_ATTEMPT, 0)
        if (!isTest) {
            // Read by AppPrefs.getDeliveryTimes: the reconciler keeps a delivery that has started.
            context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit()
                .putLong("alarm_delivery_scheduled_at_$alarmId", scheduledTime)
                .putLong("alarm_delivery_started_at_$alarmId", System.currentTimeMillis())
                .apply()
        }
        DiagnosticLog.instance.appendLog(
            context,
            "FIRE id=$alarmId scheduled=${DiagnosticLog.dateFormat.format(java.util.Date(scheduledTime))} " +
                "test=$isTest attempt=$attempt ${DiagnosticLog.powerStateSummary(context)}",
        )
        // Same extras (generation, snooze and retry flags, is_test) go on to the service.
        val service = Intent(intent).setClassName(context, SERVICE_CLASS)
        try {
            ContextCompat.startForegroundService(context, service)
        } catch (e: Exception) {
            Log.e(TAG, "Unable to start AlarmService for alarm $alarmId (attempt $attempt)", e)
            if (!isTest && attempt < MAX_START_RETRIES) scheduleStartRetry(context, intent, alarmId, scheduledTime, attempt + 1)
        }
    }

    private fun scheduleStartRetry(context: Context, fired: Intent, alarmId: Int, scheduledTime: Long, attempt: Int) {
        // The service accepts the retry only while the journal's "startRetry" time equals its
        // scheduled_time, which stays the original fire time.
        context.getSharedPreferences(JOURNAL, Context.MODE_PRIVATE).edit()
            .putLong("startRetry_$alarmId", scheduledTime).commit()
        val retry = Intent(fired).setClass(context, AlarmReceiver::class.java)
            .putExtra(EXTRA_SERVICE_RETRY_ATTEMPT, attempt)
        val pi = PendingIntent.getBroadcast(
            context, START_RETRY_REQUEST_BASE + alarmId, retry,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        ExactAlarmHelper.setAlarmClock(context, System.currentTimeMillis() + START_RETRY_DELAY_MS, null, pi, "start retry $alarmId")
    }

    companion object {
        private const val TAG = "AlarmReceiver"
        const val ACTION_ALARM_FIRE = "com.lorrarex.alarm.ACTION_ALARM_FIRE"
        const val SERVICE_CLASS = "com.lorrarex.alarm.service.AlarmService"
        const val JOURNAL = "alarm_delivery_journal"
        const val EXTRA_ALARM_ID = "alarm_id"
        const val EXTRA_SCHEDULED_TIME = "scheduled_time"
        const val EXTRA_DELIVERY_GENERATION = "delivery_generation"
        const val EXTRA_IS_TEST = "is_test"
        const val EXTRA_IS_MISSED_RETRY = "is_missed_retry"
        const val EXTRA_SERVICE_RETRY_ATTEMPT = "service_retry_attempt"

        // Request codes of the two retry broadcasts; the first ring and the snooze use the alarm id.
        const val MISSED_RETRY_REQUEST_BASE = 1_000_000
        const val START_RETRY_REQUEST_BASE = 2_000_000
        private const val MAX_START_RETRIES = 3
        private const val START_RETRY_DELAY_MS = 5_000L

        /**
         * Rings a missed alarm again at triggerAt. missTime is the missed firing the retry belongs
         * to (its occurrence root).
         */
        @JvmStatic
        fun scheduleRetryAlarm(context: Context, alarmId: Int, triggerAt: Long, missTime: Long): Boolean {
            val journal = context.getSharedPreferences(JOURNAL, Context.MODE_PRIVATE)
            journal.edit()
                .putLong("retry_$alarmId", triggerAt)
                .putLong("retryRoot_$alarmId", missTime)
                .commit()
            val intent = Intent(context, AlarmReceiver::class.java).setAction(ACTION_ALARM_FIRE)
                .putExtra(EXTRA_ALARM_ID, alarmId)
                .putExtra(EXTRA_IS_MISSED_RETRY, true)
                .putExtra(EXTRA_SCHEDULED_TIME, triggerAt)
                .putExtra(EXTRA_DELIVERY_GENERATION, journal.getLong("generation_$alarmId", 0L))
            val pi = PendingIntent.getBroadcast(
                context, MISSED_RETRY_REQUEST_BASE + alarmId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            return ExactAlarmHelper.setAlarmClock(context, triggerAt, null, pi, "missed retry $alarmId")
        }
    }
}
