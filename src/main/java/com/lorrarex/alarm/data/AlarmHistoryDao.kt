package com.lorrarex.alarm.data

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow

/**
 * Access to alarm history records. Methods without a Continuation return their result directly;
 * the others suspend.
 */
interface AlarmHistoryDao {
  suspend fun insert(record: AlarmHistoryEntity): Long

  suspend fun insertAll(records: List<AlarmHistoryEntity>)

  /**
   * Synchronous insert that returns the new row id.
   */
  fun insertForRecovery(record: AlarmHistoryEntity): Long

  suspend fun getAllList(): List<AlarmHistoryEntity>

  /**
   * Each "ForDisplay" query returns LiveData for observing, and has a one-shot "List" counterpart
   * with the same filter. Rows whose cleanupAt has passed cutoff are hidden unless showAll.
   */
  fun getAllHistoryForDisplay(cutoff: Long, showAll: Boolean): LiveData<List<AlarmHistoryEntity>>

  suspend fun getByTypeList(type: String): List<AlarmHistoryEntity>

  fun getHistoryByTypeForDisplay(type: String, cutoff: Long, showAll: Boolean): LiveData<List<AlarmHistoryEntity>>

  suspend fun getByStatusList(status: String): List<AlarmHistoryEntity>

  fun getHistoryByStatusForDisplay(status: String, cutoff: Long, showAll: Boolean): LiveData<List<AlarmHistoryEntity>>

  suspend fun getByStatusAndTypeList(status: String, type: String): List<AlarmHistoryEntity>

  fun getHistoryByStatusAndTypeForDisplay(status: String, type: String, cutoff: Long, showAll: Boolean): LiveData<List<AlarmHistoryEntity>>

  suspend fun getRecordById(id: Long): AlarmHistoryEntity?

  /**
   * alarmId together with groupPlannedTime picks out one group of history rows.
   */
  fun countConfirmedGroup(alarmId: Int, groupPlannedTime: Long): Int

  fun confirmMissedGroup(alarmId: Int, groupPlannedTime: Long)

  fun updateStatusForRecovery(id: Long, status: String)

  fun markSnoozedIfUnconfirmed(id: Long)

  /**
   * A stream of the badge records; getBadgeRecords reads them once.
   */
  fun observeBadgeRecords(): Flow<List<AlarmHistoryEntity>>

  suspend fun getBadgeRecords(): List<AlarmHistoryEntity>

  fun countOccurrenceForRecovery(alarmId: Int, groupPlannedTime: Long): Int

  fun countLaterOccurrencesForRecovery(alarmId: Int, groupPlannedTime: Long): Int

  /**
   * Synchronous lookup by id, used alongside the other recovery calls.
   */
  fun getRecordByIdForRecovery(id: Long): AlarmHistoryEntity?

  suspend fun getAllRecordsInWindow(alarmId: Int, startMs: Long, endMs: Long): List<AlarmHistoryEntity>

  /** Completes with the number of rows changed. */
  suspend fun updateNote(id: Int, note: String): Int

  suspend fun updateStatus(id: Long, status: String)

  suspend fun clearAll()

  suspend fun clearByType(type: String)

  suspend fun clearByStatus(status: String)

  suspend fun clearByStatusAndType(status: String, type: String)

  suspend fun deleteOlderThan(timestamp: Long)

  suspend fun deleteById(id: Int)

  suspend fun getDistinctTypes(): List<String>

  suspend fun markAllMissedRead()

  /** Blocking count of MISSED rows not yet marked read (what markAllMissedRead clears). */
  fun countUnreadMissedHistory(): Int

  /**
   * Removes records by comparing their cleanup time against nowMs.
   */
  suspend fun deleteExpiredByCleanupAt(nowMs: Long)
}
