/*
 * Deferred insert of one alarm history record: the constructor captures the DAO, the record and a
 * type byte, and a later invoke with a database connection runs the matching DAO insert and
 * returns its result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.data.AlarmHistoryEntity;

import kotlin.jvm.functions.Function1;

public final class AlarmHistoryInvoker implements Function1 {
    public final byte type;
    public final AlarmHistoryDao_Impl dao;
    public final AlarmHistoryEntity entity;

    public AlarmHistoryInvoker(AlarmHistoryDao_Impl dao, AlarmHistoryEntity record, byte type) {
        this.type = type;
        this.dao = dao;
        this.entity = record;
    }

    @Override
    public final Object invoke(Object db) {
        // The argument must be a SQLiteConnection; any other type fails here with a
        // ClassCastException.
        SQLiteConnection database = (SQLiteConnection) db;
        // Any nonzero type goes through runInsertForRecovery and zero goes through runInsert. Both
        // use the database passed to invoke.
        if (this.type != 0) {
            return AlarmHistoryDao_Impl.runInsertForRecovery(this.dao, this.entity, database);
        }
        return AlarmHistoryDao_Impl.runInsert(this.dao, this.entity, database);
    }
}
