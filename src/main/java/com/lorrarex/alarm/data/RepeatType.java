/*
 * Lists the repeat schedules an alarm can use, each with a display label. Converters stores the
 * constant name and falls back to DAILY for any name it cannot match, so renaming a constant
 * changes how saved values read back.
 */
package com.lorrarex.alarm.data;

import kotlin.enums.EnumEntries;

public enum RepeatType {
  ONCE("仅一次"),

  DAILY("每天"),

  WEEKDAYS("工作日"),

  WEEKEND("周末"),

  CUSTOM_WEEK("自定义星期"),

  WEEKLY("每月定周"),

  MONTHLY("每月"),

  BIMONTHLY("隔月"),

  YEARLY("每年"),

  BIYEARLY("隔年"),

  MULTIPLE_DAILY("每天多次"),

  WORK_SHIFT("轮班"),

  EVERY_N_DAYS("每几天"),
  ;

  private static final EnumEntries<RepeatType> entries = (EnumEntries)kotlin.enums.EnumEntriesKt.enumEntries(RepeatType.values());

  private final String label;

  private RepeatType(final String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }

  public static EnumEntries<RepeatType> getEntries() {
    return entries;
  }
}
