/*
 * Maps AlarmType and RepeatType to their constant names for storage and back, falling back to a
 * default when the stored text matches no constant.
 */
package com.lorrarex.alarm.data;

import unnamed.ErrorResult;

public final class Converters {
  public final String fromAlarmType(final AlarmType type) {
    return type.name();
  }

  /**
   * valueOf throws for an unknown name or for null; the error is wrapped in ErrorResult and mapped
   * to NORMAL, so "ALARM_X" reads back as NORMAL.
   */
  public final AlarmType toAlarmType(final String value) {
    Object safe;
    try {
      safe = AlarmType.valueOf(value);
    } catch (Throwable e) {
      safe = new ErrorResult(e.toString());
    }
    return safe instanceof ErrorResult ? AlarmType.NORMAL : (AlarmType)safe;
  }

  public final String fromRepeatType(final RepeatType type) {
    return type.name();
  }

  public final RepeatType toRepeatType(final String value) {
    Object safe;
    try {
      safe = RepeatType.valueOf(value);
    } catch (Throwable e) {
      safe = new ErrorResult(e.toString());
    }
    // A stored repeat value that cannot be read falls back to DAILY.
    return safe instanceof ErrorResult ? RepeatType.DAILY : (RepeatType)safe;
  }
}
