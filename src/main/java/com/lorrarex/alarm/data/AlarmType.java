/*
 * Lists the kinds of alarm, each with a display label that getLabel returns. Converters stores the
 * constant names in the database, so renaming a constant changes how saved rows read back.
 */
package com.lorrarex.alarm.data;

import kotlin.enums.EnumEntries;

public enum AlarmType {
  NORMAL("普通闹钟"),

  WAKE_UP("起床闹钟"),

  BIRTHDAY("生日提醒"),

  ANNIVERSARY("纪念日"),

  MEDICINE("按时吃药"),

  BILL_CARD("还信用卡"),

  BILL_RENT("交房租"),

  WORK_SHIFT("轮班闹钟"),

  WATER("喝水提醒"),

  SLEEP("睡眠提醒"),

  MEETING("重要会议"),

  CUSTOM("自定义提醒"),
  ;

  private static final EnumEntries<AlarmType> entries = (EnumEntries)kotlin.enums.EnumEntriesKt.enumEntries(AlarmType.values());

  private final String label;

  private AlarmType(final String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }

  public static EnumEntries<AlarmType> getEntries() {
    return entries;
  }
}
