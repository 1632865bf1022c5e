package unnamed

/**
 * One snooze/recovery record of the delivery journal: the snooze of history row [historyId] that
 * fires at [fireAt]; [firstFireAt] is the first ring of the chain, [occurrenceRoot] its group root,
 * and [delivered] is set once the snooze delivery has rung (the record is then handled).
 */
data class AlarmRecoveryRecord(
    @JvmField val alarmId: Int,
    @JvmField val historyId: Long,
    @JvmField val fireAt: Long,
    @JvmField val firstFireAt: Long,
    @JvmField val occurrenceRoot: Long,
    @JvmField val snoozeCount: Int,
    @JvmField val delivered: Boolean,
)
