package unnamed;

import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;

import java.util.List;

// One callback class for several small tasks, chosen by type.
public final class AlarmHistoryTask implements ho0 {
    public final byte type;
    public final long value;
    public final Object arg;

    /**
     * The argument order (long, String, byte) keeps this constructor apart from the (Object, long,
     * byte) one below.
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
            ak2 unit = ak2.a;
            long value = this.value;
            Object arg = this.arg;
            // Types 0 and 1 hand off to the DAO. Types 2 and 3 run an UPDATE on workspec. Any
            // other type is treated as an AlarmHistoryActivity result.
            switch (type) {
                case 0:
                    return AlarmHistoryDao_Impl.runStatement((String) arg, value, (qx1) o);
                case 1:
                    return AlarmHistoryDao_Impl.runBoundStatement((String) arg, value, (qx1) o);
                case 2:
                    {
                        String workSpecId = (String) arg;
                        qx1 connection = (qx1) o;
                        xx1 statement = connection.R("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                        int changedRows;
                        try {
                            // The position argument comes first in f but second in n.
                            statement.f(1, value);
                            statement.n(workSpecId, 2);
                            statement.O();
                            // The count is read before the statement closes, and the close in
                            // finally runs even if execution throws.
                            changedRows = k61.t(connection);
                        } finally {
                            statement.close();
                        }
                        // Type 2 returns the changed-row count, while type 3 returns unit.
                        return changedRows;
                    }
                case 3:
                    {
                        String workSpecId = (String) arg;
                        qx1 connection = (qx1) o;
                        xx1 statement = connection.R("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                        try {
                            statement.f(1, value);
                            statement.n(workSpecId, 2);
                            statement.O();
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
                            // Each submission increments submitGeneration and passes the new
                            // value, for example 4 after 3, to the callback.
                            long generation = activity.submitGeneration += 1L;
                            zr0 adapter = activity.adapter;
                            HistorySubmittedCallback callback = new HistorySubmittedCallback(value, activity, generation, list);
                            adapter.b.b(list, callback);
                        }
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, is rethrown unchanged. sneakyThrow never returns;
            // this throw only ends the branch.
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
        // The cast to T is erased, so the original throwable is thrown without being wrapped.
        throw (T) thrown;
    }
}
