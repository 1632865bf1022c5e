package unnamed;

import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.data.AlarmHistoryEntity;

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
        SupportDatabase database = (SupportDatabase) db;
        // Any nonzero type goes through insertEntity and zero goes through insertRecord. Both use
        // the database passed to invoke.
        if (this.type != 0) {
            return AlarmHistoryDao_Impl.insertEntity(this.dao, this.entity, database);
        }
        return AlarmHistoryDao_Impl.insertRecord(this.dao, this.entity, database);
    }
}
