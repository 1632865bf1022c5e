package com.lorrarex.alarm.receiver

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lorrarex.alarm.data.AlarmDatabase
import java.util.concurrent.TimeUnit
import unnamed.AppPrefs
import unnamed.cleanupHistory

/**
 * Deletes history rows whose auto-delete time has passed. History auto-delete is a premium
 * feature, so nothing is deleted without it (as on the history screen).
 */
class AlarmHistoryCleanupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        if (AppPrefs.isPremiumAllowedNow(applicationContext)) {
            cleanupHistory(AlarmDatabase.getDatabase(applicationContext).historyDao(), System.currentTimeMillis())
        }
        return Result.success()
    }

    companion object {
        const val WORK_NAME = "alarm_history_cleanup"

        @JvmStatic
        fun ensurePeriodic(context: Context) {
            val request = PeriodicWorkRequest.Builder(AlarmHistoryCleanupWorker::class.java, 1, TimeUnit.HOURS).build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
