package com.lorrarex.alarm.data;

import unnamed.MathUtil;

public final class AlarmHistoryEntityKt {
  public static final long getOccurrenceRoot(final AlarmHistoryEntity $this$occurrenceRoot) {
    final Long rootScheduledTime = $this$occurrenceRoot.getRootScheduledTime();
    // A root time of 0 or less counts as unset, and scheduledTime is used in its place.
    final Long existing = rootScheduledTime > 0L ? rootScheduledTime : null;
    return existing != null ? existing : $this$occurrenceRoot.getScheduledTime();
  }

  /**
   * 计算闹钟的历史清理截止时间。
   *
   * @return 0 表示不自动清除；否则为 occurrenceRootTime 加上自动删除小时数（限制在 0 到 24）后的毫秒时间戳
   */
  public static final long historyCleanupAt(final AlarmEntity alarm, final long occurrenceRootTime) {
    if (!alarm.getHistoryAutoDeleteEnabled()) {
      return 0L;
    }
    // Hours above 24 are capped: 30 hours becomes 24 × 3600000 = 86400000 ms after the root.
    return MathUtil.coerceIn(alarm.getHistoryAutoDeleteHours(), 0, 24) * 3600000L + occurrenceRootTime;
  }
}
