/*
 * Builds one of the database's DAOs on demand. invoke switches on the kind byte given at
 * construction and calls the matching AlarmDatabase_Impl factory with the held database, so a
 * single class can back every lazily created DAO field.
 */
package unnamed;

import com.lorrarex.alarm.data.AlarmDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * One function object that builds the AlarmDatabase_Impl DAO its kind names, for the lazy DAO fields.
 */
public final class DaoFactory implements Function0 {
    public final byte kind;
    public final AlarmDatabase_Impl database;

    public DaoFactory(AlarmDatabase_Impl alarmDatabase_Impl, byte b) {
        this.kind = b;
        this.database = alarmDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        AlarmDatabase_Impl db = this.database;
        switch (this.kind) {
            case 0:
                return AlarmDatabase_Impl.createAlarmDao(db);
            case 1:
                return AlarmDatabase_Impl.createAlarmHistoryDao(db);
            case 2:
                return AlarmDatabase_Impl.createRestScheduleDao(db);
            case 3:
                return AlarmDatabase_Impl.createVoiceSentenceDao(db);
            case 4:
                return AlarmDatabase_Impl.createAlarmGroupDao(db);
            // Any kind outside 0 to 4 lands here and builds the ring-event DAO.
            default:
                return AlarmDatabase_Impl.createRingEventDao(db);
        }
    }
}
