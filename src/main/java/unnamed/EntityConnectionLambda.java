/*
 * Wraps one rest-schedule write for a database call that supplies the SQLite connection. invoke
 * casts its argument to SQLiteConnection and passes it, with the DAO and the entity, to the DAO
 * routine chosen by kind, returning that routine's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.lorrarex.alarm.data.RestScheduleDao_Impl;
import com.lorrarex.alarm.data.RestScheduleEntity;

import kotlin.jvm.functions.Function1;

/**
 * One function object that writes its rest schedule through the DAO call its kind names on the
 * connection given to invoke.
 */
public final class EntityConnectionLambda implements Function1 {
    public final byte kind;
    public final RestScheduleDao_Impl dao;
    public final RestScheduleEntity entity;

    public EntityConnectionLambda(RestScheduleDao_Impl dao, RestScheduleEntity entity, byte kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (this.kind) {
            case 0:
                return RestScheduleDao_Impl.runUpdate(this.dao, this.entity, (SQLiteConnection) connection);
            case 1:
                return RestScheduleDao_Impl.runDelete(this.dao, this.entity, (SQLiteConnection) connection);
            // The kind order here differs from EntityCallable: 0 updates, 1 deletes and any other
            // kind inserts.
            default:
                return RestScheduleDao_Impl.runInsert(this.dao, this.entity, (SQLiteConnection) connection);
        }
    }
}
