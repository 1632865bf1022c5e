package com.lorrarex.alarm.data;

import java.util.List;

import unnamed.Continuation;
import unnamed.LiveData;
import unnamed.Unit;

/**
 * getAll returns observable LiveData; getAllSync suspends and returns the same rows once.
 */
public interface RestScheduleDao {
  LiveData<List<RestScheduleEntity>> getAll();

  Object getAllSync(final Continuation<? super List<RestScheduleEntity>> $completion);

  Object getById(final int id, final Continuation<? super RestScheduleEntity> $completion);

  /**
   * Completes with the inserted row id.
   */
  Object insert(final RestScheduleEntity schedule, final Continuation<? super Long> $completion);

  Object update(final RestScheduleEntity schedule, final Continuation<? super Unit> $completion);

  Object delete(final RestScheduleEntity schedule, final Continuation<? super Unit> $completion);
}
