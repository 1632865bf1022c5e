/*
 * Runs one of several database operations chosen by kind, each keyed on the same long cutoff.
 * Kinds 0 to 5 pass the cutoff and a SupportDatabase to static AlarmGroupDao_Impl or
 * AlarmHistoryDao_Impl methods. Kind 6 compares a Long with the cutoff, and every other kind reads
 * matching workspec rows into a list of ExtraData. Both fields are set only in the constructor, so
 * an instance performs the same operation on every invoke call. The object passed to invoke must
 * have the type that the chosen branch casts it to.
 */
package unnamed;

import com.lorrarex.alarm.data.AlarmGroupDao_Impl;
import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class WorkSpecQuery implements ho0 {

    /**
     * Selects the branch in invoke: values 0 to 6 each have their own case, and any other byte,
     * negative ones included, falls through to the workspec query.
     */
    public final byte kind;
    /**
     * Passed unchanged to every branch: as the statement argument for kinds 0 to 5, as the
     * comparison bound for kind 6, and as the lower bound on last_enqueue_time for the default
     * query.
     */
    public final long cutoff;

    /**
     * The argument order (cutoff, kind) is the reverse of the field order.
     */
    public WorkSpecQuery(long cutoff, byte kind) {
        this.kind = kind;
        this.cutoff = cutoff;
    }

    /**
     * Casts obj according to kind, so an argument of the wrong type fails with a
     * ClassCastException at that cast.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 5 do no work here: the DAO method receives the cutoff and the
                // database, and its result is returned unchanged.
                return AlarmGroupDao_Impl.runGroupStatement(this.cutoff, (SupportDatabase) obj);
            case 1:
                return AlarmHistoryDao_Impl.runHistoryStatement(this.cutoff, (SupportDatabase) obj);
            case 2:
                return AlarmHistoryDao_Impl.runHistoryLookup(this.cutoff, (SupportDatabase) obj);
            case 3:
                return AlarmHistoryDao_Impl.runHistoryRemoval(this.cutoff, (SupportDatabase) obj);
            case 4:
                return AlarmHistoryDao_Impl.runHistoryCount(this.cutoff, (SupportDatabase) obj);
            case 5:
                return AlarmHistoryDao_Impl.runHistoryUpdate(this.cutoff, (SupportDatabase) obj);
            case 6:
                // Strict boxed comparison: a Long of 1500 against a cutoff of 1000 gives true, and
                // 1000 itself gives false. A null obj throws when it is unboxed.
                return (Long) obj > this.cutoff;
            default:
                SupportDatabase connection = (SupportDatabase) obj;
                connection.getClass();
                // Keeps rows whose last_enqueue_time is at or after the cutoff and whose state is
                // one of the listed codes, newest enqueue first. With a cutoff of 1000, a row
                // enqueued at 1000 is included and one enqueued at 999 is not.
                final SupportStatement statement = connection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                // The finally block closes the statement whether the loop finishes or a read or
                // conversion throws.
                try {
                    // The single placeholder is parameter 1, because binding indices start at 1.
                    statement.bindLong(1, cutoff);
                    // Column positions come from p71.p by name, once before stepping, so the
                    // per-row reads below do not depend on the column order that SELECT * returns.
                    final int idIndex = p71.p(statement, "id");
                    final int stateIndex = p71.p(statement, "state");
                    final int workerClassNameIndex = p71.p(statement, "worker_class_name");
                    final int inputMergerClassNameIndex = p71.p(statement, "input_merger_class_name");
                    final int inputIndex = p71.p(statement, "input");
                    final int outputIndex = p71.p(statement, "output");
                    final int initialDelayIndex = p71.p(statement, "initial_delay");
                    final int intervalDurationIndex = p71.p(statement, "interval_duration");
                    final int flexDurationIndex = p71.p(statement, "flex_duration");
                    final int runAttemptCountIndex = p71.p(statement, "run_attempt_count");
                    final int backoffPolicyIndex = p71.p(statement, "backoff_policy");
                    final int backoffDelayDurationIndex = p71.p(statement, "backoff_delay_duration");
                    final int lastEnqueueTimeIndex = p71.p(statement, "last_enqueue_time");
                    final int minimumRetentionDurationIndex = p71.p(statement, "minimum_retention_duration");
                    final int scheduleRequestedAtIndex = p71.p(statement, "schedule_requested_at");
                    final int runInForegroundIndex = p71.p(statement, "run_in_foreground");
                    final int outOfQuotaPolicyIndex = p71.p(statement, "out_of_quota_policy");
                    final int periodCountIndex = p71.p(statement, "period_count");
                    final int generationIndex = p71.p(statement, "generation");
                    final int nextScheduleTimeOverrideIndex = p71.p(statement, "next_schedule_time_override");
                    final int nextScheduleTimeOverrideGenerationIndex = p71.p(statement, "next_schedule_time_override_generation");
                    final int stopReasonIndex = p71.p(statement, "stop_reason");
                    final int traceTagIndex = p71.p(statement, "trace_tag");
                    final int backoffOnSystemInterruptionsIndex = p71.p(statement, "backoff_on_system_interruptions");
                    final int requiredNetworkTypeIndex = p71.p(statement, "required_network_type");
                    final int requiredNetworkRequestIndex = p71.p(statement, "required_network_request");
                    final int requiresChargingIndex = p71.p(statement, "requires_charging");
                    final int requiresDeviceIdleIndex = p71.p(statement, "requires_device_idle");
                    final int requiresBatteryNotLowIndex = p71.p(statement, "requires_battery_not_low");
                    final int requiresStorageNotLowIndex = p71.p(statement, "requires_storage_not_low");
                    final int triggerContentUpdateDelayIndex = p71.p(statement, "trigger_content_update_delay");
                    final int triggerMaxContentDelayIndex = p71.p(statement, "trigger_max_content_delay");
                    final int contentUriTriggersIndex = p71.p(statement, "content_uri_triggers");
                    // Collects one ExtraData per row, in query order. A query with no matching
                    // rows returns an empty list, not null.
                    final ArrayList elements = new ArrayList();
                    while (statement.step()) {
                        final String id = statement.getText(idIndex);
                        // Integer codes are read as long, narrowed to int, and converted by p71
                        // helpers into StoredRecord here and into BackoffMode, QuotaPolicy and
                        // NetworkKind below.
                        final StoredRecord state = p71.w((int) statement.getLong(stateIndex));
                        final String workerClassName = statement.getText(workerClassNameIndex);
                        final String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                        final byte[] inputBlob = statement.getBlob(inputIndex);
                        final DataBundle empty = DataBundle.EMPTY;
                        // The input and output blobs become DataBundle values through ww1.l.
                        final DataBundle input = ww1.l(inputBlob);
                        final DataBundle output = ww1.l(statement.getBlob(outputIndex));
                        final long initialDelay = statement.getLong(initialDelayIndex);
                        final long intervalDuration = statement.getLong(intervalDurationIndex);
                        final long flexDuration = statement.getLong(flexDurationIndex);
                        // Counts and generations are stored as 64-bit integers and narrowed with a
                        // plain int cast, which keeps only the low 32 bits of a larger stored
                        // value.
                        final int runAttemptCount = (int)statement.getLong(runAttemptCountIndex);
                        final BackoffMode backoffPolicy = p71.t((int)statement.getLong(backoffPolicyIndex));
                        final long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                        final long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                        final long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                        final long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                        // Flag columns map 0 to false and any other value to true, so a stored 2
                        // also reads as true.
                        final boolean runInForeground = (int)statement.getLong(runInForegroundIndex) != 0;
                        final QuotaPolicy outOfQuotaPolicy = p71.v((int)statement.getLong(outOfQuotaPolicyIndex));
                        final int periodCount = (int)statement.getLong(periodCountIndex);
                        final int generation = (int)statement.getLong(generationIndex);
                        final long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                        final int nextScheduleTimeOverrideGeneration = (int)statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                        final int stopReason = (int)statement.getLong(stopReasonIndex);
                        // trace_tag and backoff_on_system_interruptions are the only columns
                        // checked for NULL, and each maps NULL to a Java null instead of reading a
                        // value.
                        final boolean traceTagNull = statement.isNull(traceTagIndex);
                        Boolean backoffOnSystemInterruptions = null;
                        String traceTag;
                        if (traceTagNull) {
                            traceTag = null;
                        }
                        else {
                            traceTag = statement.getText(traceTagIndex);
                        }
                        Number interruptionFlag;
                        if (statement.isNull(backoffOnSystemInterruptionsIndex)) {
                            interruptionFlag = null;
                        }
                        else {
                            interruptionFlag = (int)statement.getLong(backoffOnSystemInterruptionsIndex);
                        }
                        // Three outcomes stay distinct: NULL gives a null Boolean, 0 gives false,
                        // and 1 gives true.
                        if (interruptionFlag != null) {
                            backoffOnSystemInterruptions = (interruptionFlag.intValue() != 0);
                        }
                        final NetworkKind requiredNetworkType = p71.u((int)statement.getLong(requiredNetworkTypeIndex));
                        // The network request and the content URI triggers are decoded from blob
                        // columns by p71 helpers.
                        final NetworkRequestSpec requiredNetworkRequest = p71.J(statement.getBlob(requiredNetworkRequestIndex));
                        final boolean requiresCharging = (int)statement.getLong(requiresChargingIndex) != 0;
                        final boolean requiresDeviceIdle = (int)statement.getLong(requiresDeviceIdleIndex) != 0;
                        final boolean requiresBatteryNotLow = (int)statement.getLong(requiresBatteryNotLowIndex) != 0;
                        final boolean requiresStorageNotLow = (int)statement.getLong(requiresStorageNotLowIndex) != 0;
                        final long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                        final long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                        final LinkedHashSet contentUriTriggers = p71.c(statement.getBlob(contentUriTriggersIndex));
                        // The constraint columns are grouped into one WorkConstraints, which sits
                        // between flexDuration and runAttemptCount in the ExtraData arguments.
                        // Both constructors take their arguments by position, so reordering any
                        // argument here silently mixes up values of the same type.
                        elements.add(new ExtraData(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, new WorkConstraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers) , runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation,
                                nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                    }
                    // The filled list is the return value, and the finally block closes the
                    // statement before control leaves the method.
                    return elements;
                }
                finally {
                    statement.close();
                }

        }
    }
}
