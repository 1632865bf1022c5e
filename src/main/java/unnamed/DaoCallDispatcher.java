/*
 * Wraps one of three DAO calls, chosen by kind, as a Function1 over an SQLite connection, and
 * passes the stored int as the row id.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.data.RestScheduleDao_Impl;
import com.lorrarex.alarm.data.VoiceSentenceDao_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoCallDispatcher implements Function1 {
    public final byte kind;
    public final int argument;

    public DaoCallDispatcher(int argument, byte kind) {
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * The caller supplies the connection, which is cast to SQLiteConnection. The DAO's return
     * value is passed back unchanged, so the caller has to know which kind it built in order to
     * cast the result.
     */
    @Override
    public final Object invoke(Object connection) {
        int id = this.argument;
        // Kind 4 goes to AlarmHistoryDao_Impl and 6 to RestScheduleDao_Impl.
        // Any other kind, negatives included, goes to VoiceSentenceDao_Impl.
        switch (this.kind) {
            case 4:
                return AlarmHistoryDao_Impl.runDeleteById(id, (SQLiteConnection) connection);
            case 6:
                return RestScheduleDao_Impl.runGetById(id, (SQLiteConnection) connection);
            default:
                return VoiceSentenceDao_Impl.runGetById(id, (SQLiteConnection) connection);
        }
    }
}
