/*
 * Lists four history statuses, each paired with a display label that getLabel returns; getEntries
 * gives them in declaration order.
 */
package com.lorrarex.alarm.data;

import kotlin.enums.EnumEntries;

public enum HistoryStatus {
  MISSED("错过"),

  CONFIRMED("已确认"),

  SNOOZED("已延迟"),

  SKIPPED("已跳过"),
  ;

  private static final EnumEntries<HistoryStatus> entries = (EnumEntries)kotlin.enums.EnumEntriesKt.enumEntries(HistoryStatus.values());

  private final String label;

  private HistoryStatus(final String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }

  public static EnumEntries<HistoryStatus> getEntries() {
    return entries;
  }
}
