package com.lorrarex.alarm.data;

import unnamed.Continuation;
import unnamed.LiveData;

/**
 * Counts alarm ring events, either as live data or as a one-off read.
 */
public interface AlarmRingEventDao {
  Object record(final AlarmRingEvent event, final Continuation<? super Long> $completion);

  LiveData<Long> observeTotal();

  long totalForReporting();
}
