/*
 * Runs one of several one-argument actions, picked by type. Types 0 and 1 pass arg and value with
 * the SQLite connection to two AlarmHistoryDao_Impl update methods. Types 2 and 3 run an UPDATE on
 * the workspec table that writes value into one column of the row whose id is arg. Any other type
 * treats arg as the AlarmHistoryActivity and the argument as a loaded history list. Every
 * throwable from a branch is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// One callback class for several small tasks, chosen by type.
public final class AlarmHistoryTask implements Function1 {
    /**
     * Picks the branch in invoke. Values 0 to 3 expect a connection argument; every other value
     * expects a List.
     */
    public final byte type;
    public final long value;
    public final Object arg;

    /**
     * Takes arg as a String, which the casts in branches 0 to 3 need. The constructor further down
     * accepts any Object, such as the activity that the default branch casts to.
     */
    public AlarmHistoryTask(long value, String arg, byte type) {
        this.type = type;
        this.value = value;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            byte type = this.type;
            Unit unit = Unit.INSTANCE;
            long value = this.value;
            Object arg = this.arg;
            switch (type) {
                case 0:
                    return AlarmHistoryDao_Impl.runUpdateStatus((String) arg, value, (SQLiteConnection) o);
                case 1:
                    return AlarmHistoryDao_Impl.runUpdateStatusForRecovery((String) arg, value, (SQLiteConnection) o);
                case 2:
                    {
                        String workSpecId = (String) arg;
                        SQLiteConnection connection = (SQLiteConnection) o;
                        SQLiteStatement statement = connection.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                        int changedRows;
                        try {
                            statement.bindLong(1, value);
                            statement.bindText(2, workSpecId);
                            statement.step();
                            // This is read right after step, so it counts this update; it is zero
                            // when no row has the given id.
                            changedRows = SQLiteConnectionUtil.getTotalChangedRows(connection);
                        } finally {
                            statement.close();
                        }
                        return changedRows;
                    }
                case 3:
                    {
                        String workSpecId = (String) arg;
                        SQLiteConnection connection = (SQLiteConnection) o;
                        SQLiteStatement statement = connection.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                        try {
                            statement.bindLong(1, value);
                            statement.bindText(2, workSpecId);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return unit;
                    }
                default:
                    {
                        AlarmHistoryActivity activity = (AlarmHistoryActivity) arg;
                        List list = (List) o;
                        long currentAlarmId = activity.currentAlarmId;
                        // Only show the loaded history if the activity still displays this alarm.
                        if (value == currentAlarmId) {
                            // The generation is incremented before the callback is built, so the
                            // callback holds the new value: 4 becomes 5, and the callback carries
                            // 5.
                            long generation = activity.submitGeneration += 1L;
                            AlarmHistoryActivity.HistoryAdapter adapter = activity.adapter;
                            HistorySubmittedCallback callback = new HistorySubmittedCallback(value, activity, generation, list);
                            adapter.submitList(list, callback);
                        }
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public AlarmHistoryTask(Object arg, long value, byte type) {
        this.type = type;
        this.arg = arg;
        this.value = value;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
