/*
 * Declares the app's Room database, which exposes six DAOs, holds one shared instance per process,
 * and carries eighteen SQL migrations that step a stored schema from version 1 up to 19. Callers
 * reach the database through the static getDatabase or create shortcuts, or through
 * Companion.getDatabase; all three return the same cached object. The first call builds it under a
 * lock, registers every migration, and adds an open callback that repairs stored start years.
 * Later calls skip the lock and return the cached object. Each migration either creates a table or
 * index, or adds columns with defaults so that existing rows stay valid.
 */
package com.lorrarex.alarm.data;

import android.content.Context;

import java.util.Calendar;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AlarmDatabase extends RoomDatabase {
    /**
     * These are abstract accessors; the database object built by Room supplies their
     * implementations, and each one returns the DAO for one part of the schema.
     */
    public abstract AlarmDao alarmDao();
    public abstract AlarmHistoryDao historyDao();
    public abstract AlarmRingEventDao ringEventDao();
    public abstract RestScheduleDao restScheduleDao();
    public abstract VoiceSentenceDao voiceSentenceDao();
    public abstract AlarmGroupDao alarmGroupDao();

    /**
     * Null until the first getDatabase call. It is volatile so that the unlocked read in
     * getDatabase sees an instance that another thread has fully built and published.
     */
    private static volatile AlarmDatabase INSTANCE;

    /**
     * This single holder object is also the lock that getDatabase synchronizes on, so building is
     * serialized across all callers.
     */
    public static final Companion Companion = new Companion();

    /** The one shared instance; same as Companion.getDatabase. */
    public static AlarmDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    /**
     * Despite its name, this builds nothing new and returns the same shared instance as
     * getDatabase.
     */
    public static AlarmDatabase create(Context context) {
        return Companion.getDatabase(context);
    }

    /**
     * The history table gets an autoincrement key. IF NOT EXISTS lets this step run without
     * failing when the table is already there.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("""
                    CREATE TABLE IF NOT EXISTS alarm_history (
                        id          INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        alarmId     INTEGER NOT NULL,
                        label       TEXT    NOT NULL,
                        alarmTypeName TEXT  NOT NULL,
                        scheduledTime INTEGER NOT NULL,
                        status      TEXT    NOT NULL,
                        createdAt   INTEGER NOT NULL DEFAULT 0
                    )""".trim());
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // SQLite refuses ADD COLUMN with NOT NULL unless a non-null default is given, so every
            // existing alarm row receives 0 here.
            db.execSQL("ALTER TABLE alarms ADD COLUMN skipNextFiringDate INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE alarms ADD COLUMN fadeInVolume INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Existing history rows get an empty note rather than NULL, which keeps the NOT NULL
            // constraint valid.
            db.execSQL("ALTER TABLE alarm_history ADD COLUMN note TEXT NOT NULL DEFAULT ''");
        }
    };

    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE alarm_history ADD COLUMN isMissedRetry INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Both columns are added in one step, so existing alarms end up with auto-delete set
            // to 0 and a window of 24 hours.
            db.execSQL("ALTER TABLE alarms ADD COLUMN historyAutoDeleteEnabled INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE alarms ADD COLUMN historyAutoDeleteHours INTEGER NOT NULL DEFAULT 24");
        }
    };

    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE alarm_history ADD COLUMN cleanupAt INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // The new table is created before the three alarm columns are added. Existing alarms
            // get restScheduleId 0, empty dates and enabled 0.
            db.execSQL("""
                    CREATE TABLE IF NOT EXISTS rest_schedules (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        name TEXT NOT NULL DEFAULT '',
                        dates TEXT NOT NULL DEFAULT '',
                        isEnabled INTEGER NOT NULL DEFAULT 1,
                        createdAt INTEGER NOT NULL DEFAULT 0
                    )""".trim());
            db.execSQL("ALTER TABLE alarms ADD COLUMN restScheduleId INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE alarms ADD COLUMN restScheduleDates TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE alarms ADD COLUMN restScheduleEnabled INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE alarms ADD COLUMN voiceSentenceId INTEGER NOT NULL DEFAULT 0");
            // Existing alarms get voiceSentenceId 0. New sentence rows default to a rate and pitch
            // of 1.0, loop mode SINGLE and a 500 ms interval unless the inserter sets them.
            db.execSQL("""
                    CREATE TABLE IF NOT EXISTS voice_sentences (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        presetKey TEXT NOT NULL DEFAULT '',
                        title TEXT NOT NULL,
                        text TEXT NOT NULL,
                        preBell INTEGER NOT NULL DEFAULT 0,
                        speechRate REAL NOT NULL DEFAULT 1.0,
                        pitch REAL NOT NULL DEFAULT 1.0,
                        loopMode TEXT NOT NULL DEFAULT 'SINGLE',
                        intervalMs INTEGER NOT NULL DEFAULT 500,
                        createdAt INTEGER NOT NULL DEFAULT 0
                    )""".trim());
        }
    };

    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE voice_sentences ADD COLUMN preBellUri TEXT NOT NULL DEFAULT ''");
        }
    };

    private static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // All seven indexes use IF NOT EXISTS, so rerunning the step is harmless. Their names
            // follow Room's index_<table>_<columns> naming.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_alarm_history_scheduledTime ON alarm_history (scheduledTime)");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_alarm_history_status_scheduledTime ON alarm_history (status, scheduledTime)");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_alarm_history_alarmTypeName_scheduledTime ON alarm_history (alarmTypeName, scheduledTime)");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_alarm_history_status_alarmTypeName_scheduledTime ON alarm_history (status, alarmTypeName, scheduledTime)");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_alarm_history_cleanupAt ON alarm_history (cleanupAt)");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_alarm_history_alarmId_scheduledTime ON alarm_history (alarmId, scheduledTime)");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_alarm_history_createdAt ON alarm_history (createdAt)");
        }
    };

    private static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Existing alarms get groupUid 0. The unique index created below means no two group
            // rows can share a uid, and an insert with a duplicate uid fails.
            db.execSQL("ALTER TABLE alarms ADD COLUMN groupUid INTEGER NOT NULL DEFAULT 0");
            db.execSQL("""
                    CREATE TABLE IF NOT EXISTS alarm_groups (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        uid INTEGER NOT NULL,
                        name TEXT NOT NULL,
                        createdAt INTEGER NOT NULL
                    )""".trim());
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_alarm_groups_uid ON alarm_groups(uid)");
        }
    };

    private static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // This column is nullable and has no default, so every existing alarm holds NULL here
            // until the open callback fills in the YEARLY birthday and anniversary rows.
            db.execSQL("ALTER TABLE alarms ADD COLUMN anniversaryStartYear INTEGER");
        }
    };

    private static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // The column starts as NULL on every row. The UPDATE then sets only BIMONTHLY rows to
            // the year read from the device clock at migration time, so if that year is Y, each
            // such row gets Y.
            db.execSQL("ALTER TABLE alarms ADD COLUMN bimonthlyStartYear INTEGER");
            db.execSQL("UPDATE alarms SET bimonthlyStartYear = ? WHERE repeatType = 'BIMONTHLY' AND bimonthlyStartYear IS NULL",
                    new Integer[]{Calendar.getInstance().get(Calendar.YEAR)});
        }
    };

    private static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Existing alarms get second 0 and deleteAfterDismiss 0.
            db.execSQL("ALTER TABLE alarms ADD COLUMN second INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE alarms ADD COLUMN deleteAfterDismiss INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Because eventKey is the primary key, each key can be stored only once, and a second
            // insert with the same key conflicts.
            db.execSQL("CREATE TABLE IF NOT EXISTS alarm_ring_events (eventKey TEXT NOT NULL PRIMARY KEY, recordedAt INTEGER NOT NULL)");
        }
    };

    private static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Existing history rows get rootScheduledTime 0. The composite index serves lookups by
            // alarmId together with rootScheduledTime.
            db.execSQL("ALTER TABLE alarm_history ADD COLUMN rootScheduledTime INTEGER NOT NULL DEFAULT 0");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_alarm_history_alarmId_rootScheduledTime ON alarm_history(alarmId, rootScheduledTime)");
        }
    };

    private static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE alarm_history ADD COLUMN isMissedRead INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final class Companion {
        /**
         * The private constructor keeps the static Companion field as the only instance, and that
         * instance is the lock object.
         */
        private Companion() {
        }

        /**
         * Double-checked locking: the fast path reads the volatile field once into a local and
         * returns it without locking when it is set. Only the first callers contend for the lock.
         */
        public final AlarmDatabase getDatabase(Context context) {
            AlarmDatabase instance = INSTANCE;
            if (instance == null) {
                synchronized (this) {
                    // Another thread may have built it while this one waited for the lock.
                    if (INSTANCE != null) {
                        return INSTANCE;
                    }
                    // The application context is passed so the database never holds the caller's
                    // context. The name is the database file name, so changing it would open a
                    // separate, empty file.
                    RoomDatabase.Builder<AlarmDatabase> builder = Room.databaseBuilder(
                            context.getApplicationContext(),
                            AlarmDatabase.class,
                            "lorrarex_database"
                    );
                    // On every open, repairs start years that are missing or out of range
                    builder.addCallback(new RoomDatabase.Callback() {
                        @Override
                        public void onOpen(SupportSQLiteDatabase db) {
                            // The year is read on each open, so the valid range for
                            // anniversaryStartYear moves with the device clock.
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            // The year is bound twice: once as the new value and once as the upper
                            // bound. If the current year is Y, a stored NULL, 0 or Y+1 is reset to
                            // Y, while a stored 1 to Y is left alone.
                            db.execSQL("UPDATE alarms SET anniversaryStartYear = ?\n                                   WHERE repeatType = 'YEARLY' AND alarmType IN ('BIRTHDAY', 'ANNIVERSARY')\n                                   AND (anniversaryStartYear IS NULL OR anniversaryStartYear NOT BETWEEN 1 AND ?)",
                                    new Integer[]{year, year});
                            // Unlike the anniversary rule, the range here is fixed at 1900 to
                            // 2100. For example, a stored 1850 or NULL on a BIMONTHLY alarm
                            // becomes the current year.
                            db.execSQL("UPDATE alarms SET bimonthlyStartYear = ?\n                                   WHERE repeatType = 'BIMONTHLY'\n                                   AND (bimonthlyStartYear IS NULL OR bimonthlyStartYear NOT BETWEEN 1900 AND 2100)",
                                    new Integer[]{year});
                        }
                    });
                    // Room chains these steps by their from and to versions, not by their position
                    // in the array. The builder sets no destructive fallback, so opening fails for
                    // any stored version that has no path to the current schema.
                    Migration[] allMigrations = {MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16, MIGRATION_16_17, MIGRATION_17_18, MIGRATION_18_19};
                    builder.addMigrations(allMigrations);
                    // The field is assigned only after build returns, so other threads never see a
                    // partly configured builder result. Room opens the file on first real access,
                    // which is when onOpen runs.
                    instance = builder.build();
                    INSTANCE = instance;
                }
            }
            // This returns either the value read on the fast path or the instance that this call
            // just built.
            return instance;
        }

        /**
         * Each of these accessors returns the same Migration object that getDatabase registers, so
         * code outside the class can reach individual steps.
         */
        public final Migration getMIGRATION_1_2() {
            return MIGRATION_1_2;
        }

        public final Migration getMIGRATION_2_3() {
            return MIGRATION_2_3;
        }

        public final Migration getMIGRATION_3_4() {
            return MIGRATION_3_4;
        }

        public final Migration getMIGRATION_4_5() {
            return MIGRATION_4_5;
        }

        public final Migration getMIGRATION_5_6() {
            return MIGRATION_5_6;
        }

        public final Migration getMIGRATION_6_7() {
            return MIGRATION_6_7;
        }

        public final Migration getMIGRATION_7_8() {
            return MIGRATION_7_8;
        }

        public final Migration getMIGRATION_8_9() {
            return MIGRATION_8_9;
        }

        public final Migration getMIGRATION_9_10() {
            return MIGRATION_9_10;
        }

        public final Migration getMIGRATION_10_11() {
            return MIGRATION_10_11;
        }

        public final Migration getMIGRATION_11_12() {
            return MIGRATION_11_12;
        }

        public final Migration getMIGRATION_12_13() {
            return MIGRATION_12_13;
        }

        public final Migration getMIGRATION_13_14() {
            return MIGRATION_13_14;
        }

        public final Migration getMIGRATION_14_15() {
            return MIGRATION_14_15;
        }

        public final Migration getMIGRATION_15_16() {
            return MIGRATION_15_16;
        }

        public final Migration getMIGRATION_16_17() {
            return MIGRATION_16_17;
        }

        public final Migration getMIGRATION_17_18() {
            return MIGRATION_17_18;
        }

        /**
         * This is the last step in the chain; version 19 is the highest version the registered
         * migrations reach.
         */
        public final Migration getMIGRATION_18_19() {
            return MIGRATION_18_19;
        }
    }
}
