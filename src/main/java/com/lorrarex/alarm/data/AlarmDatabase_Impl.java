package com.lorrarex.alarm.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AlarmRecoveryUtils;
import unnamed.CollectionUtils;
import unnamed.ColumnInfo;
import unnamed.DaoFactory;
import unnamed.IndexInfo;
import unnamed.InvalidationTracker;
import unnamed.KClass;
import unnamed.LazySerializer;
import unnamed.Migration;
import unnamed.QuickAlarmUtils;
import unnamed.Reflection;
import unnamed.RoomOpenDelegate;
import unnamed.SupportDatabase;
import unnamed.SynchronizedLazy;
import unnamed.TableInfo;
import unnamed.UiState;
import unnamed.ValidationResult;

/**
 * Schema and DAO wiring for AlarmDatabase: six tables, with each DAO held as a single instance
 * built on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDatabase_Impl extends AlarmDatabase {
  private final LazySerializer _alarmDao;

  private final LazySerializer _alarmHistoryDao;

  private final LazySerializer _restScheduleDao;

  private final LazySerializer _voiceSentenceDao;

  private final LazySerializer _alarmGroupDao;

  private final LazySerializer _alarmRingEventDao;

  public AlarmDatabase_Impl() {
    // Each DAO is created lazily on first access; the byte selects which one.
    DaoFactory alarmDaoFactory = new DaoFactory(this, (byte) 0);
    // Each accessor below casts this field's value to one specific DAO type. A factory byte paired
    // with the wrong field fails with ClassCastException on first access, not here.
    _alarmDao = new SynchronizedLazy(alarmDaoFactory);
    DaoFactory alarmHistoryDaoFactory = new DaoFactory(this, (byte) 1);
    _alarmHistoryDao = new SynchronizedLazy(alarmHistoryDaoFactory);
    DaoFactory restScheduleDaoFactory = new DaoFactory(this, (byte) 2);
    _restScheduleDao = new SynchronizedLazy(restScheduleDaoFactory);
    DaoFactory voiceSentenceDaoFactory = new DaoFactory(this, (byte) 3);
    _voiceSentenceDao = new SynchronizedLazy(voiceSentenceDaoFactory);
    DaoFactory alarmGroupDaoFactory = new DaoFactory(this, (byte) 4);
    _alarmGroupDao = new SynchronizedLazy(alarmGroupDaoFactory);
    DaoFactory alarmRingEventDaoFactory = new DaoFactory(this, (byte) 5);
    _alarmRingEventDao = new SynchronizedLazy(alarmRingEventDaoFactory);
  }

  // Each of these returns a new instance per call. Only the lazy fields share one instance, so
  // code that needs the shared DAO should go through the accessor methods.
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

  @Override
  public com.lorrarex.alarm.data.AlarmDao alarmDao() {
    // getValue builds the DAO on the first call through its SynchronizedLazy; later calls return
    // the same instance.
    return (com.lorrarex.alarm.data.AlarmDao)_alarmDao.getValue();
  }

  @Override
  public com.lorrarex.alarm.data.AlarmGroupDao alarmGroupDao() {
    return (com.lorrarex.alarm.data.AlarmGroupDao)_alarmGroupDao.getValue();
  }

  @Override
  public void clearAllTables() {
    // The list must name every table created in createAllTables; a table left out here keeps its
    // rows after clearing.
    performClear(false, "alarms", "alarm_history", "rest_schedules", "voice_sentences", "alarm_groups", "alarm_ring_events");
  }

  @Override
  public List<Migration> createAutoMigrations(Map<KClass, Object> autoMigrationSpecs) {
    // No automatic migrations are supplied. This must stay in step with the empty set returned by
    // getRequiredAutoMigrationSpecClasses.
    return new ArrayList<Migration>();
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, Set<String>> shadowTablesMap = new LinkedHashMap<>();
    final Map<String, Set<String>> viewTables = new LinkedHashMap<>();
    // Lists every table so that changes to any of them can reach observers. The two empty maps tie
    // no table to shadow or view tables. A table added to the schema must be added here and in
    // clearAllTables too.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "alarms","alarm_history","rest_schedules","voice_sentences","alarm_groups","alarm_ring_events");
  }

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The first string here and the identity_hash written at the end of createAllTables are the
    // same literal. A schema change means changing both together, or a freshly created database
    // records a hash this delegate does not carry.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(19, "7acb49a39c8e5ec898ad7c1dc2745711", "759c9fc5961e53e8419d811f0e6e4553") {
      @Override
      public void createAllTables(
          SupportDatabase _db) {
        // CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so column changes made
        // here never reach an installed database through this method. AUTOINCREMENT ids in SQLite
        // are not reused after deletes.
        QuickAlarmUtils.execSQL("CREATE TABLE IF NOT EXISTS `alarms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `second` INTEGER NOT NULL DEFAULT 0, `deleteAfterDismiss` INTEGER NOT NULL DEFAULT 0, `label` TEXT NOT NULL, `alarmType` TEXT NOT NULL, `repeatType` TEXT NOT NULL, `repeatDays` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `snoozeEnabled` INTEGER NOT NULL, `snoozeIntervalMin` INTEGER NOT NULL, `maxSnoozeCount` INTEGER NOT NULL, `currentSnoozeCount` INTEGER NOT NULL, `ringtoneUri` TEXT NOT NULL, `customRingtoneName` TEXT NOT NULL, `voiceSentenceId` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `volume` INTEGER NOT NULL, `useLunar` INTEGER NOT NULL, `lunarMonth` INTEGER NOT NULL, `lunarDay` INTEGER NOT NULL, `anniversaryStartYear` INTEGER, `bimonthlyStartYear` INTEGER, `specificDate` INTEGER NOT NULL, `shiftConfig` TEXT NOT NULL, `multipleTimes` TEXT NOT NULL, `skipHoliday` INTEGER NOT NULL, `backgroundResId` INTEGER NOT NULL, `note` TEXT NOT NULL, `historyAutoDeleteEnabled` INTEGER NOT NULL, `historyAutoDeleteHours` INTEGER NOT NULL, `fadeInVolume` INTEGER NOT NULL, `skipNextFiringDate` INTEGER NOT NULL, `restScheduleId` INTEGER NOT NULL, `restScheduleDates` TEXT NOT NULL, `restScheduleEnabled` INTEGER NOT NULL, `groupUid` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)", _db);
        QuickAlarmUtils.execSQL("CREATE TABLE IF NOT EXISTS `alarm_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarmId` INTEGER NOT NULL, `label` TEXT NOT NULL, `alarmTypeName` TEXT NOT NULL, `scheduledTime` INTEGER NOT NULL, `status` TEXT NOT NULL, `note` TEXT NOT NULL, `isMissedRetry` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `cleanupAt` INTEGER NOT NULL, `rootScheduledTime` INTEGER NOT NULL DEFAULT 0, `isMissedRead` INTEGER NOT NULL DEFAULT 0)", _db);
        // Each index comes after the table it indexes; moving one above its CREATE TABLE would
        // fail on a fresh database.
        QuickAlarmUtils.execSQL("CREATE INDEX IF NOT EXISTS `index_alarm_history_scheduledTime` ON `alarm_history` (`scheduledTime`)", _db);
        QuickAlarmUtils.execSQL("CREATE INDEX IF NOT EXISTS `index_alarm_history_status_scheduledTime` ON `alarm_history` (`status`, `scheduledTime`)", _db);
        QuickAlarmUtils.execSQL("CREATE INDEX IF NOT EXISTS `index_alarm_history_alarmTypeName_scheduledTime` ON `alarm_history` (`alarmTypeName`, `scheduledTime`)", _db);
        QuickAlarmUtils.execSQL("CREATE INDEX IF NOT EXISTS `index_alarm_history_status_alarmTypeName_scheduledTime` ON `alarm_history` (`status`, `alarmTypeName`, `scheduledTime`)", _db);
        QuickAlarmUtils.execSQL("CREATE INDEX IF NOT EXISTS `index_alarm_history_cleanupAt` ON `alarm_history` (`cleanupAt`)", _db);
        QuickAlarmUtils.execSQL("CREATE INDEX IF NOT EXISTS `index_alarm_history_alarmId_scheduledTime` ON `alarm_history` (`alarmId`, `scheduledTime`)", _db);
        QuickAlarmUtils.execSQL("CREATE INDEX IF NOT EXISTS `index_alarm_history_alarmId_rootScheduledTime` ON `alarm_history` (`alarmId`, `rootScheduledTime`)", _db);
        QuickAlarmUtils.execSQL("CREATE INDEX IF NOT EXISTS `index_alarm_history_createdAt` ON `alarm_history` (`createdAt`)", _db);
        QuickAlarmUtils.execSQL("CREATE TABLE IF NOT EXISTS `rest_schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `dates` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)", _db);
        QuickAlarmUtils.execSQL("CREATE TABLE IF NOT EXISTS `voice_sentences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `presetKey` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `preBell` INTEGER NOT NULL, `preBellUri` TEXT NOT NULL, `speechRate` REAL NOT NULL, `pitch` REAL NOT NULL, `loopMode` TEXT NOT NULL, `intervalMs` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)", _db);
        QuickAlarmUtils.execSQL("CREATE TABLE IF NOT EXISTS `alarm_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)", _db);
        QuickAlarmUtils.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_alarm_groups_uid` ON `alarm_groups` (`uid`)", _db);
        // eventKey is a TEXT primary key with no AUTOINCREMENT, so the caller supplies the key. A
        // second row with the same eventKey cannot sit beside the first.
        QuickAlarmUtils.execSQL("CREATE TABLE IF NOT EXISTS `alarm_ring_events` (`eventKey` TEXT NOT NULL, `recordedAt` INTEGER NOT NULL, PRIMARY KEY(`eventKey`))", _db);
        QuickAlarmUtils.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", _db);
        // A fixed id with INSERT OR REPLACE keeps this table at one row; running this again
        // replaces that row instead of adding another.
        QuickAlarmUtils.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7acb49a39c8e5ec898ad7c1dc2745711')", _db);
      }

      @Override
      public void dropAllTables(SupportDatabase _db) {
        // SQLite drops indexes together with their table, so none are dropped separately.
        // room_master_table is left in place.
        QuickAlarmUtils.execSQL("DROP TABLE IF EXISTS `alarms`", _db);
        QuickAlarmUtils.execSQL("DROP TABLE IF EXISTS `alarm_history`", _db);
        QuickAlarmUtils.execSQL("DROP TABLE IF EXISTS `rest_schedules`", _db);
        QuickAlarmUtils.execSQL("DROP TABLE IF EXISTS `voice_sentences`", _db);
        QuickAlarmUtils.execSQL("DROP TABLE IF EXISTS `alarm_groups`", _db);
        QuickAlarmUtils.execSQL("DROP TABLE IF EXISTS `alarm_ring_events`", _db);
      }

      @Override
      public void onCreate(SupportDatabase _db) {
      }

      @Override
      public void onOpen(SupportDatabase _db) {
        // Runs on every open, not only on first creation, so the tracker is set up for each
        // database handle opened.
        AlarmDatabase_Impl.this.internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportDatabase _db) {
        // Runs before any migration step touches the tables.
        AlarmRecoveryUtils.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportDatabase _db) {
      }

      @Override
      public ValidationResult onValidateSchema(SupportDatabase _db) {
        // Each map below must mirror the CREATE TABLE text in createAllTables: same names, types,
        // nullability (third argument) and defaults (fifth argument), with 1 in the fourth
        // argument on the primary key column. A column added to the SQL but not here, or the
        // reverse, fails validation on open.
        final Map<String, ColumnInfo> _columnsAlarms = new LinkedHashMap<String, ColumnInfo>();
        _columnsAlarms.put("id", new ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsAlarms.put("hour", new ColumnInfo("hour", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("minute", new ColumnInfo("minute", "INTEGER", true, 0, null, 1));
        // The default is compared as the string "0" and matches DEFAULT 0 in the SQL. Removing the
        // DEFAULT in only one of the two places makes validation fail.
        _columnsAlarms.put("second", new ColumnInfo("second", "INTEGER", true, 0, "0", 1));
        _columnsAlarms.put("deleteAfterDismiss", new ColumnInfo("deleteAfterDismiss", "INTEGER", true, 0, "0", 1));
        _columnsAlarms.put("label", new ColumnInfo("label", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("alarmType", new ColumnInfo("alarmType", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("repeatType", new ColumnInfo("repeatType", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("repeatDays", new ColumnInfo("repeatDays", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("isEnabled", new ColumnInfo("isEnabled", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("snoozeEnabled", new ColumnInfo("snoozeEnabled", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("snoozeIntervalMin", new ColumnInfo("snoozeIntervalMin", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("maxSnoozeCount", new ColumnInfo("maxSnoozeCount", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("currentSnoozeCount", new ColumnInfo("currentSnoozeCount", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("ringtoneUri", new ColumnInfo("ringtoneUri", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("customRingtoneName", new ColumnInfo("customRingtoneName", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("voiceSentenceId", new ColumnInfo("voiceSentenceId", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("vibrate", new ColumnInfo("vibrate", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("volume", new ColumnInfo("volume", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("useLunar", new ColumnInfo("useLunar", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("lunarMonth", new ColumnInfo("lunarMonth", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("lunarDay", new ColumnInfo("lunarDay", "INTEGER", true, 0, null, 1));
        // This and bimonthlyStartYear are the only nullable columns in alarms. The SQL omits NOT
        // NULL for both, so the third argument is false.
        _columnsAlarms.put("anniversaryStartYear", new ColumnInfo("anniversaryStartYear", "INTEGER", false, 0, null, 1));
        _columnsAlarms.put("bimonthlyStartYear", new ColumnInfo("bimonthlyStartYear", "INTEGER", false, 0, null, 1));
        _columnsAlarms.put("specificDate", new ColumnInfo("specificDate", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("shiftConfig", new ColumnInfo("shiftConfig", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("multipleTimes", new ColumnInfo("multipleTimes", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("skipHoliday", new ColumnInfo("skipHoliday", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("backgroundResId", new ColumnInfo("backgroundResId", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("note", new ColumnInfo("note", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("historyAutoDeleteEnabled", new ColumnInfo("historyAutoDeleteEnabled", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("historyAutoDeleteHours", new ColumnInfo("historyAutoDeleteHours", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("fadeInVolume", new ColumnInfo("fadeInVolume", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("skipNextFiringDate", new ColumnInfo("skipNextFiringDate", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("restScheduleId", new ColumnInfo("restScheduleId", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("restScheduleDates", new ColumnInfo("restScheduleDates", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("restScheduleEnabled", new ColumnInfo("restScheduleEnabled", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("groupUid", new ColumnInfo("groupUid", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("createdAt", new ColumnInfo("createdAt", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysAlarms = new LinkedHashSet();
        final Set<IndexInfo> _indicesAlarms = new LinkedHashSet<IndexInfo>();
        final TableInfo _infoAlarms = new TableInfo("alarms", _columnsAlarms, _foreignKeysAlarms, _indicesAlarms);
        final TableInfo _existingAlarms = UiState.readTableInfo("alarms", _db);
        // Validation stops at the first table that differs, so the tables after it go unchecked.
        // The message names the entity class and prints the expected and found layouts side by
        // side.
        if (!_infoAlarms.equals(_existingAlarms)) {
          return new ValidationResult("alarms(com.lorrarex.alarm.data.AlarmEntity).\n Expected:\n" + _infoAlarms
              + "\n Found:\n" + _existingAlarms, false);
        }
        final Map<String, ColumnInfo> _columnsAlarm_history = new LinkedHashMap<String, ColumnInfo>();
        _columnsAlarm_history.put("id", new ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsAlarm_history.put("alarmId", new ColumnInfo("alarmId", "INTEGER", true, 0, null, 1));
        _columnsAlarm_history.put("label", new ColumnInfo("label", "TEXT", true, 0, null, 1));
        _columnsAlarm_history.put("alarmTypeName", new ColumnInfo("alarmTypeName", "TEXT", true, 0, null, 1));
        _columnsAlarm_history.put("scheduledTime", new ColumnInfo("scheduledTime", "INTEGER", true, 0, null, 1));
        _columnsAlarm_history.put("status", new ColumnInfo("status", "TEXT", true, 0, null, 1));
        _columnsAlarm_history.put("note", new ColumnInfo("note", "TEXT", true, 0, null, 1));
        _columnsAlarm_history.put("isMissedRetry", new ColumnInfo("isMissedRetry", "INTEGER", true, 0, null, 1));
        _columnsAlarm_history.put("createdAt", new ColumnInfo("createdAt", "INTEGER", true, 0, null, 1));
        _columnsAlarm_history.put("cleanupAt", new ColumnInfo("cleanupAt", "INTEGER", true, 0, null, 1));
        // Same rule as the alarms defaults: rootScheduledTime and isMissedRead keep DEFAULT 0 both
        // in the SQL and here.
        _columnsAlarm_history.put("rootScheduledTime", new ColumnInfo("rootScheduledTime", "INTEGER", true, 0, "0", 1));
        _columnsAlarm_history.put("isMissedRead", new ColumnInfo("isMissedRead", "INTEGER", true, 0, "0", 1));
        final Set _foreignKeysAlarm_history = new LinkedHashSet();
        final Set<IndexInfo> _indicesAlarm_history = new LinkedHashSet<IndexInfo>();
        // Index names, column lists and column order must match the CREATE INDEX statements. The
        // second list holds one "ASC" per column, so a three-column index needs three entries.
        _indicesAlarm_history.add(new IndexInfo("index_alarm_history_scheduledTime", false,
            AlarmRecoveryUtils.listOf("scheduledTime"), AlarmRecoveryUtils.listOf("ASC")));
        _indicesAlarm_history.add(new IndexInfo("index_alarm_history_status_scheduledTime", false,
            CollectionUtils.asList(new String[]{"status", "scheduledTime"}),
            CollectionUtils.asList(new String[]{"ASC", "ASC"})));
        _indicesAlarm_history.add(new IndexInfo("index_alarm_history_alarmTypeName_scheduledTime", false,
            CollectionUtils.asList(new String[]{"alarmTypeName", "scheduledTime"}),
            CollectionUtils.asList(new String[]{"ASC", "ASC"})));
        _indicesAlarm_history.add(new IndexInfo("index_alarm_history_status_alarmTypeName_scheduledTime", false,
            CollectionUtils.asList(new String[]{"status", "alarmTypeName", "scheduledTime"}),
            CollectionUtils.asList(new String[]{"ASC", "ASC", "ASC"})));
        _indicesAlarm_history.add(new IndexInfo("index_alarm_history_cleanupAt", false,
            AlarmRecoveryUtils.listOf("cleanupAt"), AlarmRecoveryUtils.listOf("ASC")));
        _indicesAlarm_history.add(new IndexInfo("index_alarm_history_alarmId_scheduledTime", false,
            CollectionUtils.asList(new String[]{"alarmId", "scheduledTime"}),
            CollectionUtils.asList(new String[]{"ASC", "ASC"})));
        _indicesAlarm_history.add(new IndexInfo("index_alarm_history_alarmId_rootScheduledTime", false,
            CollectionUtils.asList(new String[]{"alarmId", "rootScheduledTime"}),
            CollectionUtils.asList(new String[]{"ASC", "ASC"})));
        _indicesAlarm_history.add(new IndexInfo("index_alarm_history_createdAt", false,
            AlarmRecoveryUtils.listOf("createdAt"), AlarmRecoveryUtils.listOf("ASC")));
        final TableInfo _infoAlarm_history = new TableInfo("alarm_history", _columnsAlarm_history, _foreignKeysAlarm_history, _indicesAlarm_history);
        final TableInfo _existingAlarm_history = UiState.readTableInfo("alarm_history", _db);
        if (!_infoAlarm_history.equals(_existingAlarm_history)) {
          return new ValidationResult("alarm_history(com.lorrarex.alarm.data.AlarmHistoryEntity).\n Expected:\n" + _infoAlarm_history
              + "\n Found:\n" + _existingAlarm_history, false);
        }
        final Map<String, ColumnInfo> _columnsRest_schedules = new LinkedHashMap<String, ColumnInfo>();
        _columnsRest_schedules.put("id", new ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsRest_schedules.put("name", new ColumnInfo("name", "TEXT", true, 0, null, 1));
        _columnsRest_schedules.put("dates", new ColumnInfo("dates", "TEXT", true, 0, null, 1));
        _columnsRest_schedules.put("isEnabled", new ColumnInfo("isEnabled", "INTEGER", true, 0, null, 1));
        _columnsRest_schedules.put("createdAt", new ColumnInfo("createdAt", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysRest_schedules = new LinkedHashSet();
        final Set<IndexInfo> _indicesRest_schedules = new LinkedHashSet<IndexInfo>();
        final TableInfo _infoRest_schedules = new TableInfo("rest_schedules", _columnsRest_schedules, _foreignKeysRest_schedules, _indicesRest_schedules);
        final TableInfo _existingRest_schedules = UiState.readTableInfo("rest_schedules", _db);
        if (!_infoRest_schedules.equals(_existingRest_schedules)) {
          return new ValidationResult("rest_schedules(com.lorrarex.alarm.data.RestScheduleEntity).\n Expected:\n" + _infoRest_schedules
              + "\n Found:\n" + _existingRest_schedules, false);
        }
        final Map<String, ColumnInfo> _columnsVoice_sentences = new LinkedHashMap<String, ColumnInfo>();
        _columnsVoice_sentences.put("id", new ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsVoice_sentences.put("presetKey", new ColumnInfo("presetKey", "TEXT", true, 0, null, 1));
        _columnsVoice_sentences.put("title", new ColumnInfo("title", "TEXT", true, 0, null, 1));
        _columnsVoice_sentences.put("text", new ColumnInfo("text", "TEXT", true, 0, null, 1));
        _columnsVoice_sentences.put("preBell", new ColumnInfo("preBell", "INTEGER", true, 0, null, 1));
        _columnsVoice_sentences.put("preBellUri", new ColumnInfo("preBellUri", "TEXT", true, 0, null, 1));
        _columnsVoice_sentences.put("speechRate", new ColumnInfo("speechRate", "REAL", true, 0, null, 1));
        _columnsVoice_sentences.put("pitch", new ColumnInfo("pitch", "REAL", true, 0, null, 1));
        _columnsVoice_sentences.put("loopMode", new ColumnInfo("loopMode", "TEXT", true, 0, null, 1));
        _columnsVoice_sentences.put("intervalMs", new ColumnInfo("intervalMs", "INTEGER", true, 0, null, 1));
        _columnsVoice_sentences.put("createdAt", new ColumnInfo("createdAt", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysVoice_sentences = new LinkedHashSet();
        final Set<IndexInfo> _indicesVoice_sentences = new LinkedHashSet<IndexInfo>();
        final TableInfo _infoVoice_sentences = new TableInfo("voice_sentences", _columnsVoice_sentences, _foreignKeysVoice_sentences, _indicesVoice_sentences);
        final TableInfo _existingVoice_sentences = UiState.readTableInfo("voice_sentences", _db);
        if (!_infoVoice_sentences.equals(_existingVoice_sentences)) {
          return new ValidationResult("voice_sentences(com.lorrarex.alarm.data.VoiceSentenceEntity).\n Expected:\n" + _infoVoice_sentences
              + "\n Found:\n" + _existingVoice_sentences, false);
        }
        final Map<String, ColumnInfo> _columnsAlarm_groups = new LinkedHashMap<String, ColumnInfo>();
        _columnsAlarm_groups.put("id", new ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsAlarm_groups.put("uid", new ColumnInfo("uid", "INTEGER", true, 0, null, 1));
        _columnsAlarm_groups.put("name", new ColumnInfo("name", "TEXT", true, 0, null, 1));
        _columnsAlarm_groups.put("createdAt", new ColumnInfo("createdAt", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysAlarm_groups = new LinkedHashSet();
        final Set<IndexInfo> _indicesAlarm_groups = new LinkedHashSet<IndexInfo>();
        // true marks this index unique, matching CREATE UNIQUE INDEX; two groups with the same uid
        // cannot both be stored.
        _indicesAlarm_groups.add(new IndexInfo("index_alarm_groups_uid", true,
            AlarmRecoveryUtils.listOf("uid"), AlarmRecoveryUtils.listOf("ASC")));
        final TableInfo _infoAlarm_groups = new TableInfo("alarm_groups", _columnsAlarm_groups, _foreignKeysAlarm_groups, _indicesAlarm_groups);
        final TableInfo _existingAlarm_groups = UiState.readTableInfo("alarm_groups", _db);
        if (!_infoAlarm_groups.equals(_existingAlarm_groups)) {
          return new ValidationResult("alarm_groups(com.lorrarex.alarm.data.AlarmGroupEntity).\n Expected:\n" + _infoAlarm_groups
              + "\n Found:\n" + _existingAlarm_groups, false);
        }
        final Map<String, ColumnInfo> _columnsAlarm_ring_events = new LinkedHashMap<String, ColumnInfo>();
        _columnsAlarm_ring_events.put("eventKey", new ColumnInfo("eventKey", "TEXT", true, 1, null, 1));
        _columnsAlarm_ring_events.put("recordedAt", new ColumnInfo("recordedAt", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysAlarm_ring_events = new LinkedHashSet();
        final Set<IndexInfo> _indicesAlarm_ring_events = new LinkedHashSet<IndexInfo>();
        final TableInfo _infoAlarm_ring_events = new TableInfo("alarm_ring_events", _columnsAlarm_ring_events, _foreignKeysAlarm_ring_events, _indicesAlarm_ring_events);
        final TableInfo _existingAlarm_ring_events = UiState.readTableInfo("alarm_ring_events", _db);
        if (!_infoAlarm_ring_events.equals(_existingAlarm_ring_events)) {
          return new ValidationResult("alarm_ring_events(com.lorrarex.alarm.data.AlarmRingEvent).\n Expected:\n" + _infoAlarm_ring_events
              + "\n Found:\n" + _existingAlarm_ring_events, false);
        }
        // Reached only when all six tables matched.
        return new ValidationResult(null, true);
      }
    };
    return _openDelegate;
  }

  @Override
  public Set<KClass> getRequiredAutoMigrationSpecClasses() {
    // Empty, matching the empty list from createAutoMigrations.
    return new LinkedHashSet<KClass>();
  }

  @Override
  public Map<KClass, List<KClass>> getRequiredTypeConverterClasses() {
    // One entry per DAO interface, keyed by its Kotlin class. A DAO added to this database needs
    // an entry here as well.
    Map<KClass, List<KClass>> _t = new LinkedHashMap<KClass, List<KClass>>();
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.AlarmDao.class), com.lorrarex.alarm.data.AlarmDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.AlarmHistoryDao.class), com.lorrarex.alarm.data.AlarmHistoryDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.RestScheduleDao.class), com.lorrarex.alarm.data.RestScheduleDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.VoiceSentenceDao.class), com.lorrarex.alarm.data.VoiceSentenceDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.AlarmGroupDao.class), com.lorrarex.alarm.data.AlarmGroupDao_Impl.Companion.getRequiredConverters());
    _t.put(Reflection.getOrCreateKotlinClass(com.lorrarex.alarm.data.AlarmRingEventDao.class), com.lorrarex.alarm.data.AlarmRingEventDao_Impl.Companion.getRequiredConverters());
    return _t;
  }

  @Override
  public com.lorrarex.alarm.data.AlarmHistoryDao historyDao() {
    return (com.lorrarex.alarm.data.AlarmHistoryDao)_alarmHistoryDao.getValue();
  }

  @Override
  public com.lorrarex.alarm.data.RestScheduleDao restScheduleDao() {
    return (com.lorrarex.alarm.data.RestScheduleDao)_restScheduleDao.getValue();
  }

  @Override
  public com.lorrarex.alarm.data.AlarmRingEventDao ringEventDao() {
    return (com.lorrarex.alarm.data.AlarmRingEventDao)_alarmRingEventDao.getValue();
  }

  @Override
  public com.lorrarex.alarm.data.VoiceSentenceDao voiceSentenceDao() {
    return (com.lorrarex.alarm.data.VoiceSentenceDao)_voiceSentenceDao.getValue();
  }
}
