package unnamed;

import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmGroupDao_Impl;
import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.data.AlarmHistoryEntity;
import com.lorrarex.alarm.data.AlarmHistoryEntityKt;
import com.lorrarex.alarm.data.AlarmRingEventDao_Impl;
import com.lorrarex.alarm.data.RestScheduleEntity;
import com.lorrarex.alarm.ui.AlarmRingActivity;
import com.lorrarex.alarm.ui.DateAgendaActivity;
import com.lorrarex.alarm.ui.RestScheduleActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Each instance runs one fixed branch chosen by mode. Every branch casts input to its own type, so
 * pairing a mode with the wrong input throws ClassCastException. Any mode above 28 falls to the
 * default branch.
 */
public final class MappingFunction implements Function1 {
    public final byte mode;

    public MappingFunction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.mode) {
            case 0: {
                SupportDatabase db = (SupportDatabase) input;
                return AlarmGroupDao_Impl.queryAllGroups(db);
            }
            case 1: {
                SupportDatabase db = (SupportDatabase) input;
                return AlarmHistoryDao_Impl.queryBadgeRecords(db);
            }
            case 2: {
                SupportDatabase db = (SupportDatabase) input;
                return AlarmHistoryDao_Impl.queryAllRecords(db);
            }
            case 3: {
                SupportDatabase db = (SupportDatabase) input;
                return AlarmHistoryDao_Impl.queryDistinctTypes(db);
            }
            case 4: {
                SupportDatabase db = (SupportDatabase) input;
                return AlarmHistoryDao_Impl.markAllMissedAsRead(db);
            }
            case 5: {
                SupportDatabase db = (SupportDatabase) input;
                return AlarmHistoryDao_Impl.queryObservedBadgeRecords(db);
            }
            case 6: {
                SupportDatabase db = (SupportDatabase) input;
                return AlarmHistoryDao_Impl.deleteAllRecords(db);
            }
            case 7: {
                VisibilityObserver observer = (VisibilityObserver) input;
                int defaultIndex = AlarmRingActivity.DEFAULT_INDEX;
                Unit unit = Unit.INSTANCE;
                // getClass() serves as a null check: a null input throws NullPointerException here
                // rather than later.
                observer.getClass();
                return unit;
            }
            case 8: {
                SupportDatabase db = (SupportDatabase) input;
                return AlarmRingEventDao_Impl.queryTotal(db);
            }
            case 9: {
                SupportDatabase db = (SupportDatabase) input;
                return AlarmRingEventDao_Impl.queryTotalCount(db);
            }
            case 10: {
                AlarmEntity alarm = (AlarmEntity) input;
                // Null check; a null alarm fails here. Modes 10, 14 and 16 all return the hour.
                alarm.getClass();
                return alarm.getHour();
            }
            case 11: {
                AlarmEntity alarm = (AlarmEntity) input;
                alarm.getClass();
                return alarm.getMinute();
            }
            case 12: {
                KeyedEntry key = (KeyedEntry) input;
                // Returns null instead of throwing when the key is not an AbstractDispatcher.
                return key instanceof AbstractDispatcher ? (AbstractDispatcher) key : null;
            }
            case 13: {
                Map.Entry entry = (Map.Entry) input;
                entry.getClass();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // Arrays are rendered by their contents, not their identity. A key "k" with value
                // {"a","b"} gives "k : [a, b]".
                value = value instanceof Object[] ? Arrays.toString((Object[]) value) : value;
                return key + " : " + value;
            }
            case 14: {
                AlarmEntity alarm = (AlarmEntity) input;
                int defaultOffset = DateAgendaActivity.DEFAULT_OFFSET;
                alarm.getClass();
                return alarm.getHour();
            }
            case 15: {
                AlarmEntity alarm = (AlarmEntity) input;
                int defaultOffset = DateAgendaActivity.DEFAULT_OFFSET;
                alarm.getClass();
                return alarm.getMinute();
            }
            case 16: {
                AlarmEntity alarm = (AlarmEntity) input;
                int defaultOffset = DateAgendaActivity.DEFAULT_OFFSET;
                alarm.getClass();
                return alarm.getHour();
            }
            case 17: {
                AlarmEntity alarm = (AlarmEntity) input;
                int defaultOffset = DateAgendaActivity.DEFAULT_OFFSET;
                alarm.getClass();
                return alarm.getMinute();
            }
            case 18: {
                RestScheduleEntity schedule = (RestScheduleEntity) input;
                return schedule.isEnabled();
            }
            case 19: {
                RestScheduleEntity schedule = (RestScheduleEntity) input;
                // The dates text is split on commas, each part is trimmed by mode 20 and then
                // tested by mode 21. For " 1, ,2" the middle part trims to "" and tests false.
                List dateList = StringExtensions.split(schedule.getDates(), new char[]{','});
                ListFlow source = new ListFlow(dateList, (byte) 1);
                MappingFunction trim = new MappingFunction((byte) 20);
                MappingFlow mapped = new MappingFlow(source, trim, (byte) 2);
                MappingFunction nonEmpty = new MappingFunction((byte) 21);
                return new MappingFlow(mapped, nonEmpty, (byte) 0);
            }
            case 20: {
                String str = (String) input;
                // Mode 21 sees only text that has already been trimmed, so a part of spaces alone
                // counts as empty.
                return StringExtensions.trim(str).toString();
            }
            case 21: {
                String str = (String) input;
                return str.length() > 0;
            }
            case 22: {
                String line = (String) input;
                // Returns false for every line.
                return false;
            }
            case 23: {
                WorkRecordHolder instance = (WorkRecordHolder) input;
                instance.getClass();
                SwitchingSupplier s1 = new SwitchingSupplier((byte) 6);
                // Registers five element names. Each name gets its own supplier mode, 6 through
                // 10, and that pairing must stay aligned.
                instance.addElement("JsonPrimitive", new SupplierWrapper(s1));
                SwitchingSupplier s2 = new SwitchingSupplier((byte) 7);
                instance.addElement("JsonNull", new SupplierWrapper(s2));
                SwitchingSupplier s3 = new SwitchingSupplier((byte) 8);
                instance.addElement("JsonLiteral", new SupplierWrapper(s3));
                SwitchingSupplier s4 = new SwitchingSupplier((byte) 9);
                instance.addElement("JsonObject", new SupplierWrapper(s4));
                SwitchingSupplier s5 = new SwitchingSupplier((byte) 10);
                instance.addElement("JsonArray", new SupplierWrapper(s5));
                return Unit.INSTANCE;
            }
            case 24: {
                Map.Entry entry = (Map.Entry) input;
                entry.getClass();
                String key = (String) entry.getKey();
                JsonNode value = (JsonNode) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // Only the key goes through JsonEscaper. The value is appended through its own
                // toString.
                JsonEscaper.appendQuoted(sb, key);
                sb.append(':');
                sb.append(value);
                return sb.toString();
            }
            case 25: {
                AlarmHistoryEntity history = (AlarmHistoryEntity) input;
                return history.getCleanupAt();
            }
            case 26: {
                AlarmHistoryEntity history = (AlarmHistoryEntity) input;
                history.getClass();
                // Returns true only when the status equals "CONFIRMED".
                return ValueChecks.areEqual(history.getStatus(), "CONFIRMED");
            }
            case 27: {
                AlarmHistoryEntity history = (AlarmHistoryEntity) input;
                history.getClass();
                Integer alarmId = history.getAlarmId();
                Long occurrenceRoot = AlarmHistoryEntityKt.getOccurrenceRoot(history);
                // Modes 27 and 28 build the same (alarmId, occurrence root) pair.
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
                AlarmEntity alarm = (AlarmEntity) input;
                // The default branch receives every unlisted mode, not only 29.
                return RestScheduleActivity.pickerAlarmHourSortKey(alarm);
            }
        }
    }
}
