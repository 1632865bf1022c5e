/*
 * Runs after a device boot or an app update to record alarms that should have fired while the
 * device was off, then re-arm everything. doWork opens a Room transaction that disables expired
 * one-time alarms and inserts SKIPPED or MISSED history rows, and adds MISSED rows for repeating
 * alarms inside a window built from saved shutdown, boot and history-clear timestamps. After the
 * transaction it rechecks which inserted rows still exist, reconciles and reschedules alarms,
 * schedules a retry per missed alarm, refreshes the status notification, re-arms the hourly chime
 * and posts one missed-alarm notification. It finally saves this boot's time and clears the
 * shutdown time so the next run gets a fresh window.
 */
package com.lorrarex.alarm.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.historyCleanupAt
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AlarmReconciler
import unnamed.AlarmScheduler
import unnamed.AppPrefs
import unnamed.ConfirmedAlarmStore
import unnamed.ExactAlarmHelper
import unnamed.StatusNotificationHelper

/**
 * Runs as a WorkManager coroutine worker; the boolean input under KEY_RESCHEDULE_ONLY decides
 * whether the missed-alarm scan runs at all.
 */
class BootRescheduleWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "BootRescheduleWorker"
        private const val NOTIF_ID_MISSED = 9528
        /**
         * When true in the input data, the history transaction is skipped and the reconcile reason
         * becomes "package_replaced" instead of "boot".
         */
        const val KEY_RESCHEDULE_ONLY = "reschedule_only"
    }

    /**
     * Formats a millisecond timestamp in the default time zone for log lines only; one is added to
     * Calendar.MONTH because it is zero-based, so a March instant prints as month 03.
     */
    private fun formatTs(ms: Long): String {
        val c = Calendar.getInstance().apply { timeInMillis = ms }
        return "%04d-%02d-%02d %02d:%02d".format(
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
            c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)
        )
    }

    /** 该时间点是否已超出历史记录自动删除的时限 */
    private fun isAutoExpiredHistoryTime(alarm: AlarmEntity, scheduledTime: Long, nowMs: Long): Boolean {
        // History rows are treated as expired only when premium is currently allowed and the alarm
        // has auto-delete on. For example, with 3 hours and now at 12:00, a scheduled time at or
        // before 09:00 counts as expired. Hours are clamped to 0..24, so 0 makes any time up to
        // now expired.
        if (!AppPrefs.isPremiumAllowedNow(applicationContext)) return false
        if (!alarm.historyAutoDeleteEnabled) return false
        val expireHours = alarm.historyAutoDeleteHours.coerceIn(0, 24)
        return scheduledTime <= nowMs - expireHours.toLong() * 60L * 60L * 1000L
    }

    /** 基于 specificDate 计算 ONCE 闹钟的计划时间；没有 specificDate 时返回 baseMs */
    private fun onceScheduledTime(alarm: AlarmEntity, baseMs: Long): Long {
        // The calendar day comes from specificDate and the time of day from the alarm fields, in
        // the default time zone; seconds are clamped, so a stored 75 becomes 07:30:59 for a 07:30
        // alarm.
        if (alarm.specificDate <= 0) return baseMs
        val calDate = Calendar.getInstance().apply { timeInMillis = alarm.specificDate }
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, calDate.get(Calendar.YEAR))
            set(Calendar.MONTH, calDate.get(Calendar.MONTH))
            set(Calendar.DAY_OF_MONTH, calDate.get(Calendar.DAY_OF_MONTH))
            set(Calendar.HOUR_OF_DAY, alarm.hour)
            set(Calendar.MINUTE, alarm.minute)
            set(Calendar.SECOND, alarm.second.coerceIn(0, 59))
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * Uses a fixed notification id, so a later post replaces the earlier missed-alarm notification
     * instead of adding another.
     */
    private fun showMissedAlarmsNotification(count: Int) {
        val intent = Intent(applicationContext, AlarmHistoryActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Reuses the notification id as the request code; FLAG_UPDATE_CURRENT makes repeated posts
        // share one PendingIntent, whose data is updated in place.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            NOTIF_ID_MISSED,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(applicationContext, "lorrarex_reminder")
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle(applicationContext.getString(R.string.notif_missed_title, count))
            .setContentText(applicationContext.getString(R.string.notif_missed_text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        applicationContext.getSystemService(NotificationManager::class.java)!!.notify(NOTIF_ID_MISSED, notification)
        Log.d(TAG, "Missed alarms notification posted: count=$count")
    }

    /**
     * Any exception not caught by one of the inner try blocks ends here and returns retry,
     * including a failed transaction, which rolls back every row from sections A and B.
     */
    override suspend fun doWork(): Result {
        try {
        val db = AlarmDatabase.getDatabase(applicationContext)
        ConfirmedAlarmStore.runCleanup(applicationContext)
        // The alarm list is read once before the transaction, and both sections work from this
        // snapshot.
        val alarms = db.alarmDao().getEnabledAlarms()
        // 在 DB 事务之前记录当前时间
        val nowSnapshot = System.currentTimeMillis()

        // reschedule_only = true 表示应用更新后仅重新排程，不补扫描
        val rescheduleOnly = inputData.getBoolean(KEY_RESCHEDULE_ONLY, false)
        // "Reinstall" here means the reschedule-only input flag and nothing else.
        val isReinstall = rescheduleOnly

        // 补扫描窗口：
        //   windowStart = lastShutdownMs 与历史清空时间中较晚者；
        //                 无关机时间时回退到 lastBootCompletedMs（最多回溯 48 小时）
        //   windowEnd   = bootWallTime（开机时刻）
        val bootWallTimeMs = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val prefs = applicationContext.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
        val lastShutdownMs = prefs.getLong("last_shutdown_ms", 0L)
        val historyClearMs = prefs.getLong("last_history_clear_ms", 0L)
        val windowStart: Long
        val windowSource: String
        // A history clear later than the shutdown moves the start forward, so missed rows are
        // never added for times before the user cleared history.
        if (lastShutdownMs > 0L) {
            windowStart = maxOf(lastShutdownMs, historyClearMs)
            windowSource = if (historyClearMs > lastShutdownMs) "historyClear" else "shutdown"
        } else {
            val legacyBase = prefs.getLong("last_boot_completed_ms", 0L)
            // Without a previous boot time the start is 0, which turns off the repeating-alarm
            // scan below. A last boot 72 hours before this boot is capped to 48 hours before it.
            val capped = if (legacyBase <= 0L) 0L
                else maxOf(legacyBase, bootWallTimeMs - 48 * 60 * 60 * 1000L)
            windowStart = maxOf(capped, historyClearMs)
            windowSource = if (historyClearMs > capped) "historyClear" else "lastBoot(fallback, capped)"
        }
        val windowEnd = bootWallTimeMs
        val windowStartStr = if (windowStart > 0L) formatTs(windowStart) else "首次开机"
        Log.d(TAG, "Boot reschedule: ${alarms.size} enabled alarms, " +
                "window=[$windowStartStr($windowSource) → ${formatTs(windowEnd)}(bootTime)], workerNow=${formatTs(nowSnapshot)}")

        // insertedMiss keeps every (alarmId, time) row added in this run, so the count can be
        // recomputed after the transaction.
        var missedCount = 0
        val insertedMiss = mutableListOf<Pair<Int, Long>>()
        // 每个闹钟最新一条 MISSED 记录的时间，用于安排重试
        val latestMissTimeByAlar = mutableMapOf<Int, Long>()

        // Sections A and B share one transaction, so either all of their history rows and alarm
        // updates are kept or none are.
        if (!isReinstall) db.withTransaction {
            // A. 已过期的 ONCE 闹钟：停用，并补记 SKIPPED 或 MISSED
            alarms.filter { it.repeatType == RepeatType.ONCE }
                .filter { AlarmScheduler.nextSkipAwareFiring(it, null) < 0L }
                .forEach { alarm ->
                    db.alarmDao().setAlarmEnabled(alarm.id, false)
                    // Without a specificDate the worker's own start time stands in as the
                    // scheduled time of the row.
                    val scheduledTime = onceScheduledTime(alarm, nowSnapshot)

                    if (AlarmScheduler.isSkipped(alarm, scheduledTime)) {
                        // Any history row within two minutes either side of the scheduled time
                        // counts as already recorded, whatever its status.
                        val existingSkip = db.historyDao().getAllRecordsInWindow(
                            alarmId = alarm.id,
                            startMs = scheduledTime - 120_000L,
                            endMs = scheduledTime + 120_000L
                        )
                        if (existingSkip.isEmpty()) {
                            db.historyDao().insert(
                                AlarmHistoryEntity(
                                    alarmId = alarm.id, label = alarm.label,
                                    alarmTypeName = alarm.alarmType.name,
                                    scheduledTime = scheduledTime, status = "SKIPPED",
                                    note = alarm.note,
                                    cleanupAt = historyCleanupAt(alarm, scheduledTime)
                                )
                            )
                        }
                        // 跳过后清除 skipNextFiringDate
                        db.alarmDao().updateSkipNextFiringDate(alarm.id, 0L)
                        Log.d(TAG, "ONCE alarm ${alarm.id} was skipped during power-off")
                    } else {
                        val existing = db.historyDao().getAllRecordsInWindow(
                            alarmId = alarm.id,
                            startMs = scheduledTime - 120_000L,
                            endMs = scheduledTime + 120_000L
                        )
                        // An existing nearby row blocks the MISSED insert, so running this worker
                        // twice for the same boot doesn't add duplicates.
                        if (existing.isNotEmpty()) {
                            Log.d(TAG, "ONCE alarm ${alarm.id}: record already exists (status=${existing.last().status}), skipping MISSED insert")
                        } else if (isAutoExpiredHistoryTime(alarm, scheduledTime, nowSnapshot)) {
                            Log.d(TAG, "ONCE alarm ${alarm.id}: missed time already auto-expired, skipping")
                        } else {
                            Log.d(TAG, "Missed ONCE alarm ${alarm.id} during power-off, marking missed")
                            db.historyDao().insert(
                                AlarmHistoryEntity(
                                    alarmId = alarm.id,
                                    label = alarm.label,
                                    alarmTypeName = alarm.alarmType.name,
                                    scheduledTime = scheduledTime,
                                    status = "MISSED",
                                    note = alarm.note,
                                    cleanupAt = historyCleanupAt(alarm, scheduledTime)
                                )
                            )
                            missedCount++
                            insertedMiss.add(alarm.id to scheduledTime)
                            // Only the latest missed time per alarm is kept; it is the base for
                            // that alarm's retry.
                            latestMissTimeByAlar[alarm.id] = maxOf(latestMissTimeByAlar.getOrDefault(alarm.id, 0L), scheduledTime)
                        }
                    }
                }

            // B. 重复闹钟：在补扫描窗口内查找漏响时间点并补记 MISSED（无窗口起点时不补扫描）
            if (windowStart > 0L) {
                val repeatAlarms = alarms.filter { it.repeatType != RepeatType.ONCE }
                repeatAlarms.forEach { alarm ->
                    val missedTimes = AlarmScheduler.getMissedFirings(
                        alarm,
                        windowStart,
                        windowEnd,
                        applicationContext
                    )
                    if (missedTimes.isNotEmpty()) {
                        Log.d(TAG, "Alarm ${alarm.id} '${alarm.label}': ${missedTimes.size} candidate(s) in window")
                    }
                    // 窗口内已有记录的计划时间，用于去重
                    val existingTimes = db.historyDao().getAllRecordsInWindow(
                        alarmId = alarm.id,
                        startMs = windowStart,
                        endMs = windowEnd
                    ).map { it.scheduledTime }
                    var inserted = 0
                    missedTimes.forEach { time ->
                        if (isAutoExpiredHistoryTime(alarm, time, nowSnapshot)) {
                            Log.d(TAG, "Alarm ${alarm.id} at ${formatTs(time)}: auto-expired, skipping")
                            // Returns from this lambda call only, moving on to the next candidate
                            // time; it doesn't leave doWork.
                            return@forEach
                        }
                        // 前后 2 分钟内已有记录则视为已记录
                        if (existingTimes.any { kotlin.math.abs(it - time) <= 120_000L }) {
                            Log.d(TAG, "Alarm ${alarm.id} at ${formatTs(time)}: record exists, skipping")
                            return@forEach
                        }
                        db.historyDao().insert(
                            AlarmHistoryEntity(
                                alarmId = alarm.id,
                                label = alarm.label,
                                alarmTypeName = alarm.alarmType.name,
                                scheduledTime = time,
                                status = "MISSED",
                                note = alarm.note,
                                cleanupAt = historyCleanupAt(alarm, time)
                            )
                        )
                        inserted++
                        insertedMiss.add(alarm.id to time)
                        latestMissTimeByAlar[alarm.id] = maxOf(latestMissTimeByAlar.getOrDefault(alarm.id, 0L), time)
                    }
                    if (missedTimes.isNotEmpty()) {
                        Log.d(TAG, "Alarm ${alarm.id} '${alarm.label}': $inserted inserted, ${missedTimes.size - inserted} skipped")
                    }
                    // Only rows actually inserted count; candidates dropped as expired or already
                    // recorded are logged as skipped.
                    missedCount += inserted
                }
            }
        }
        // transaction end

        // 去掉记录已不存在的闹钟，不为它们安排重试
        run {
            // The iterator's remove is used because entries can't be taken out of the map while
            // iterating it in a for loop. An alarm with no row near its latest missed time gets no
            // retry.
            val stale = latestMissTimeByAlar.entries.iterator()
            while (stale.hasNext()) {
                val (alarmId, time) = stale.next()
                val exists = db.historyDao().getAllRecordsInWindow(
                    alarmId = alarmId,
                    startMs = time - 120_000L,
                    endMs = time + 120_000L
                ).isNotEmpty()
                if (!exists) stale.remove()
            }
        }
        // 按实际仍存在的记录重新统计漏响数量
        run {
            // The count is rebuilt from scratch, so the notification counts only inserted rows
            // that can still be found.
            missedCount = 0
            for ((alarmId, time) in insertedMiss) {
                val exists = db.historyDao().getAllRecordsInWindow(
                    alarmId = alarmId,
                    startMs = time - 120_000L,
                    endMs = time + 120_000L
                ).isNotEmpty()
                if (exists) missedCount++
            }
        }
        val reason = if (isReinstall) "package_replaced" else "boot"

        // 开机/更新后对账并重新排程闹钟
        try {
            // reconcileNow runs on the IO dispatcher; when it reports failed skips, or throws, the
            // worker also calls reconcile with the same reason.
            val result = withContext(Dispatchers.IO) {
                AlarmReconciler.reconcileNow(applicationContext, reason)
            }
            if (result.skippedFailed > 0) {
                AlarmReconciler.reconcile(applicationContext, reason)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Alarm reconcile after boot/update failed (non-fatal)", e)
            // This call sits inside the catch block, so an exception from it reaches the outer
            // handler and the whole work is retried.
            AlarmReconciler.reconcile(applicationContext, reason)
        }

        // 为漏响的闹钟安排重试
        try {
            val retryPrefs = applicationContext.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
            // Retries are on unless the preference was explicitly set to false.
            val retryEnabled = retryPrefs.getBoolean("missed_retry_enabled", true)
            if (retryEnabled && latestMissTimeByAlar.isNotEmpty()) {
                val retryMin = AppPrefs.getMissedRetryMinutes(applicationContext)
                // 重试时间 = 最新漏响时间 + 重试间隔
                for ((alarmId, missTime) in latestMissTimeByAlar) {
                    // For example, a latest miss at 07:00 with a 10-minute interval gives 07:10,
                    // which is scheduled only if it is still after the worker's start time.
                    val effectiveTime = missTime + retryMin * 60_000L
                    if (effectiveTime > nowSnapshot) {
                        AlarmReceiver.scheduleRetryAlarm(applicationContext, alarmId, effectiveTime, missTime)
                        val missStr = formatTs(missTime)
                        Log.d(TAG, "Retry alarm scheduled for alarmId=$alarmId at $effectiveTime (latestMiss=$missStr + ${retryMin}min)")
                    } else {
                        Log.d(TAG, "Retry alarm for alarmId=$alarmId expired (retryTime=$effectiveTime <= now=$nowSnapshot), skipped")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "scheduleRetryAlarms failed (non-fatal)", e)
        }

        // 状态栏通知更新
        try {
            // Uses every alarm, not only the enabled snapshot, because section A may have just
            // disabled some of them.
            val allAlarms = db.alarmDao().getAllAlarmsSync()
            StatusNotificationHelper.refreshStatusNotification(applicationContext, allAlarms)
        } catch (e: Exception) {
            Log.e(TAG, "StatusBarNotificationManager update failed (non-fatal)", e)
        }

        // Hourly chime reschedule
        try {
            if (AppPrefs.isHourlyChimeEnabled(applicationContext)) {
                // The fixed request code and FLAG_UPDATE_CURRENT make each reschedule update the
                // same chime PendingIntent rather than create a second one.
                val chimeIntent = PendingIntent.getBroadcast(
                    applicationContext,
                    9001,
                    Intent(applicationContext, HourlyChimeReceiver::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Gives the next top of the hour: at 14:37, adding an hour gives 15:37, and
                // zeroing the minutes, seconds and milliseconds gives 15:00.
                val cal = Calendar.getInstance().apply {
                    add(Calendar.HOUR_OF_DAY, 1)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                ExactAlarmHelper.setExactAlarm(applicationContext, cal.timeInMillis, null, chimeIntent, "hourly chime")
            }
        } catch (e: Exception) {
            Log.e(TAG, "HourlyChimeScheduler failed (non-fatal)", e)
        }

        // 仅在确有 MISSED 记录时发出通知
        try {
                // Taken from the recount after the transaction, so zero both in reschedule-only
                // runs and when no inserted row is still found.
                val totalMissed = missedCount
            if (totalMissed > 0) {
                showMissedAlarmsNotification(totalMissed)
            }
        } catch (e: Exception) {
            Log.e(TAG, "showMissedAlarmsNotification failed (non-fatal)", e)
        }

        // 记录本次开机完成时间，清除关机时间
        try {
            // The boot time becomes the fallback window base for the next run. Removing the
            // shutdown time means the next run uses that fallback unless a new shutdown is stored
            // first.
            prefs.edit().putLong("last_boot_completed_ms", nowSnapshot).apply()
            prefs.edit().remove("last_shutdown_ms").apply()
        } catch (e: Exception) {
            Log.e(TAG, "AppPrefs timestamp update failed (non-fatal)", e)
        }

        Log.d(TAG, "Reschedule complete. totalMissed=$missedCount")
        // Success is returned even when the reconcile fallback, retry, status, chime, notification
        // or timestamp steps failed and were only logged.
        return Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "DB transaction failed, will retry", e)
            return Result.retry()
        }
    }

}
