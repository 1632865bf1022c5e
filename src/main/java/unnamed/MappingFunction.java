/*
 * Bundles many small single-argument functions behind one Function1. Modes 1 to 6 run
 * AlarmHistoryDao_Impl queries on a SQLiteConnection, 10 to 17 read an alarm's hour or minute, 18
 * to 21 handle rest-schedule dates, 25 to 28 read history records, and the default computes a
 * picker sort key. Mode 19 builds new instances of this class for its own trim and filter steps.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.data.AlarmHistoryEntity;
import com.lorrarex.alarm.data.AlarmHistoryEntityKt;
import com.lorrarex.alarm.data.RestScheduleEntity;
import com.lorrarex.alarm.ui.AlarmRingActivity;
import com.lorrarex.alarm.ui.DateAgendaActivity;
import com.lorrarex.alarm.ui.RestScheduleActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Each instance runs one fixed branch chosen by mode. Every branch casts input to its own type, so
 * pairing a mode with the wrong input throws ClassCastException. Any mode not listed falls to the
 * default branch.
 */
public final class MappingFunction implements Function1 {
    /**
     * Fixed at construction, so a given instance always runs the same branch.
     */
    public final byte mode;

    public MappingFunction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.mode) {
            // Modes 1 to 6 only delegate: the connection goes straight to the matching
            // AlarmHistoryDao_Impl static, and its return value is passed back untouched.
            case 1: {
                SQLiteConnection db = (SQLiteConnection) input;
                return AlarmHistoryDao_Impl.runGetBadgeRecords(db);
            }
            case 2: {
                SQLiteConnection db = (SQLiteConnection) input;
                return AlarmHistoryDao_Impl.runGetAllList(db);
            }
            case 3: {
                SQLiteConnection db = (SQLiteConnection) input;
                return AlarmHistoryDao_Impl.runGetDistinctTypes(db);
            }
            case 4: {
                SQLiteConnection db = (SQLiteConnection) input;
                return AlarmHistoryDao_Impl.runMarkAllMissedRead(db);
            }
            case 5: {
                SQLiteConnection db = (SQLiteConnection) input;
                return AlarmHistoryDao_Impl.runObserveBadgeRecords(db);
            }
            case 6: {
                SQLiteConnection db = (SQLiteConnection) input;
                return AlarmHistoryDao_Impl.runClearAll(db);
            }
            case 7: {
                VisibilityObserver observer = (VisibilityObserver) input;
                int defaultIndex = AlarmRingActivity.DEFAULT_INDEX;
                Unit unit = Unit.INSTANCE;
                // Returns Unit.INSTANCE; the observer is only null-checked through getClass, so a
                // null input throws NullPointerException.
                observer.getClass();
                return unit;
            }
            // Modes 10, 14 and 16 return the hour and modes 11, 15 and 17 the minute, each after a
            // getClass null check on the alarm.
            case 10: {
                AlarmEntity alarm = (AlarmEntity) input;
                alarm.getClass();
                return alarm.getHour();
            }
            case 11: {
                AlarmEntity alarm = (AlarmEntity) input;
                alarm.getClass();
                return alarm.getMinute();
            }
            case 14: {
                AlarmEntity alarm = (AlarmEntity) input;
                alarm.getClass();
                return alarm.getHour();
            }
            case 15: {
                AlarmEntity alarm = (AlarmEntity) input;
                alarm.getClass();
                return alarm.getMinute();
            }
            case 16: {
                AlarmEntity alarm = (AlarmEntity) input;
                alarm.getClass();
                return alarm.getHour();
            }
            case 17: {
                AlarmEntity alarm = (AlarmEntity) input;
                alarm.getClass();
                return alarm.getMinute();
            }
            case 18: {
                RestScheduleEntity schedule = (RestScheduleEntity) input;
                return schedule.isEnabled();
            }
            case 19: {
                RestScheduleEntity schedule = (RestScheduleEntity) input;
                // Splits dates on every comma with no limit; mode 20 then trims each piece, and
                // mode 21 keeps it only if it is non-empty.
                List dateList = StringsKt.split(schedule.getDates(), new char[]{','}, false, 0);
                Sequence source = CollectionsKt.asSequence(dateList);
                MappingFunction trim = new MappingFunction((byte) 20);
                Sequence mapped = SequencesKt.map(source, trim);
                MappingFunction nonEmpty = new MappingFunction((byte) 21);
                // The result is a lazy Sequence, so trimming and filtering run only when the
                // caller iterates it. Example: "3, ,9" splits to "3", " ", "9", trims to "3", "",
                // "9" and yields "3" and "9"; an empty dates string yields an empty sequence.
                return SequencesKt.filter(mapped, nonEmpty);
            }
            case 20: {
                String str = (String) input;
                return StringsKt.trim((CharSequence) str).toString();
            }
            case 21: {
                String str = (String) input;
                // True for any string with at least one character; since it runs after trimming,
                // blank entries drop out.
                return str.length() > 0;
            }
            case 22: {
                String line = (String) input;
                return false;
            }
            case 25: {
                AlarmHistoryEntity history = (AlarmHistoryEntity) input;
                return history.getCleanupAt();
            }
            case 26: {
                AlarmHistoryEntity history = (AlarmHistoryEntity) input;
                history.getClass();
                // Intrinsics.areEqual compares null-safely, so a null status gives false rather
                // than throwing.
                return Intrinsics.areEqual(history.getStatus(), "CONFIRMED");
            }
            case 27: {
                AlarmHistoryEntity history = (AlarmHistoryEntity) input;
                history.getClass();
                Integer alarmId = history.getAlarmId();
                // Modes 27 and 28 both key a record by its alarm id and occurrence root, so
                // records for the same occurrence of one alarm produce equal pairs.
                Long occurrenceRoot = AlarmHistoryEntityKt.getOccurrenceRoot(history);
                return new Pair(alarmId, occurrenceRoot);
            }
            case 28: {
                AlarmHistoryEntity history = (AlarmHistoryEntity) input;
                history.getClass();
                Integer alarmId = history.getAlarmId();
                Long occurrenceRoot = AlarmHistoryEntityKt.getOccurrenceRoot(history);
                return new Pair(alarmId, occurrenceRoot);
            }
            default: {
                // Modes such as 0, 8, 9, 12, 13, 23 and 24 land here and must be given an
                // AlarmEntity; the result is RestScheduleActivity's picker hour sort key.
                AlarmEntity alarm = (AlarmEntity) input;
                return RestScheduleActivity.pickerAlarmHourSortKey(alarm);
            }
        }
    }
}
