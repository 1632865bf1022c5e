/*
 * Implements the Room database for the alarm data. It declares six tables (alarms, alarm history,
 * rest schedules, voice sentences, alarm groups and ring events), creates them with their indices
 * on a fresh database, and checks an existing database against the same schema when it is opened.
 * The constructor fills one Kotlin Lazy holder per DAO, and each DAO getter casts the value that
 * holder produces to its interface. The open delegate carries the schema version and identity
 * hash, stores that hash in room_master_table, and attaches the invalidation tracker on open. The
 * six table names in clearAllTables, createInvalidationTracker, createAllTables, dropAllTables and
 * onValidateSchema must stay in step with one another.
 */
package com.lorrarex.alarm.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import unnamed.DaoFactory;


/**
 * Supplies everything schema-specific that the abstract AlarmDatabase leaves to a subclass.
 * Because the getters read from Lazy holders, each DAO type has one shared instance for the life
 * of this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDatabase_Impl extends AlarmDatabase {
  // Built by the byte-0 factory. It is typed Lazy<?>, so alarmDao() must cast, and that cast
  // throws ClassCastException unless the factory yields an AlarmDao.
  private final Lazy<?> _alarmDao;

  // Built by the byte-1 factory and cast to AlarmHistoryDao in historyDao().
  private final Lazy<?> _alarmHistoryDao;

  // Built by the byte-2 factory and cast to RestScheduleDao in restScheduleDao().
  private final Lazy<?> _restScheduleDao;

  // Built by the byte-3 factory and cast to VoiceSentenceDao in voiceSentenceDao().
  private final Lazy<?> _voiceSentenceDao;

  // Built by the byte-4 factory and cast to AlarmGroupDao in alarmGroupDao().
  private final Lazy<?> _alarmGroupDao;

  // Built by the byte-5 factory and cast to AlarmRingEventDao in ringEventDao().
  private final Lazy<?> _alarmRingEventDao;

  // Only wires up the holders, so no DAO object exists until its getter is first called.
  // LazyKt.lazy with a single argument uses the synchronized mode, so two threads that ask at the
  // same moment still get the same instance.
  public AlarmDatabase_Impl() {
    // Each DAO is created lazily on first access; the byte selects which one.
    DaoFactory alarmDaoFactory = new DaoFactory(this, (byte) 0);
    _alarmDao = LazyKt.lazy(alarmDaoFactory);
    DaoFactory alarmHistoryDaoFactory = new DaoFactory(this, (byte) 1);
    _alarmHistoryDao = LazyKt.lazy(alarmHistoryDaoFactory);
    DaoFactory restScheduleDaoFactory = new DaoFactory(this, (byte) 2);
    _restScheduleDao = LazyKt.lazy(restScheduleDaoFactory);
    DaoFactory voiceSentenceDaoFactory = new DaoFactory(this, (byte) 3);
    _voiceSentenceDao = LazyKt.lazy(voiceSentenceDaoFactory);
    DaoFactory alarmGroupDaoFactory = new DaoFactory(this, (byte) 4);
    _alarmGroupDao = LazyKt.lazy(alarmGroupDaoFactory);
    // The byte values 0 to 5 follow the order of the fields above. Adding a DAO therefore means
    // adding a field, a new byte value here and a matching getter together.
    DaoFactory alarmRingEventDaoFactory = new DaoFactory(this, (byte) 5);
    _alarmRingEventDao = LazyKt.lazy(alarmRingEventDaoFactory);
  }

  // Each static builder returns a new implementation bound to the given database. Calling one
  // directly makes a fresh object every time, so the single shared instance comes only through the
  // Lazy holders and the getters.
  public static com.lorrarex.alarm.data.AlarmRingEventDao_Impl createRingEventDao(com.lorrarex.alarm.data.AlarmDatabase_Impl db) {
    return new com.lorrarex.alarm.data.AlarmRingEventDao_Impl(db);
  }

  public static com.lorrarex.alarm.data.AlarmDao_Impl createAlarmDao(com.lorrarex.alarm.data.AlarmDatabase_Impl db) {
    return new com.lorrarex.alarm.data.AlarmDao_Impl(db);
  }

  public static com.lorrarex.alarm.data.VoiceSentenceDao_Impl createVoiceSentenceDao(com.lorrarex.alarm.data.AlarmDatabase_Impl db) {
    return new com.lorrarex.alarm.data.VoiceSentenceDao_Impl(db);
  }

  public static com.lorrarex.alarm.data.AlarmGroupDao_Impl createAlarmGroupDao(com.lorrarex.alarm.data.AlarmDatabase_Impl db) {
    return new com.lorrarex.alarm.data.AlarmGroupDao_Impl(db);
  }

  public static com.lorrarex.alarm.data.RestScheduleDao_Impl createRestScheduleDao(com.lorrarex.alarm.data.AlarmDatabase_Impl db) {
    return new com.lorrarex.alarm.data.RestScheduleDao_Impl(db);
  }

  public static com.lorrarex.alarm.data.AlarmHistoryDao_Impl createAlarmHistoryDao(com.lorrarex.alarm.data.AlarmDatabase_Impl db) {
    return new com.lorrarex.alarm.data.AlarmHistoryDao_Impl(db);
  }

  // Returns the same AlarmDao on every call after the first.
  @Override
  public com.lorrarex.alarm.data.AlarmDao alarmDao() {
    return (com.lorrarex.alarm.data.AlarmDao)_alarmDao.getValue();
  }

  // Returns the one AlarmGroupDao held by the byte-4 holder.
  @Override
  public com.lorrarex.alarm.data.AlarmGroupDao alarmGroupDao() {
    return (com.lorrarex.alarm.data.AlarmGroupDao)_alarmGroupDao.getValue();
  }

  // Empties all six tables in one call. The false first argument tells Room that no foreign keys
  // are declared, which matches the empty foreign-key sets checked in onValidateSchema.
  @Override
  public void clearAllTables() {
    // room_master_table is not in this list, so the stored identity hash survives a clear.
    performClear(false, "alarms", "alarm_history", "rest_schedules", "voice_sentences", "alarm_groups", "alarm_ring_events");
  }

  // Produces no automatic migrations: the spec map passed in is not read, and a new empty list is
  // returned on each call.
  @Override
  public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Tracks writes to the six tables so that observers of those tables can be told of changes.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Left empty because no FTS shadow tables are mapped to content tables.
    final Map<String, String> shadowTablesMap = new LinkedHashMap<>();
    // Left empty because no views are declared, so no view needs mapping to the tables it reads.
    final Map<String, Set<String>> viewTables = new LinkedHashMap<>();
    // These are the same six names that createAllTables creates. A table missing from this list
    // would not be tracked for changes.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "alarms","alarm_history","rest_schedules","voice_sentences","alarm_groups","alarm_ring_events");
  }

  // Builds the delegate Room uses to create, validate and open the schema on a SQLite connection.
  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // Schema version 19 and two hashes go to Room. The first hash is the same literal that
    // createAllTables stores in room_master_table, and Room compares the stored hash with these on
    // open, so the two literals must stay identical.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(19, "7acb49a39c8e5ec898ad7c1dc2745711", "7534094544fb8524ba505dbe4aafcb9d") {
      @Override
      public void createAllTables(
          SQLiteConnection _db) {
        // AUTOINCREMENT keeps ids from being reused after deletes. second and deleteAfterDismiss
        // have DEFAULT 0, and anniversaryStartYear and bimonthlyStartYear are the only nullable
        // columns. The matching TableInfo.Column entries must mirror all of this, or
        // onValidateSchema fails.
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `alarms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `second` INTEGER NOT NULL DEFAULT 0, `deleteAfterDismiss` INTEGER NOT NULL DEFAULT 0, `label` TEXT NOT NULL, `alarmType` TEXT NOT NULL, `repeatType` TEXT NOT NULL, `repeatDays` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `snoozeEnabled` INTEGER NOT NULL, `snoozeIntervalMin` INTEGER NOT NULL, `maxSnoozeCount` INTEGER NOT NULL, `currentSnoozeCount` INTEGER NOT NULL, `ringtoneUri` TEXT NOT NULL, `customRingtoneName` TEXT NOT NULL, `voiceSentenceId` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `volume` INTEGER NOT NULL, `useLunar` INTEGER NOT NULL, `lunarMonth` INTEGER NOT NULL, `lunarDay` INTEGER NOT NULL, `anniversaryStartYear` INTEGER, `bimonthlyStartYear` INTEGER, `specificDate` INTEGER NOT NULL, `shiftConfig` TEXT NOT NULL, `multipleTimes` TEXT NOT NULL, `skipHoliday` INTEGER NOT NULL, `backgroundResId` INTEGER NOT NULL, `note` TEXT NOT NULL, `historyAutoDeleteEnabled` INTEGER NOT NULL, `historyAutoDeleteHours` INTEGER NOT NULL, `fadeInVolume` INTEGER NOT NULL, `skipNextFiringDate` INTEGER NOT NULL, `restScheduleId` INTEGER NOT NULL, `restScheduleDates` TEXT NOT NULL, `restScheduleEnabled` INTEGER NOT NULL, `groupUid` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        // rootScheduledTime and isMissedRead take DEFAULT 0, so rows written without them read
        // back as 0. Their validation entries carry "0" to match.
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `alarm_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarmId` INTEGER NOT NULL, `label` TEXT NOT NULL, `alarmTypeName` TEXT NOT NULL, `scheduledTime` INTEGER NOT NULL, `status` TEXT NOT NULL, `note` TEXT NOT NULL, `isMissedRetry` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `cleanupAt` INTEGER NOT NULL, `rootScheduledTime` INTEGER NOT NULL DEFAULT 0, `isMissedRead` INTEGER NOT NULL DEFAULT 0)");
        // Eight non-unique ascending indices follow. The composite ones lead with status,
        // alarmTypeName or alarmId and end with a time column, so one index serves a filter on the
        // leading columns plus ordering or a range on the time.
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `index_alarm_history_scheduledTime` ON `alarm_history` (`scheduledTime`)");
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `index_alarm_history_status_scheduledTime` ON `alarm_history` (`status`, `scheduledTime`)");
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `index_alarm_history_alarmTypeName_scheduledTime` ON `alarm_history` (`alarmTypeName`, `scheduledTime`)");
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `index_alarm_history_status_alarmTypeName_scheduledTime` ON `alarm_history` (`status`, `alarmTypeName`, `scheduledTime`)");
        // A single-column index on cleanupAt, separate from the time-based composites, so range
        // scans on that column alone can use an index.
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `index_alarm_history_cleanupAt` ON `alarm_history` (`cleanupAt`)");
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `index_alarm_history_alarmId_scheduledTime` ON `alarm_history` (`alarmId`, `scheduledTime`)");
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `index_alarm_history_alarmId_rootScheduledTime` ON `alarm_history` (`alarmId`, `rootScheduledTime`)");
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `index_alarm_history_createdAt` ON `alarm_history` (`createdAt`)");
        // rest_schedules and voice_sentences get no indices, and their validation entries add
        // none.
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `rest_schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `dates` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `voice_sentences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `presetKey` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `preBell` INTEGER NOT NULL, `preBellUri` TEXT NOT NULL, `speechRate` REAL NOT NULL, `pitch` REAL NOT NULL, `loopMode` TEXT NOT NULL, `intervalMs` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `alarm_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        // UNIQUE on uid means that inserting a second group with an existing uid fails with a
        // constraint error.
        SQLite.execSQL(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_alarm_groups_uid` ON `alarm_groups` (`uid`)");
        // Ring events are keyed by their TEXT eventKey rather than an integer id. Inserting a
        // second row with the same key therefore violates the primary key.
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `alarm_ring_events` (`eventKey` TEXT NOT NULL, `recordedAt` INTEGER NOT NULL, PRIMARY KEY(`eventKey`))");
        // Holds the identity hash in one row with fixed id 42. INSERT OR REPLACE overwrites that
        // row instead of adding another when the schema is created again.
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7acb49a39c8e5ec898ad7c1dc2745711')");
      }

      // Drops the six data tables but leaves room_master_table in place. IF EXISTS lets this run
      // even when some of the tables are absent.
      @Override
      public void dropAllTables(SQLiteConnection _db) {
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `alarms`");
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `alarm_history`");
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `rest_schedules`");
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `voice_sentences`");
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `alarm_groups`");
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `alarm_ring_events`");
      }

      // Nothing runs after the tables are first created, so a new database starts with no rows.
      @Override
      public void onCreate(SQLiteConnection _db) {
      }

      @Override
      public void onOpen(SQLiteConnection _db) {
        // Hands each newly opened connection to the base class so that the change tracking from
        // createInvalidationTracker is attached to the live database.
        AlarmDatabase_Impl.this.internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SQLiteConnection _db) {
        // Before any migration runs, Room's helper removes FTS sync triggers. This schema declares
        // no FTS tables of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No step runs after migrations complete.
      @Override
      public void onPostMigrate(SQLiteConnection _db) {
      }

      // Checks tables in the order alarms, alarm_history, rest_schedules, voice_sentences,
      // alarm_groups, alarm_ring_events. It returns at the first mismatch with a message holding
      // both descriptions, and reports valid only when all six match.
      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection _db) {
        final Map<String, TableInfo.Column> _columnsAlarms = new LinkedHashMap<String, TableInfo.Column>();
        // Column arguments are: name, type affinity, not-null flag, 1-based position in the
        // primary key (0 when the column is not part of it), default value as SQL text or null,
        // and a final 1 that every column here shares.
        _columnsAlarms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlarms.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        // The "0" default must match DEFAULT 0 in createAllTables; a null here against a table
        // created with that default would not compare equal.
        _columnsAlarms.put("second", new TableInfo.Column("second", "INTEGER", true, 0, "0", 1));
        _columnsAlarms.put("deleteAfterDismiss", new TableInfo.Column("deleteAfterDismiss", "INTEGER", true, 0, "0", 1));
        _columnsAlarms.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("alarmType", new TableInfo.Column("alarmType", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("repeatType", new TableInfo.Column("repeatType", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("repeatDays", new TableInfo.Column("repeatDays", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("snoozeEnabled", new TableInfo.Column("snoozeEnabled", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("snoozeIntervalMin", new TableInfo.Column("snoozeIntervalMin", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("maxSnoozeCount", new TableInfo.Column("maxSnoozeCount", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("currentSnoozeCount", new TableInfo.Column("currentSnoozeCount", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("ringtoneUri", new TableInfo.Column("ringtoneUri", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("customRingtoneName", new TableInfo.Column("customRingtoneName", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("voiceSentenceId", new TableInfo.Column("voiceSentenceId", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("vibrate", new TableInfo.Column("vibrate", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("useLunar", new TableInfo.Column("useLunar", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("lunarMonth", new TableInfo.Column("lunarMonth", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("lunarDay", new TableInfo.Column("lunarDay", "INTEGER", true, 0, null, 1));
        // false marks this column and bimonthlyStartYear as nullable, matching the two columns
        // created without NOT NULL.
        _columnsAlarms.put("anniversaryStartYear", new TableInfo.Column("anniversaryStartYear", "INTEGER", false, 0, null, 1));
        _columnsAlarms.put("bimonthlyStartYear", new TableInfo.Column("bimonthlyStartYear", "INTEGER", false, 0, null, 1));
        _columnsAlarms.put("specificDate", new TableInfo.Column("specificDate", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("shiftConfig", new TableInfo.Column("shiftConfig", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("multipleTimes", new TableInfo.Column("multipleTimes", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("skipHoliday", new TableInfo.Column("skipHoliday", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("backgroundResId", new TableInfo.Column("backgroundResId", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("historyAutoDeleteEnabled", new TableInfo.Column("historyAutoDeleteEnabled", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("historyAutoDeleteHours", new TableInfo.Column("historyAutoDeleteHours", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("fadeInVolume", new TableInfo.Column("fadeInVolume", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("skipNextFiringDate", new TableInfo.Column("skipNextFiringDate", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("restScheduleId", new TableInfo.Column("restScheduleId", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("restScheduleDates", new TableInfo.Column("restScheduleDates", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("restScheduleEnabled", new TableInfo.Column("restScheduleEnabled", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("groupUid", new TableInfo.Column("groupUid", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // A raw, empty set, because alarms declares no foreign keys. A live table carrying a
        // foreign key would fail the comparison.
        final Set _foreignKeysAlarms = new LinkedHashSet();
        final Set<TableInfo.Index> _indicesAlarms = new LinkedHashSet<TableInfo.Index>();
        final TableInfo _infoAlarms = new TableInfo("alarms", _columnsAlarms, _foreignKeysAlarms, _indicesAlarms);
        // Reads the live table's columns, foreign keys and indices through the same connection
        // passed to the delegate.
        final TableInfo _existingAlarms = TableInfo.read(_db, "alarms");
        if (!_infoAlarms.equals(_existingAlarms)) {
          // The message names the table and its entity class, then prints the expected description
          // followed by the found one, so the two can be compared column by column.
          return new RoomOpenDelegate.ValidationResult(false, "alarms(com.lorrarex.alarm.data.AlarmEntity).\n Expected:\n" + _infoAlarms
              + "\n Found:\n" + _existingAlarms);
        }
        // alarm_history repeats the same pattern, adding the eight index descriptions.
        final Map<String, TableInfo.Column> _columnsAlarm_history = new LinkedHashMap<String, TableInfo.Column>();
        _columnsAlarm_history.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlarm_history.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 0, null, 1));
        _columnsAlarm_history.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsAlarm_history.put("alarmTypeName", new TableInfo.Column("alarmTypeName", "TEXT", true, 0, null, 1));
        _columnsAlarm_history.put("scheduledTime", new TableInfo.Column("scheduledTime", "INTEGER", true, 0, null, 1));
        _columnsAlarm_history.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsAlarm_history.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
        _columnsAlarm_history.put("isMissedRetry", new TableInfo.Column("isMissedRetry", "INTEGER", true, 0, null, 1));
        _columnsAlarm_history.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsAlarm_history.put("cleanupAt", new TableInfo.Column("cleanupAt", "INTEGER", true, 0, null, 1));
        // Both defaulted columns, this one and isMissedRead, carry "0" to mirror the DEFAULT 0
        // clauses.
        _columnsAlarm_history.put("rootScheduledTime", new TableInfo.Column("rootScheduledTime", "INTEGER", true, 0, "0", 1));
        _columnsAlarm_history.put("isMissedRead", new TableInfo.Column("isMissedRead", "INTEGER", true, 0, "0", 1));
        final Set _foreignKeysAlarm_history = new LinkedHashSet();
        final Set<TableInfo.Index> _indicesAlarm_history = new LinkedHashSet<TableInfo.Index>();
        // Each index lists its columns and one sort order per column, so the two lists must be the
        // same length. All orders are ASC, matching the CREATE INDEX statements, which give no
        // order.
        _indicesAlarm_history.add(new TableInfo.Index("index_alarm_history_scheduledTime", false,
            CollectionsKt.listOf("scheduledTime"), CollectionsKt.listOf("ASC")));
        _indicesAlarm_history.add(new TableInfo.Index("index_alarm_history_status_scheduledTime", false,
            Arrays.asList(new String[]{"status", "scheduledTime"}),
            Arrays.asList(new String[]{"ASC", "ASC"})));
        _indicesAlarm_history.add(new TableInfo.Index("index_alarm_history_alarmTypeName_scheduledTime", false,
            Arrays.asList(new String[]{"alarmTypeName", "scheduledTime"}),
            Arrays.asList(new String[]{"ASC", "ASC"})));
        // This three-column index must keep the same column order as its CREATE INDEX statement; a
        // reordered list describes a different index and fails validation.
        _indicesAlarm_history.add(new TableInfo.Index("index_alarm_history_status_alarmTypeName_scheduledTime", false,
            Arrays.asList(new String[]{"status", "alarmTypeName", "scheduledTime"}),
            Arrays.asList(new String[]{"ASC", "ASC", "ASC"})));
        _indicesAlarm_history.add(new TableInfo.Index("index_alarm_history_cleanupAt", false,
            CollectionsKt.listOf("cleanupAt"), CollectionsKt.listOf("ASC")));
        _indicesAlarm_history.add(new TableInfo.Index("index_alarm_history_alarmId_scheduledTime", false,
            Arrays.asList(new String[]{"alarmId", "scheduledTime"}),
            Arrays.asList(new String[]{"ASC", "ASC"})));
        _indicesAlarm_history.add(new TableInfo.Index("index_alarm_history_alarmId_rootScheduledTime", false,
            Arrays.asList(new String[]{"alarmId", "rootScheduledTime"}),
            Arrays.asList(new String[]{"ASC", "ASC"})));
        _indicesAlarm_history.add(new TableInfo.Index("index_alarm_history_createdAt", false,
            CollectionsKt.listOf("createdAt"), CollectionsKt.listOf("ASC")));
        final TableInfo _infoAlarm_history = new TableInfo("alarm_history", _columnsAlarm_history, _foreignKeysAlarm_history, _indicesAlarm_history);
        final TableInfo _existingAlarm_history = TableInfo.read(_db, "alarm_history");
        // A mismatch in any one of the eight indices fails the whole table, just as a column
        // mismatch does.
        if (!_infoAlarm_history.equals(_existingAlarm_history)) {
          return new RoomOpenDelegate.ValidationResult(false, "alarm_history(com.lorrarex.alarm.data.AlarmHistoryEntity).\n Expected:\n" + _infoAlarm_history
              + "\n Found:\n" + _existingAlarm_history);
        }
        // rest_schedules has five columns and an empty index set.
        final Map<String, TableInfo.Column> _columnsRest_schedules = new LinkedHashMap<String, TableInfo.Column>();
        _columnsRest_schedules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRest_schedules.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRest_schedules.put("dates", new TableInfo.Column("dates", "TEXT", true, 0, null, 1));
        _columnsRest_schedules.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1));
        _columnsRest_schedules.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysRest_schedules = new LinkedHashSet();
        final Set<TableInfo.Index> _indicesRest_schedules = new LinkedHashSet<TableInfo.Index>();
        final TableInfo _infoRest_schedules = new TableInfo("rest_schedules", _columnsRest_schedules, _foreignKeysRest_schedules, _indicesRest_schedules);
        final TableInfo _existingRest_schedules = TableInfo.read(_db, "rest_schedules");
        if (!_infoRest_schedules.equals(_existingRest_schedules)) {
          return new RoomOpenDelegate.ValidationResult(false, "rest_schedules(com.lorrarex.alarm.data.RestScheduleEntity).\n Expected:\n" + _infoRest_schedules
              + "\n Found:\n" + _existingRest_schedules);
        }
        final Map<String, TableInfo.Column> _columnsVoice_sentences = new LinkedHashMap<String, TableInfo.Column>();
        _columnsVoice_sentences.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVoice_sentences.put("presetKey", new TableInfo.Column("presetKey", "TEXT", true, 0, null, 1));
        _columnsVoice_sentences.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsVoice_sentences.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsVoice_sentences.put("preBell", new TableInfo.Column("preBell", "INTEGER", true, 0, null, 1));
        _columnsVoice_sentences.put("preBellUri", new TableInfo.Column("preBellUri", "TEXT", true, 0, null, 1));
        // speechRate and pitch are the only REAL columns in the schema; every other numeric column
        // is INTEGER.
        _columnsVoice_sentences.put("speechRate", new TableInfo.Column("speechRate", "REAL", true, 0, null, 1));
        _columnsVoice_sentences.put("pitch", new TableInfo.Column("pitch", "REAL", true, 0, null, 1));
        _columnsVoice_sentences.put("loopMode", new TableInfo.Column("loopMode", "TEXT", true, 0, null, 1));
        _columnsVoice_sentences.put("intervalMs", new TableInfo.Column("intervalMs", "INTEGER", true, 0, null, 1));
        _columnsVoice_sentences.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysVoice_sentences = new LinkedHashSet();
        final Set<TableInfo.Index> _indicesVoice_sentences = new LinkedHashSet<TableInfo.Index>();
        final TableInfo _infoVoice_sentences = new TableInfo("voice_sentences", _columnsVoice_sentences, _foreignKeysVoice_sentences, _indicesVoice_sentences);
        final TableInfo _existingVoice_sentences = TableInfo.read(_db, "voice_sentences");
        if (!_infoVoice_sentences.equals(_existingVoice_sentences)) {
          return new RoomOpenDelegate.ValidationResult(false, "voice_sentences(com.lorrarex.alarm.data.VoiceSentenceEntity).\n Expected:\n" + _infoVoice_sentences
              + "\n Found:\n" + _existingVoice_sentences);
        }
        // alarm_groups is the only table whose index must be unique.
        final Map<String, TableInfo.Column> _columnsAlarm_groups = new LinkedHashMap<String, TableInfo.Column>();
        _columnsAlarm_groups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlarm_groups.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
        _columnsAlarm_groups.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsAlarm_groups.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysAlarm_groups = new LinkedHashSet();
        final Set<TableInfo.Index> _indicesAlarm_groups = new LinkedHashSet<TableInfo.Index>();
        // true marks the uid index as unique. Removing UNIQUE in createAllTables without also
        // changing this flag would fail validation.
        _indicesAlarm_groups.add(new TableInfo.Index("index_alarm_groups_uid", true,
            CollectionsKt.listOf("uid"), CollectionsKt.listOf("ASC")));
        final TableInfo _infoAlarm_groups = new TableInfo("alarm_groups", _columnsAlarm_groups, _foreignKeysAlarm_groups, _indicesAlarm_groups);
        final TableInfo _existingAlarm_groups = TableInfo.read(_db, "alarm_groups");
        if (!_infoAlarm_groups.equals(_existingAlarm_groups)) {
          return new RoomOpenDelegate.ValidationResult(false, "alarm_groups(com.lorrarex.alarm.data.AlarmGroupEntity).\n Expected:\n" + _infoAlarm_groups
              + "\n Found:\n" + _existingAlarm_groups);
        }
        final Map<String, TableInfo.Column> _columnsAlarm_ring_events = new LinkedHashMap<String, TableInfo.Column>();
        // eventKey sits at primary-key position 1 even though it is TEXT, matching PRIMARY
        // KEY(`eventKey`) in the create statement.
        _columnsAlarm_ring_events.put("eventKey", new TableInfo.Column("eventKey", "TEXT", true, 1, null, 1));
        _columnsAlarm_ring_events.put("recordedAt", new TableInfo.Column("recordedAt", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysAlarm_ring_events = new LinkedHashSet();
        final Set<TableInfo.Index> _indicesAlarm_ring_events = new LinkedHashSet<TableInfo.Index>();
        final TableInfo _infoAlarm_ring_events = new TableInfo("alarm_ring_events", _columnsAlarm_ring_events, _foreignKeysAlarm_ring_events, _indicesAlarm_ring_events);
        final TableInfo _existingAlarm_ring_events = TableInfo.read(_db, "alarm_ring_events");
        if (!_infoAlarm_ring_events.equals(_existingAlarm_ring_events)) {
          return new RoomOpenDelegate.ValidationResult(false, "alarm_ring_events(com.lorrarex.alarm.data.AlarmRingEvent).\n Expected:\n" + _infoAlarm_ring_events
              + "\n Found:\n" + _existingAlarm_ring_events);
        }
        // Reached only after all six comparisons pass; a valid result carries no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Returns an empty set, so the caller is not required to supply any AutoMigrationSpec classes.
  // This is consistent with createAutoMigrations returning none.
  @Override
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    return new LinkedHashSet<KClass<? extends AutoMigrationSpec>>();
  }

  // Maps each DAO interface's Kotlin class to the converter classes that its implementation's
  // companion reports. Room checks these against the converters supplied when the database is
  // built.
  @Override
  public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    Map<KClass<?>, List<KClass<?>>> _t = new LinkedHashMap<KClass<?>, List<KClass<?>>>();
    // The LinkedHashMap keeps the six entries in insertion order. A DAO added to this database
    // needs its own entry here as well.
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.AlarmDao.class), com.lorrarex.alarm.data.AlarmDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.AlarmHistoryDao.class), com.lorrarex.alarm.data.AlarmHistoryDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.RestScheduleDao.class), com.lorrarex.alarm.data.RestScheduleDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.VoiceSentenceDao.class), com.lorrarex.alarm.data.VoiceSentenceDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.AlarmGroupDao.class), com.lorrarex.alarm.data.AlarmGroupDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.AlarmRingEventDao.class), com.lorrarex.alarm.data.AlarmRingEventDao_Impl.Companion.getRequiredConverters());
    return _t;
  }

  // Returns the single AlarmHistoryDao, built on first call by the byte-1 holder.
  @Override
  public com.lorrarex.alarm.data.AlarmHistoryDao historyDao() {
    return (com.lorrarex.alarm.data.AlarmHistoryDao)_alarmHistoryDao.getValue();
  }

  // Returns the single RestScheduleDao, built on first call by the byte-2 holder.
  @Override
  public com.lorrarex.alarm.data.RestScheduleDao restScheduleDao() {
    return (com.lorrarex.alarm.data.RestScheduleDao)_restScheduleDao.getValue();
  }

  // Returns the single AlarmRingEventDao, built on first call by the byte-5 holder.
  @Override
  public com.lorrarex.alarm.data.AlarmRingEventDao ringEventDao() {
    return (com.lorrarex.alarm.data.AlarmRingEventDao)_alarmRingEventDao.getValue();
  }

  // Returns the single VoiceSentenceDao, built on first call by the byte-3 holder.
  @Override
  public com.lorrarex.alarm.data.VoiceSentenceDao voiceSentenceDao() {
    return (com.lorrarex.alarm.data.VoiceSentenceDao)_voiceSentenceDao.getValue();
  }
}
