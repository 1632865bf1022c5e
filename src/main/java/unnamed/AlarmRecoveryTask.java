/*
 * Confirms one alarm history record from a JSON payload, then confirms the whole missed-occurrence
 * group it belongs to and can reset the alarm's snooze state. The constructor only stores its
 * inputs, and run() does every step in order against the given database. Any exception, including
 * a JSON lookup that fails on a missing key, leaves run unchanged.
 */
package unnamed;

import com.lorrarex.alarm.data.AlarmDatabase;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmHistoryEntity;
import com.lorrarex.alarm.data.AlarmHistoryEntityKt;
import com.lorrarex.alarm.data.RepeatType;

import org.json.JSONObject;

public final class AlarmRecoveryTask implements Runnable {
    public final AlarmDatabase database;
    public final long recordId;
    public final JSONObject payload;
    public final int alarmId;
    public final boolean resetSnooze;
    public final AlarmEntity alarm;

    public AlarmRecoveryTask(AlarmDatabase database, long recordId, JSONObject payload, int alarmId, boolean resetSnooze, AlarmEntity alarm) {
        this.database = database;
        this.recordId = recordId;
        this.payload = payload;
        this.alarmId = alarmId;
        this.resetSnooze = resetSnooze;
        this.alarm = alarm;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long occurrenceRoot;
        Long l = null;
        try {
            AlarmHistoryEntity recordByIdForRecovery = this.database.historyDao().getRecordByIdForRecovery(this.recordId);
            // A missing row is rebuilt from the payload only when the payload is not already
            // marked confirmed. With confirmed=true and no row, nothing is written here, but the
            // group step below still runs.
            if (recordByIdForRecovery == null && !this.payload.optBoolean("confirmed")) {
                this.database.historyDao().insertForRecovery(new AlarmHistoryEntity((int) this.recordId, this.alarmId, this.payload.getString("label"), this.payload.getString("alarmType"), this.payload.getLong("scheduledAt"), "CONFIRMED", this.payload.getString("note"), this.payload.optBoolean("isMissedRetry"), System.currentTimeMillis(), this.payload.getLong("cleanupAt"), this.payload.optLong("rootAt"), false));
            } else if (recordByIdForRecovery != null) {
                // An existing row must match both the alarm id and the payload's scheduledAt.
                // Otherwise the record id points at another occurrence, and run fails before it
                // writes anything.
                if (!(recordByIdForRecovery.getAlarmId() == this.alarmId && recordByIdForRecovery.getScheduledTime() == this.payload.getLong("scheduledAt"))) {
                    throw new IllegalStateException("Check failed.");
                }
                this.database.historyDao().updateStatusForRecovery(this.recordId, "CONFIRMED");
            }
            if (recordByIdForRecovery != null) {
                occurrenceRoot = AlarmHistoryEntityKt.getOccurrenceRoot(recordByIdForRecovery);
            } else {
                // optLong gives 0 for a missing rootAt, so any value that is not positive falls
                // back to scheduledAt. For example, rootAt 0 with scheduledAt 5000 gives a root of
                // 5000.
                long optLong = this.payload.optLong("rootAt");
                if (optLong > 0) {
                    l = Long.valueOf(optLong);
                }
                occurrenceRoot = l != null ? l.longValue() : this.payload.getLong("scheduledAt");
            }
            this.database.historyDao().confirmMissedGroup(this.alarmId, occurrenceRoot);
            if (this.resetSnooze) {
                this.database.alarmDao().updateSnoozeCountForRecovery(this.alarmId, 0);
                // A one-time alarm is also disabled so that it is not scheduled again.
                if (this.alarm.getRepeatType() == RepeatType.ONCE) {
                    this.database.alarmDao().setAlarmEnabledForScheduling(this.alarmId, false);
                }
            }
        } catch (Throwable th) {
            // The generic helper lets checked exceptions such as JSONException leave run, which
            // cannot declare them.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
