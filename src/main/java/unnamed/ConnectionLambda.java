package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.lorrarex.alarm.data.RestScheduleDao_Impl;

import kotlin.jvm.functions.Function1;

/**
 * One function object that runs the rest_schedules list query its kind names on the connection given
 * to invoke.
 */
public final class ConnectionLambda implements Function1 {
    public final byte kind;

    public ConnectionLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (this.kind) {
            case 4:
                return RestScheduleDao_Impl.runGetAll((SQLiteConnection) connection);
            default:
                return RestScheduleDao_Impl.runGetAllSync((SQLiteConnection) connection);
        }
    }
}
