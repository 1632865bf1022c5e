package com.lorrarex.alarm.data;

import java.util.List;

import unnamed.ConstraintFlow;
import unnamed.Continuation;
import unnamed.LiveData;
import unnamed.Unit;

/**
 * Access to alarm history records. Methods without a Continuation return their result directly;
 * the others suspend.
 */
public interface AlarmHistoryDao {
  Object insert(final AlarmHistoryEntity record,
      final Continuation<? super Unit> $completion);

  Object insertAll(final List<AlarmHistoryEntity> records,
      final Continuation<? super Unit> $completion);

  /**
   * Synchronous insert that returns the new row id.
   */
  long insertForRecovery(final AlarmHistoryEntity record);

  Object getAllList(final Continuation<? super List<AlarmHistoryEntity>> $completion);

  /**
   * Each "ForDisplay" query returns LiveData for observing, and has a one-shot "List" counterpart
   * with the same filter.
   */
  LiveData<List<AlarmHistoryEntity>> getAllHistoryForDisplay(final long maxResults,
      final boolean timeProcessEnabled);

  Object getByTypeList(final String type, final Continuation<? super List<AlarmHistoryEntity>> $completion);

  LiveData<List<AlarmHistoryEntity>> getHistoryByTypeForDisplay(final String type,
      final long maxResults, final boolean timeProcessEnabled);

  Object getByStatusList(final String status,
      final Continuation<? super List<AlarmHistoryEntity>> $completion);

  LiveData<List<AlarmHistoryEntity>> getHistoryByStatusForDisplay(final String status,
      final long maxResults, final boolean timeProcessEnabled);

  Object getByStatusAndTypeList(final String status, final String type,
      final Continuation<? super List<AlarmHistoryEntity>> $completion);

  LiveData<List<AlarmHistoryEntity>> getHistoryByStatusAndTypeForDisplay(final String status,
      final String type, final long maxResults, final boolean timeProcessEnabled);

  Object getRecordById(final long id,
      final Continuation<? super AlarmHistoryEntity> $completion);

  /**
   * alarmId together with groupPlannedTime picks out one group of history rows.
   */
  int countConfirmedGroup(final int alarmId, final long groupPlannedTime);

  void confirmMissedGroup(final int alarmId, final long groupPlannedTime);

  void updateStatusForRecovery(final long id, final String status);

  void markSnoozedIfUnconfirmed(final long id);

  /**
   * A stream of the badge records; getBadgeRecords reads them once.
   */
  ConstraintFlow<List<AlarmHistoryEntity>> observeBadgeRecords();

  Object getBadgeRecords(final Continuation<? super List<AlarmHistoryEntity>> $completion);

  int countOccurrenceForRecovery(final int alarmId, final long groupPlannedTime);

  int countLaterOccurrencesForRecovery(final int alarmId, final long groupPlannedTime);

  /**
   * Synchronous lookup by id, used alongside the other recovery calls.
   */
  AlarmHistoryEntity getRecordByIdForRecovery(final long id);

  Object getAllRecordsInWindow(final int alarmId, final long groupPlannedTime,
      final long windowEnd, final Continuation<? super List<AlarmHistoryEntity>> $completion);

  Object updateNote(final int id, final String note,
      final Continuation<? super Unit> $completion);

  Object updateStatus(final long id, final String status,
      final Continuation<? super Unit> $completion);

  Object clearAll(final Continuation<? super Unit> $completion);

  Object clearByType(final String type, final Continuation<? super Unit> $completion);

  Object clearByStatus(final String status, final Continuation<? super Unit> $completion);

  Object clearByStatusAndType(final String status, final String type,
      final Continuation<? super Unit> $completion);

  Object deleteOlderThan(final long timestamp, final Continuation<? super Unit> $completion);

  Object deleteById(final int id, final Continuation<? super Unit> $completion);

  Object getDistinctTypes(final Continuation<? super List<String>> $completion);

  Object markAllMissedRead(final Continuation<? super Unit> $completion);

  /**
   * Removes records by comparing their cleanup time against nowMs.
   */
  Object deleteExpiredByCleanupAt(final long nowMs, final Continuation<? super Unit> $completion);
}
