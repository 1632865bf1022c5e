/*
 * Stores, changes and reads alarms in the SQLite table alarms through a Room database, mapping
 * each row to and from an AlarmEntity with 39 columns. Whole-entity inserts, updates and deletes
 * go through three statement adapters built once in the constructor. Single-column updates,
 * deletes by id and every read prepare their own SQL on the connection that DBUtil or FlowUtil
 * hands to a lambda. Booleans are stored as 1 or 0, the two enum fields pass through one shared
 * Converters instance, and the two start-year fields are the only ones bound and read with
 * explicit NULL handling. Several operations come in pairs with identical SQL: a suspending form
 * for coroutine callers and a blocking form that runs on the calling thread.
 */
package com.lorrarex.alarm.data;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.Collections;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.Flow;


/**
 * Implements AlarmDao against the RoomDatabase passed to the constructor. Every instance field is
 * final and set during construction, and each call borrows a connection from Room only for the
 * length of its lambda. The suppressed warnings cover the casts in the adapters' Object-typed bind
 * overloads, the raw Continuation parameters of the suspending methods, and the unchecked cast
 * inside rethrowUnchecked.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AlarmDao_Impl implements AlarmDao {
  // The single static Companion instance; its only member answers getRequiredConverters, and it
  // holds no state.
  public static final Companion Companion = new Companion();

  // Database every operation runs against. Each method passes it to DBUtil.performSuspending,
  // DBUtil.performBlocking or FlowUtil.createFlow, which supply the connection, so no method here
  // opens or closes a connection itself.
  private final RoomDatabase __db;

  // One converter shared by the insert and update adapters and by every read path. It turns
  // AlarmType and RepeatType into the text stored in the alarmType and repeatType columns and
  // parses that text back, so changing its mapping changes both what new writes store and how rows
  // already in the table are read.
  private final Converters __converters = new Converters();

  // Used only by insertAlarm; its SQL replaces a conflicting row instead of failing, and it
  // reports the row id of the inserted row.
  private final EntityInsertAdapter __insertAdapterOfAlarmEntity;

  // Used only by deleteAlarm; it matches on the entity's id alone, so every other field of the
  // passed entity is ignored and may hold any value.
  private final EntityDeleteOrUpdateAdapter __deleteAdapterOfAlarmEntity;

  // Used only by updateAlarm; it rewrites all 39 columns of the row whose id equals the entity's
  // id, so the passed entity must carry every field, not only the changed ones.
  private final EntityDeleteOrUpdateAdapter __updateAdapterOfAlarmEntity;

  // Builds the three adapters once so every later call reuses the same SQL text and binding code.
  // Nothing touches the database here; the adapters read __converters only when they bind, at
  // which point the field initialiser has already run.
  public AlarmDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter binds 39 values, one per column, in the order the column list names them.
    this.__insertAdapterOfAlarmEntity = new EntityInsertAdapter() {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides on the id, or on any other unique
        // constraint, is removed and replaced by the new one, so inserting an entity whose id
        // already exists overwrites that alarm instead of throwing. The first placeholder is
        // wrapped in nullif(?, 0): an id of 0 is stored as NULL, which for an integer primary key
        // makes SQLite pick a fresh row id, while an id of 12 is stored as 12.
        return "INSERT OR REPLACE INTO `alarms` (`id`,`hour`,`minute`,`second`,`deleteAfterDismiss`,`label`,`alarmType`,`repeatType`,`repeatDays`,`isEnabled`,`snoozeEnabled`,`snoozeIntervalMin`,`maxSnoozeCount`,`currentSnoozeCount`,`ringtoneUri`,`customRingtoneName`,`voiceSentenceId`,`vibrate`,`volume`,`useLunar`,`lunarMonth`,`lunarDay`,`anniversaryStartYear`,`bimonthlyStartYear`,`specificDate`,`shiftConfig`,`multipleTimes`,`skipHoliday`,`backgroundResId`,`note`,`historyAutoDeleteEnabled`,`historyAutoDeleteHours`,`fadeInVolume`,`skipNextFiringDate`,`restScheduleId`,`restScheduleDates`,`restScheduleEnabled`,`groupUid`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds in column-list order: index n must match the n-th column named in createQuery. A
      // mismatch between two columns of the same storage kind would silently write values into the
      // wrong columns rather than raise an error, so any new column needs an entry in the SQL,
      // here, in the update adapter and in every read path.
      public void bind(final SQLiteStatement statement, final AlarmEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getHour());
        statement.bindLong(3, entity.getMinute());
        statement.bindLong(4, entity.getSecond());
        // Booleans are stored as integers, true as 1 and false as 0. The read paths turn them back
        // with != 0, and getEnabledAlarms compares isEnabled against exactly 1, which these writes
        // satisfy.
        final int _tmp = entity.getDeleteAfterDismiss() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindText(6, entity.getLabel());
        // Enum values are stored as whatever text the shared converter produces;
        // Converters.toAlarmType and toRepeatType must be able to parse that same text back when
        // the row is read, or reads of this row will not return the original value.
        statement.bindText(7, __converters.fromAlarmType(entity.getAlarmType()));
        statement.bindText(8, __converters.fromRepeatType(entity.getRepeatType()));
        statement.bindText(9, entity.getRepeatDays());
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.getSnoozeEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        statement.bindLong(12, entity.getSnoozeIntervalMin());
        statement.bindLong(13, entity.getMaxSnoozeCount());
        statement.bindLong(14, entity.getCurrentSnoozeCount());
        // Text columns are bound straight from the getters with bindText; only the two start-year
        // columns further down get a NULL branch.
        statement.bindText(15, entity.getRingtoneUri());
        statement.bindText(16, entity.getCustomRingtoneName());
        statement.bindLong(17, entity.getVoiceSentenceId());
        final int _tmp_3 = entity.getVibrate() ? 1 : 0;
        statement.bindLong(18, _tmp_3);
        statement.bindLong(19, entity.getVolume());
        final int _tmp_4 = entity.getUseLunar() ? 1 : 0;
        statement.bindLong(20, _tmp_4);
        statement.bindLong(21, entity.getLunarMonth());
        statement.bindLong(22, entity.getLunarDay());
        // The two start-year fields are boxed Integers. A null getter result is written as SQL
        // NULL; otherwise the value is unboxed and bound as a long, so 5 is stored as the integer
        // 5. The read paths check isNull on these columns so the null survives a round trip.
        if (entity.getAnniversaryStartYear() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getAnniversaryStartYear());
        }
        if (entity.getBimonthlyStartYear() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getBimonthlyStartYear());
        }
        // specificDate is bound as a long with no conversion, like skipNextFiringDate, groupUid
        // and createdAt below; the read side keeps all four as long, so none of them is narrowed
        // to int on the way back.
        statement.bindLong(25, entity.getSpecificDate());
        statement.bindText(26, entity.getShiftConfig());
        statement.bindText(27, entity.getMultipleTimes());
        final int _tmp_5 = entity.getSkipHoliday() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        statement.bindLong(29, entity.getBackgroundResId());
        statement.bindText(30, entity.getNote());
        final int _tmp_6 = entity.getHistoryAutoDeleteEnabled() ? 1 : 0;
        statement.bindLong(31, _tmp_6);
        statement.bindLong(32, entity.getHistoryAutoDeleteHours());
        final int _tmp_7 = entity.getFadeInVolume() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        statement.bindLong(34, entity.getSkipNextFiringDate());
        statement.bindLong(35, entity.getRestScheduleId());
        statement.bindText(36, entity.getRestScheduleDates());
        final int _tmp_8 = entity.getRestScheduleEnabled() ? 1 : 0;
        statement.bindLong(37, _tmp_8);
        statement.bindLong(38, entity.getGroupUid());
        statement.bindLong(39, entity.getCreatedAt());
      }

      // Entry point the Room adapter base class calls with an untyped entity. The cast forwards to
      // the typed overload above, so handing this adapter anything other than an AlarmEntity fails
      // with a ClassCastException before anything is bound.
      @Override
      public void bind(final SQLiteStatement statement, final Object entity) {
        bind(statement, (AlarmEntity) entity);
      }
    };
    // The delete adapter binds a single value; handle runs the statement once for the entity
    // passed in.
    this.__deleteAdapterOfAlarmEntity = new EntityDeleteOrUpdateAdapter() {
      @Override
      public String createQuery() {
        // If no row has the bound id the statement deletes nothing, and deleteAlarm still
        // completes normally because the affected-row count is not checked.
        return "DELETE FROM `alarms` WHERE `id` = ?";
      }

      // Only getId() is read, so an entity built with just the right id is enough to delete its
      // row.
      public void bind(final SQLiteStatement statement, final AlarmEntity entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      public void bind(final SQLiteStatement statement, final Object entity) {
        bind(statement, (AlarmEntity) entity);
      }
    };
    // The update adapter shares the insert adapter's 39-column layout and adds one more
    // placeholder for the WHERE key.
    this.__updateAdapterOfAlarmEntity = new EntityDeleteOrUpdateAdapter() {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes this one statement and throws when a constraint is violated,
        // unlike the REPLACE used for inserts. The id appears twice: as the first SET value and as
        // the WHERE key at index 40. Both come from the same getter, so the row keeps its id, and
        // an entity whose id is absent from the table updates nothing and raises no error.
        return "UPDATE OR ABORT `alarms` SET `id` = ?,`hour` = ?,`minute` = ?,`second` = ?,`deleteAfterDismiss` = ?,`label` = ?,`alarmType` = ?,`repeatType` = ?,`repeatDays` = ?,`isEnabled` = ?,`snoozeEnabled` = ?,`snoozeIntervalMin` = ?,`maxSnoozeCount` = ?,`currentSnoozeCount` = ?,`ringtoneUri` = ?,`customRingtoneName` = ?,`voiceSentenceId` = ?,`vibrate` = ?,`volume` = ?,`useLunar` = ?,`lunarMonth` = ?,`lunarDay` = ?,`anniversaryStartYear` = ?,`bimonthlyStartYear` = ?,`specificDate` = ?,`shiftConfig` = ?,`multipleTimes` = ?,`skipHoliday` = ?,`backgroundResId` = ?,`note` = ?,`historyAutoDeleteEnabled` = ?,`historyAutoDeleteHours` = ?,`fadeInVolume` = ?,`skipNextFiringDate` = ?,`restScheduleId` = ?,`restScheduleDates` = ?,`restScheduleEnabled` = ?,`groupUid` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      // Indexes 1 to 39 repeat the insert binding exactly; the only addition is index 40. Any
      // column added to or moved in one adapter must be changed the same way in the other, with
      // the same position.
      public void bind(final SQLiteStatement statement, final AlarmEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getHour());
        statement.bindLong(3, entity.getMinute());
        statement.bindLong(4, entity.getSecond());
        final int _tmp = entity.getDeleteAfterDismiss() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindText(6, entity.getLabel());
        statement.bindText(7, __converters.fromAlarmType(entity.getAlarmType()));
        statement.bindText(8, __converters.fromRepeatType(entity.getRepeatType()));
        statement.bindText(9, entity.getRepeatDays());
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.getSnoozeEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        statement.bindLong(12, entity.getSnoozeIntervalMin());
        statement.bindLong(13, entity.getMaxSnoozeCount());
        statement.bindLong(14, entity.getCurrentSnoozeCount());
        statement.bindText(15, entity.getRingtoneUri());
        statement.bindText(16, entity.getCustomRingtoneName());
        statement.bindLong(17, entity.getVoiceSentenceId());
        final int _tmp_3 = entity.getVibrate() ? 1 : 0;
        statement.bindLong(18, _tmp_3);
        statement.bindLong(19, entity.getVolume());
        final int _tmp_4 = entity.getUseLunar() ? 1 : 0;
        statement.bindLong(20, _tmp_4);
        statement.bindLong(21, entity.getLunarMonth());
        statement.bindLong(22, entity.getLunarDay());
        if (entity.getAnniversaryStartYear() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getAnniversaryStartYear());
        }
        if (entity.getBimonthlyStartYear() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getBimonthlyStartYear());
        }
        statement.bindLong(25, entity.getSpecificDate());
        statement.bindText(26, entity.getShiftConfig());
        statement.bindText(27, entity.getMultipleTimes());
        final int _tmp_5 = entity.getSkipHoliday() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        statement.bindLong(29, entity.getBackgroundResId());
        statement.bindText(30, entity.getNote());
        final int _tmp_6 = entity.getHistoryAutoDeleteEnabled() ? 1 : 0;
        statement.bindLong(31, _tmp_6);
        statement.bindLong(32, entity.getHistoryAutoDeleteHours());
        final int _tmp_7 = entity.getFadeInVolume() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        statement.bindLong(34, entity.getSkipNextFiringDate());
        statement.bindLong(35, entity.getRestScheduleId());
        statement.bindText(36, entity.getRestScheduleDates());
        final int _tmp_8 = entity.getRestScheduleEnabled() ? 1 : 0;
        statement.bindLong(37, _tmp_8);
        statement.bindLong(38, entity.getGroupUid());
        statement.bindLong(39, entity.getCreatedAt());
        // Binds the WHERE id. SQLite treats an unbound parameter as NULL, and id = NULL matches no
        // row, so leaving this out would make every update silently do nothing.
        statement.bindLong(40, entity.getId());
      }

      // Same untyped entry point as in the insert adapter; a non-AlarmEntity argument fails at the
      // cast.
      @Override
      public void bind(final SQLiteStatement statement, final Object entity) {
        bind(statement, (AlarmEntity) entity);
      }
    };
  }

  // Rethrows any throwable without the compiler requiring it to be declared.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable)
      throws T {
    // The cast to T is unchecked and erased, so it performs no runtime check, and the original
    // throwable, checked or unchecked, propagates as it is, unwrapped. The RuntimeException return
    // type lets callers write throw rethrowUnchecked(e), which Java treats as ending the block,
    // although the method itself never returns.
    throw (T) throwable;
  }

  // Runs the insert as a write inside a transaction: the false, true arguments mean not read-only
  // and in a transaction. The result is the row id from insertAndReturnId, boxed, or the coroutine
  // suspension marker if the call has to wait. Under the nullif rule, an entity with id 0 yields
  // the newly assigned id, which callers can use in later id-based calls.
  @Override
  public Object insertAlarm(final AlarmEntity alarm, final Continuation $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The lambda receives the connection as an untyped value, hence the cast. The adapter
      // prepares its statement on that connection, binds the entity and steps it.
      return __insertAdapterOfAlarmEntity.insertAndReturnId((SQLiteConnection) _connection, alarm);
    }, $completion);
  }

  @Override
  public Object deleteAlarm(final AlarmEntity alarm, final Continuation $completion) {
    // Deletes through the delete adapter inside a write transaction. The lambda returns Unit
    // because the adapter's handle result, the affected-row count, is not passed on.
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfAlarmEntity.handle((SQLiteConnection) _connection, alarm);
      return Unit.INSTANCE;
    }, $completion);
    // Kotlin's suspend calling convention: if performSuspending returns COROUTINE_SUSPENDED, the
    // work finishes later and the caller must receive that same marker so it waits for the
    // continuation. Only a call that completed at once falls through to return Unit.
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object updateAlarm(final AlarmEntity alarm, final Continuation $completion) {
    // Same transaction and return shape as deleteAlarm, but through the update adapter. A
    // constraint violation throws out of the transaction instead of leaving a partial change,
    // because the statement uses OR ABORT.
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfAlarmEntity.handle((SQLiteConnection) _connection, alarm);
      return Unit.INSTANCE;
    }, $completion);
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  // Same effect as deleteAlarm, keyed by a bare id, so callers need not load the entity first. An
  // id with no row deletes nothing and raises no error.
  @Override
  public Object deleteAlarmById(final int id, final Continuation $completion) {
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        final String _sql = "DELETE FROM alarms WHERE id = ?";
        // A new statement is prepared for every call and closed in the finally block, so it is
        // released even when bindLong or step throws.
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, id);
          // One step runs the DELETE to completion. Its return value is not inspected, so the
          // method never reports how many rows were removed.
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        // Any throwable from prepare, bind or step, checked ones included, passes out unchanged.
        // The lambda's functional type declares no checked exceptions, which is why it goes
        // through rethrowUnchecked instead of a plain throw.
        throw rethrowUnchecked(_e);
      }
    }, $completion);
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  // Blocking twin of deleteAlarmById with identical SQL: performBlocking runs the write
  // transaction on the calling thread and returns only when the delete is done, for callers that
  // cannot suspend.
  @Override
  public void deleteAlarmForCleanup(final int id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      try {
        final String _sql = "DELETE FROM alarms WHERE id = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    });
  }

  // Changes only isEnabled for one id, writing 1 for true and 0 for false, and leaves every other
  // column as stored. For example, a call with id 5 and false sets row 5's isEnabled to 0, after
  // which getEnabledAlarms no longer returns that alarm, while getAllAlarms still does.
  @Override
  public Object setAlarmEnabled(final int id, final boolean enabled, final Continuation $completion) {
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        final String _sql = "UPDATE alarms SET isEnabled = ? WHERE id = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          final int _tmp = enabled ? 1 : 0;
          _stmt.bindLong(_argIndex, _tmp);
          // Placeholders are numbered by their position in the SQL: the flag is first at index 1
          // and the id second at index 2. Swapping them would write the id into isEnabled and look
          // up the row by the flag value.
          _argIndex = 2;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  // Blocking twin of setAlarmEnabled with the same SQL and bind order. It runs its write
  // transaction on the calling thread and returns nothing, so a missing id goes unnoticed here as
  // well.
  @Override
  public void setAlarmEnabledForScheduling(final int id, final boolean enabled) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      try {
        final String _sql = "UPDATE alarms SET isEnabled = ? WHERE id = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          final int _tmp = enabled ? 1 : 0;
          _stmt.bindLong(_argIndex, _tmp);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    });
  }

  // Overwrites currentSnoozeCount with count rather than adding to it: passing 0 resets the
  // counter, and counting one more snooze means passing the stored value plus one, for example 3
  // after a stored 2.
  @Override
  public Object updateSnoozeCount(final int id, final int count, final Continuation $completion) {
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        final String _sql = "UPDATE alarms SET currentSnoozeCount = ? WHERE id = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, count);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  // Blocking twin of updateSnoozeCount; it stores the same absolute value on the calling thread.
  @Override
  public void updateSnoozeCountForRecovery(final int id, final int count) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      try {
        final String _sql = "UPDATE alarms SET currentSnoozeCount = ? WHERE id = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, count);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    });
  }

  // Blocking write of skipNextFiringDate for one id. The long is stored exactly as given, and
  // getAlarmByIdForScheduling reads the same column back as a long, so a value written here is
  // seen unchanged by the next blocking read.
  @Override
  public void updateSkipForScheduling(final int id, final long skipDate) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      try {
        final String _sql = "UPDATE alarms SET skipNextFiringDate = ? WHERE id = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          // skipDate is bound as a long with no narrowing, matching the long the read paths use
          // for this column.
          _stmt.bindLong(_argIndex, skipDate);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    });
  }

  // Suspending twin of updateSkipForScheduling, with identical SQL, bind order and result handling
  // to the other single-column updates.
  @Override
  public Object updateSkipNextFiringDate(final int id, final long skipDate,
      final Continuation $completion) {
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        final String _sql = "UPDATE alarms SET skipNextFiringDate = ? WHERE id = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, skipDate);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  // There is no WHERE clause, so every alarm row receives the same ringtoneUri and
  // customRingtoneName, enabled or not. Rows bound to a voice sentence keep their voiceSentenceId
  // and get these two values as well.
  @Override
  public Object updateAllRingtones(final String uri, final String name, final Continuation $completion) {
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        // Both values are bound as text in SET order: the uri at index 1 and the name at index 2.
        final String _sql = "UPDATE alarms SET ringtoneUri = ?, customRingtoneName = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindText(_argIndex, uri);
          _argIndex = 2;
          _stmt.bindText(_argIndex, name);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object bindRestScheduleToAlarms(final List<Integer> alarmIds, final int scheduleId,
      final String dates, final boolean enabled, final Continuation<? super Unit> $completion) {
    // The SQL is assembled before entering the database because the number of placeholders in the
    // IN list depends on alarmIds.size(). For three ids the statement ends in IN (?,?,?).
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE alarms SET restScheduleId = ?, restScheduleDates = ?, restScheduleEnabled = ? WHERE id IN (");
    final int _inputSize = alarmIds.size();
    // Appends one placeholder per id; the loop runs _inputSize times and never reads the ids
    // themselves, which are bound later.
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      // A comma follows every placeholder except the last: with size 3, _i = 0 and _i = 1 append a
      // comma and _i = 2 does not, giving ?,?,?.
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    // An empty list produces IN (), which SQLite accepts as an empty set, so the update then
    // matches no rows and completes normally.
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The finished SQL is captured by the lambda; only value binding and the single step happen
    // inside the write transaction.
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          // The three SET values take indexes 1 to 3, so the ids start at 4. With ids [8, 2, 9], 8
          // goes to index 4, 2 to index 5 and 9 to index 6, in list order, which matches the
          // placeholder count built above.
          _stmt.bindLong(_argIndex, scheduleId);
          _argIndex = 2;
          _stmt.bindText(_argIndex, dates);
          _argIndex = 3;
          final int _tmp = enabled ? 1 : 0;
          _stmt.bindLong(_argIndex, _tmp);
          _argIndex = 4;
          for (Integer _item : alarmIds) {
            // intValue() requires every element to be non-null; a null element throws a
            // NullPointerException inside the transaction before step runs, so no row is updated.
            _stmt.bindLong(_argIndex, _item.intValue());
            _argIndex++;
          }
          // One step updates every matching row at once. Ids that have no row are skipped, and
          // duplicate ids in the list update the same row with the same values.
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  // Undoes bindRestScheduleToAlarms for every alarm bound to scheduleId by writing restScheduleId
  // 0, an empty restScheduleDates and restScheduleEnabled 0. For example, after binding ids [8, 2]
  // to schedule 7, a call with 7 resets both rows while leaving alarms bound to other schedules
  // alone.
  @Override
  public Object clearRestScheduleBinding(final int scheduleId, final Continuation $completion) {
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        // The reset values are fixed in the SQL, so only scheduleId is bound. Passing 0 matches
        // rows that already hold restScheduleId 0 and rewrites them with these same fixed values.
        final String _sql = "UPDATE alarms SET restScheduleId = 0, restScheduleDates = '', restScheduleEnabled = 0 WHERE restScheduleId = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, scheduleId);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  // Unbinds a voice sentence from every alarm that uses it: voiceSentenceId becomes 0 and both
  // ringtone columns become empty strings. A sentenceId of 0 matches every alarm already holding
  // 0, so those alarms also lose their ringtone values.
  @Override
  public Object clearVoiceSentenceBinding(final int sentenceId, final Continuation $completion) {
    final Object _callResult = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        // All three resets happen in one statement, so within the transaction no row ends up with
        // the id cleared but the ringtone columns kept.
        final String _sql = "UPDATE alarms SET voiceSentenceId = 0, ringtoneUri = '', customRingtoneName = '' WHERE voiceSentenceId = ?";
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, sentenceId);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
    if (_callResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _callResult;
    }
    return Unit.INSTANCE;
  }

  // Returns a Flow that queries the table and queries it again whenever the alarms table named in
  // the array is written through this database, emitting a full new list each time. The false
  // argument means the query runs outside a transaction.
  @Override
  public Flow<List<AlarmEntity>> getAllAlarms() {
    // Ordered by hour and then minute only; alarms that share both hour and minute are not ordered
    // by second, so their relative order is whatever SQLite produces. For example, 6:30 comes
    // before 7:05.
    final String _sql = "SELECT * FROM alarms ORDER BY hour ASC, minute ASC";
    // The table-name array is the set of tables whose writes cause a fresh emission; a change to
    // any other table does not trigger one.
    return FlowUtil.createFlow(__db, false, new String[] {"alarms"}, (_connection) -> {
      try {
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          // Column positions are looked up by name once per query rather than fixed, because
          // SELECT * returns columns in table order. getColumnIndexOrThrow throws if a name is
          // missing, so a table without one of these 39 columns fails here instead of returning
          // wrong data.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
          final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
          final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
          final int _columnIndexOfDeleteAfterDismiss = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAfterDismiss");
          final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
          final int _columnIndexOfAlarmType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alarmType");
          final int _columnIndexOfRepeatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatType");
          final int _columnIndexOfRepeatDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatDays");
          final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
          final int _columnIndexOfSnoozeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeEnabled");
          final int _columnIndexOfSnoozeIntervalMin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeIntervalMin");
          final int _columnIndexOfMaxSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxSnoozeCount");
          final int _columnIndexOfCurrentSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentSnoozeCount");
          final int _columnIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtoneUri");
          final int _columnIndexOfCustomRingtoneName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customRingtoneName");
          final int _columnIndexOfVoiceSentenceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voiceSentenceId");
          final int _columnIndexOfVibrate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrate");
          final int _columnIndexOfVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "volume");
          final int _columnIndexOfUseLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useLunar");
          final int _columnIndexOfLunarMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarMonth");
          final int _columnIndexOfLunarDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarDay");
          final int _columnIndexOfAnniversaryStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversaryStartYear");
          final int _columnIndexOfBimonthlyStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bimonthlyStartYear");
          final int _columnIndexOfSpecificDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specificDate");
          final int _columnIndexOfShiftConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shiftConfig");
          final int _columnIndexOfMultipleTimes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "multipleTimes");
          final int _columnIndexOfSkipHoliday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipHoliday");
          final int _columnIndexOfBackgroundResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundResId");
          final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
          final int _columnIndexOfHistoryAutoDeleteEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteEnabled");
          final int _columnIndexOfHistoryAutoDeleteHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteHours");
          final int _columnIndexOfFadeInVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fadeInVolume");
          final int _columnIndexOfSkipNextFiringDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipNextFiringDate");
          final int _columnIndexOfRestScheduleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleId");
          final int _columnIndexOfRestScheduleDates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleDates");
          final int _columnIndexOfRestScheduleEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleEnabled");
          final int _columnIndexOfGroupUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupUid");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
          // An empty table produces an empty list, never null.
          final List<AlarmEntity> _result = new ArrayList<AlarmEntity>();
          // Each step moves to the next row; the loop ends when step returns false, after the last
          // row.
          while (_stmt.step()) {
            final AlarmEntity _item;
            final int _tmpId;
            // Integer columns are read with getLong and narrowed with an int cast, which keeps
            // only the low 32 bits, so a stored value outside the int range would wrap instead of
            // failing.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            final int _tmpHour;
            _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
            final int _tmpMinute;
            _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
            final int _tmpSecond;
            _tmpSecond = (int) (_stmt.getLong(_columnIndexOfSecond));
            final boolean _tmpDeleteAfterDismiss;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_columnIndexOfDeleteAfterDismiss));
            // Any non-zero stored value reads as true, so both 1 and 2 give true and only 0 gives
            // false; this is looser than the isEnabled = 1 filter in getEnabledAlarms.
            _tmpDeleteAfterDismiss = _tmp != 0;
            final String _tmpLabel;
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
            final AlarmType _tmpAlarmType;
            final String _tmp_1;
            _tmp_1 = _stmt.getText(_columnIndexOfAlarmType);
            // The stored text goes back through the same converter that wrote it; what happens
            // with text it does not recognise is decided inside Converters.toAlarmType.
            _tmpAlarmType = __converters.toAlarmType(_tmp_1);
            final RepeatType _tmpRepeatType;
            final String _tmp_2;
            _tmp_2 = _stmt.getText(_columnIndexOfRepeatType);
            _tmpRepeatType = __converters.toRepeatType(_tmp_2);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _stmt.getText(_columnIndexOfRepeatDays);
            final boolean _tmpIsEnabled;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
            _tmpIsEnabled = _tmp_3 != 0;
            final boolean _tmpSnoozeEnabled;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfSnoozeEnabled));
            _tmpSnoozeEnabled = _tmp_4 != 0;
            final int _tmpSnoozeIntervalMin;
            _tmpSnoozeIntervalMin = (int) (_stmt.getLong(_columnIndexOfSnoozeIntervalMin));
            final int _tmpMaxSnoozeCount;
            _tmpMaxSnoozeCount = (int) (_stmt.getLong(_columnIndexOfMaxSnoozeCount));
            final int _tmpCurrentSnoozeCount;
            _tmpCurrentSnoozeCount = (int) (_stmt.getLong(_columnIndexOfCurrentSnoozeCount));
            final String _tmpRingtoneUri;
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri);
            final String _tmpCustomRingtoneName;
            _tmpCustomRingtoneName = _stmt.getText(_columnIndexOfCustomRingtoneName);
            final int _tmpVoiceSentenceId;
            _tmpVoiceSentenceId = (int) (_stmt.getLong(_columnIndexOfVoiceSentenceId));
            final boolean _tmpVibrate;
            final int _tmp_5;
            _tmp_5 = (int) (_stmt.getLong(_columnIndexOfVibrate));
            _tmpVibrate = _tmp_5 != 0;
            final int _tmpVolume;
            _tmpVolume = (int) (_stmt.getLong(_columnIndexOfVolume));
            final boolean _tmpUseLunar;
            final int _tmp_6;
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfUseLunar));
            _tmpUseLunar = _tmp_6 != 0;
            final int _tmpLunarMonth;
            _tmpLunarMonth = (int) (_stmt.getLong(_columnIndexOfLunarMonth));
            final int _tmpLunarDay;
            _tmpLunarDay = (int) (_stmt.getLong(_columnIndexOfLunarDay));
            final Integer _tmpAnniversaryStartYear;
            // isNull is checked before getLong because SQLite's integer read of a NULL column
            // returns 0, which would erase the difference between a missing year and a real 0 that
            // the nullable Integer keeps.
            if (_stmt.isNull(_columnIndexOfAnniversaryStartYear)) {
              _tmpAnniversaryStartYear = null;
            } else {
              _tmpAnniversaryStartYear = (int) (_stmt.getLong(_columnIndexOfAnniversaryStartYear));
            }
            final Integer _tmpBimonthlyStartYear;
            if (_stmt.isNull(_columnIndexOfBimonthlyStartYear)) {
              _tmpBimonthlyStartYear = null;
            } else {
              _tmpBimonthlyStartYear = (int) (_stmt.getLong(_columnIndexOfBimonthlyStartYear));
            }
            final long _tmpSpecificDate;
            // The four long columns are read without a cast, so they keep their full 64-bit range.
            _tmpSpecificDate = _stmt.getLong(_columnIndexOfSpecificDate);
            final String _tmpShiftConfig;
            _tmpShiftConfig = _stmt.getText(_columnIndexOfShiftConfig);
            final String _tmpMultipleTimes;
            _tmpMultipleTimes = _stmt.getText(_columnIndexOfMultipleTimes);
            final boolean _tmpSkipHoliday;
            final int _tmp_7;
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfSkipHoliday));
            _tmpSkipHoliday = _tmp_7 != 0;
            final int _tmpBackgroundResId;
            _tmpBackgroundResId = (int) (_stmt.getLong(_columnIndexOfBackgroundResId));
            final String _tmpNote;
            _tmpNote = _stmt.getText(_columnIndexOfNote);
            final boolean _tmpHistoryAutoDeleteEnabled;
            final int _tmp_8;
            _tmp_8 = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteEnabled));
            _tmpHistoryAutoDeleteEnabled = _tmp_8 != 0;
            final int _tmpHistoryAutoDeleteHours;
            _tmpHistoryAutoDeleteHours = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteHours));
            final boolean _tmpFadeInVolume;
            final int _tmp_9;
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfFadeInVolume));
            _tmpFadeInVolume = _tmp_9 != 0;
            final long _tmpSkipNextFiringDate;
            _tmpSkipNextFiringDate = _stmt.getLong(_columnIndexOfSkipNextFiringDate);
            final int _tmpRestScheduleId;
            _tmpRestScheduleId = (int) (_stmt.getLong(_columnIndexOfRestScheduleId));
            final String _tmpRestScheduleDates;
            _tmpRestScheduleDates = _stmt.getText(_columnIndexOfRestScheduleDates);
            final boolean _tmpRestScheduleEnabled;
            final int _tmp_10;
            _tmp_10 = (int) (_stmt.getLong(_columnIndexOfRestScheduleEnabled));
            _tmpRestScheduleEnabled = _tmp_10 != 0;
            final long _tmpGroupUid;
            _tmpGroupUid = _stmt.getLong(_columnIndexOfGroupUid);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
            // Arguments follow the AlarmEntity constructor's positional order, which matches the
            // column order of the INSERT. Swapping two neighbours of the same type, such as
            // lunarMonth and lunarDay, would still compile and would silently exchange the values.
            _item = new AlarmEntity(_tmpId,_tmpHour,_tmpMinute,_tmpSecond,_tmpDeleteAfterDismiss,_tmpLabel,_tmpAlarmType,_tmpRepeatType,_tmpRepeatDays,_tmpIsEnabled,_tmpSnoozeEnabled,_tmpSnoozeIntervalMin,_tmpMaxSnoozeCount,_tmpCurrentSnoozeCount,_tmpRingtoneUri,_tmpCustomRingtoneName,_tmpVoiceSentenceId,_tmpVibrate,_tmpVolume,_tmpUseLunar,_tmpLunarMonth,_tmpLunarDay,_tmpAnniversaryStartYear,_tmpBimonthlyStartYear,_tmpSpecificDate,_tmpShiftConfig,_tmpMultipleTimes,_tmpSkipHoliday,_tmpBackgroundResId,_tmpNote,_tmpHistoryAutoDeleteEnabled,_tmpHistoryAutoDeleteHours,_tmpFadeInVolume,_tmpSkipNextFiringDate,_tmpRestScheduleId,_tmpRestScheduleDates,_tmpRestScheduleEnabled,_tmpGroupUid,_tmpCreatedAt);
            _result.add(_item);
          }
          // Returned from inside the try; the finally block still closes the statement before the
          // list reaches the caller.
          return _result;
        } finally {
          // Closing here releases the statement whether the loop finishes or a read throws, and
          // all values have already been copied into AlarmEntity objects by then.
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    });
  }

  // One-shot form of getAllAlarms with the same SQL and ordering. It reads the table once and
  // returns the list, or the suspension marker while waiting, instead of a Flow that emits again
  // on later writes.
  @Override
  public Object getAllAlarmsSync(final Continuation $completion) {
    final String _sql = "SELECT * FROM alarms ORDER BY hour ASC, minute ASC";
    // true, false marks the block as read-only and not run in a transaction, unlike the write
    // methods, which pass false, true.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      try {
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
          final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
          final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
          final int _columnIndexOfDeleteAfterDismiss = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAfterDismiss");
          final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
          final int _columnIndexOfAlarmType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alarmType");
          final int _columnIndexOfRepeatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatType");
          final int _columnIndexOfRepeatDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatDays");
          final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
          final int _columnIndexOfSnoozeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeEnabled");
          final int _columnIndexOfSnoozeIntervalMin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeIntervalMin");
          final int _columnIndexOfMaxSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxSnoozeCount");
          final int _columnIndexOfCurrentSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentSnoozeCount");
          final int _columnIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtoneUri");
          final int _columnIndexOfCustomRingtoneName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customRingtoneName");
          final int _columnIndexOfVoiceSentenceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voiceSentenceId");
          final int _columnIndexOfVibrate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrate");
          final int _columnIndexOfVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "volume");
          final int _columnIndexOfUseLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useLunar");
          final int _columnIndexOfLunarMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarMonth");
          final int _columnIndexOfLunarDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarDay");
          final int _columnIndexOfAnniversaryStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversaryStartYear");
          final int _columnIndexOfBimonthlyStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bimonthlyStartYear");
          final int _columnIndexOfSpecificDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specificDate");
          final int _columnIndexOfShiftConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shiftConfig");
          final int _columnIndexOfMultipleTimes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "multipleTimes");
          final int _columnIndexOfSkipHoliday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipHoliday");
          final int _columnIndexOfBackgroundResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundResId");
          final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
          final int _columnIndexOfHistoryAutoDeleteEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteEnabled");
          final int _columnIndexOfHistoryAutoDeleteHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteHours");
          final int _columnIndexOfFadeInVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fadeInVolume");
          final int _columnIndexOfSkipNextFiringDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipNextFiringDate");
          final int _columnIndexOfRestScheduleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleId");
          final int _columnIndexOfRestScheduleDates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleDates");
          final int _columnIndexOfRestScheduleEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleEnabled");
          final int _columnIndexOfGroupUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupUid");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
          final List<AlarmEntity> _result = new ArrayList<AlarmEntity>();
          // Same row loop as getAllAlarms; a table with no rows returns an empty list.
          while (_stmt.step()) {
            final AlarmEntity _item;
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            final int _tmpHour;
            _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
            final int _tmpMinute;
            _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
            final int _tmpSecond;
            _tmpSecond = (int) (_stmt.getLong(_columnIndexOfSecond));
            final boolean _tmpDeleteAfterDismiss;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_columnIndexOfDeleteAfterDismiss));
            _tmpDeleteAfterDismiss = _tmp != 0;
            final String _tmpLabel;
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
            final AlarmType _tmpAlarmType;
            final String _tmp_1;
            _tmp_1 = _stmt.getText(_columnIndexOfAlarmType);
            _tmpAlarmType = __converters.toAlarmType(_tmp_1);
            final RepeatType _tmpRepeatType;
            final String _tmp_2;
            _tmp_2 = _stmt.getText(_columnIndexOfRepeatType);
            _tmpRepeatType = __converters.toRepeatType(_tmp_2);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _stmt.getText(_columnIndexOfRepeatDays);
            final boolean _tmpIsEnabled;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
            _tmpIsEnabled = _tmp_3 != 0;
            final boolean _tmpSnoozeEnabled;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfSnoozeEnabled));
            _tmpSnoozeEnabled = _tmp_4 != 0;
            final int _tmpSnoozeIntervalMin;
            _tmpSnoozeIntervalMin = (int) (_stmt.getLong(_columnIndexOfSnoozeIntervalMin));
            final int _tmpMaxSnoozeCount;
            _tmpMaxSnoozeCount = (int) (_stmt.getLong(_columnIndexOfMaxSnoozeCount));
            final int _tmpCurrentSnoozeCount;
            _tmpCurrentSnoozeCount = (int) (_stmt.getLong(_columnIndexOfCurrentSnoozeCount));
            final String _tmpRingtoneUri;
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri);
            final String _tmpCustomRingtoneName;
            _tmpCustomRingtoneName = _stmt.getText(_columnIndexOfCustomRingtoneName);
            final int _tmpVoiceSentenceId;
            _tmpVoiceSentenceId = (int) (_stmt.getLong(_columnIndexOfVoiceSentenceId));
            final boolean _tmpVibrate;
            final int _tmp_5;
            _tmp_5 = (int) (_stmt.getLong(_columnIndexOfVibrate));
            _tmpVibrate = _tmp_5 != 0;
            final int _tmpVolume;
            _tmpVolume = (int) (_stmt.getLong(_columnIndexOfVolume));
            final boolean _tmpUseLunar;
            final int _tmp_6;
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfUseLunar));
            _tmpUseLunar = _tmp_6 != 0;
            final int _tmpLunarMonth;
            _tmpLunarMonth = (int) (_stmt.getLong(_columnIndexOfLunarMonth));
            final int _tmpLunarDay;
            _tmpLunarDay = (int) (_stmt.getLong(_columnIndexOfLunarDay));
            final Integer _tmpAnniversaryStartYear;
            if (_stmt.isNull(_columnIndexOfAnniversaryStartYear)) {
              _tmpAnniversaryStartYear = null;
            } else {
              _tmpAnniversaryStartYear = (int) (_stmt.getLong(_columnIndexOfAnniversaryStartYear));
            }
            final Integer _tmpBimonthlyStartYear;
            if (_stmt.isNull(_columnIndexOfBimonthlyStartYear)) {
              _tmpBimonthlyStartYear = null;
            } else {
              _tmpBimonthlyStartYear = (int) (_stmt.getLong(_columnIndexOfBimonthlyStartYear));
            }
            final long _tmpSpecificDate;
            _tmpSpecificDate = _stmt.getLong(_columnIndexOfSpecificDate);
            final String _tmpShiftConfig;
            _tmpShiftConfig = _stmt.getText(_columnIndexOfShiftConfig);
            final String _tmpMultipleTimes;
            _tmpMultipleTimes = _stmt.getText(_columnIndexOfMultipleTimes);
            final boolean _tmpSkipHoliday;
            final int _tmp_7;
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfSkipHoliday));
            _tmpSkipHoliday = _tmp_7 != 0;
            final int _tmpBackgroundResId;
            _tmpBackgroundResId = (int) (_stmt.getLong(_columnIndexOfBackgroundResId));
            final String _tmpNote;
            _tmpNote = _stmt.getText(_columnIndexOfNote);
            final boolean _tmpHistoryAutoDeleteEnabled;
            final int _tmp_8;
            _tmp_8 = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteEnabled));
            _tmpHistoryAutoDeleteEnabled = _tmp_8 != 0;
            final int _tmpHistoryAutoDeleteHours;
            _tmpHistoryAutoDeleteHours = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteHours));
            final boolean _tmpFadeInVolume;
            final int _tmp_9;
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfFadeInVolume));
            _tmpFadeInVolume = _tmp_9 != 0;
            final long _tmpSkipNextFiringDate;
            _tmpSkipNextFiringDate = _stmt.getLong(_columnIndexOfSkipNextFiringDate);
            final int _tmpRestScheduleId;
            _tmpRestScheduleId = (int) (_stmt.getLong(_columnIndexOfRestScheduleId));
            final String _tmpRestScheduleDates;
            _tmpRestScheduleDates = _stmt.getText(_columnIndexOfRestScheduleDates);
            final boolean _tmpRestScheduleEnabled;
            final int _tmp_10;
            _tmp_10 = (int) (_stmt.getLong(_columnIndexOfRestScheduleEnabled));
            _tmpRestScheduleEnabled = _tmp_10 != 0;
            final long _tmpGroupUid;
            _tmpGroupUid = _stmt.getLong(_columnIndexOfGroupUid);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
            _item = new AlarmEntity(_tmpId,_tmpHour,_tmpMinute,_tmpSecond,_tmpDeleteAfterDismiss,_tmpLabel,_tmpAlarmType,_tmpRepeatType,_tmpRepeatDays,_tmpIsEnabled,_tmpSnoozeEnabled,_tmpSnoozeIntervalMin,_tmpMaxSnoozeCount,_tmpCurrentSnoozeCount,_tmpRingtoneUri,_tmpCustomRingtoneName,_tmpVoiceSentenceId,_tmpVibrate,_tmpVolume,_tmpUseLunar,_tmpLunarMonth,_tmpLunarDay,_tmpAnniversaryStartYear,_tmpBimonthlyStartYear,_tmpSpecificDate,_tmpShiftConfig,_tmpMultipleTimes,_tmpSkipHoliday,_tmpBackgroundResId,_tmpNote,_tmpHistoryAutoDeleteEnabled,_tmpHistoryAutoDeleteHours,_tmpFadeInVolume,_tmpSkipNextFiringDate,_tmpRestScheduleId,_tmpRestScheduleDates,_tmpRestScheduleEnabled,_tmpGroupUid,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
  }

  // Returns enabled alarms only, as a one-shot list. There is no ORDER BY, so unlike getAllAlarms
  // the rows come back in whatever order SQLite reads them, and callers that need time order must
  // sort the list.
  @Override
  public Object getEnabledAlarms(final Continuation $completion) {
    // Only rows whose isEnabled equals exactly 1 match. This class always writes 1 or 0 to that
    // column, so the filter agrees with the != 0 read for every row written here.
    final String _sql = "SELECT * FROM alarms WHERE isEnabled = 1";
    // Read-only and outside a transaction, like getAllAlarmsSync.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      try {
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
          final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
          final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
          final int _columnIndexOfDeleteAfterDismiss = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAfterDismiss");
          final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
          final int _columnIndexOfAlarmType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alarmType");
          final int _columnIndexOfRepeatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatType");
          final int _columnIndexOfRepeatDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatDays");
          final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
          final int _columnIndexOfSnoozeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeEnabled");
          final int _columnIndexOfSnoozeIntervalMin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeIntervalMin");
          final int _columnIndexOfMaxSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxSnoozeCount");
          final int _columnIndexOfCurrentSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentSnoozeCount");
          final int _columnIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtoneUri");
          final int _columnIndexOfCustomRingtoneName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customRingtoneName");
          final int _columnIndexOfVoiceSentenceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voiceSentenceId");
          final int _columnIndexOfVibrate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrate");
          final int _columnIndexOfVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "volume");
          final int _columnIndexOfUseLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useLunar");
          final int _columnIndexOfLunarMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarMonth");
          final int _columnIndexOfLunarDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarDay");
          final int _columnIndexOfAnniversaryStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversaryStartYear");
          final int _columnIndexOfBimonthlyStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bimonthlyStartYear");
          final int _columnIndexOfSpecificDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specificDate");
          final int _columnIndexOfShiftConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shiftConfig");
          final int _columnIndexOfMultipleTimes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "multipleTimes");
          final int _columnIndexOfSkipHoliday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipHoliday");
          final int _columnIndexOfBackgroundResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundResId");
          final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
          final int _columnIndexOfHistoryAutoDeleteEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteEnabled");
          final int _columnIndexOfHistoryAutoDeleteHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteHours");
          final int _columnIndexOfFadeInVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fadeInVolume");
          final int _columnIndexOfSkipNextFiringDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipNextFiringDate");
          final int _columnIndexOfRestScheduleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleId");
          final int _columnIndexOfRestScheduleDates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleDates");
          final int _columnIndexOfRestScheduleEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleEnabled");
          final int _columnIndexOfGroupUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupUid");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
          // The list may be empty when no alarm is enabled; it is never null.
          final List<AlarmEntity> _result = new ArrayList<AlarmEntity>();
          while (_stmt.step()) {
            final AlarmEntity _item;
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            final int _tmpHour;
            _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
            final int _tmpMinute;
            _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
            final int _tmpSecond;
            _tmpSecond = (int) (_stmt.getLong(_columnIndexOfSecond));
            final boolean _tmpDeleteAfterDismiss;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_columnIndexOfDeleteAfterDismiss));
            _tmpDeleteAfterDismiss = _tmp != 0;
            final String _tmpLabel;
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
            final AlarmType _tmpAlarmType;
            final String _tmp_1;
            _tmp_1 = _stmt.getText(_columnIndexOfAlarmType);
            _tmpAlarmType = __converters.toAlarmType(_tmp_1);
            final RepeatType _tmpRepeatType;
            final String _tmp_2;
            _tmp_2 = _stmt.getText(_columnIndexOfRepeatType);
            _tmpRepeatType = __converters.toRepeatType(_tmp_2);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _stmt.getText(_columnIndexOfRepeatDays);
            final boolean _tmpIsEnabled;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
            _tmpIsEnabled = _tmp_3 != 0;
            final boolean _tmpSnoozeEnabled;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfSnoozeEnabled));
            _tmpSnoozeEnabled = _tmp_4 != 0;
            final int _tmpSnoozeIntervalMin;
            _tmpSnoozeIntervalMin = (int) (_stmt.getLong(_columnIndexOfSnoozeIntervalMin));
            final int _tmpMaxSnoozeCount;
            _tmpMaxSnoozeCount = (int) (_stmt.getLong(_columnIndexOfMaxSnoozeCount));
            final int _tmpCurrentSnoozeCount;
            _tmpCurrentSnoozeCount = (int) (_stmt.getLong(_columnIndexOfCurrentSnoozeCount));
            final String _tmpRingtoneUri;
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri);
            final String _tmpCustomRingtoneName;
            _tmpCustomRingtoneName = _stmt.getText(_columnIndexOfCustomRingtoneName);
            final int _tmpVoiceSentenceId;
            _tmpVoiceSentenceId = (int) (_stmt.getLong(_columnIndexOfVoiceSentenceId));
            final boolean _tmpVibrate;
            final int _tmp_5;
            _tmp_5 = (int) (_stmt.getLong(_columnIndexOfVibrate));
            _tmpVibrate = _tmp_5 != 0;
            final int _tmpVolume;
            _tmpVolume = (int) (_stmt.getLong(_columnIndexOfVolume));
            final boolean _tmpUseLunar;
            final int _tmp_6;
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfUseLunar));
            _tmpUseLunar = _tmp_6 != 0;
            final int _tmpLunarMonth;
            _tmpLunarMonth = (int) (_stmt.getLong(_columnIndexOfLunarMonth));
            final int _tmpLunarDay;
            _tmpLunarDay = (int) (_stmt.getLong(_columnIndexOfLunarDay));
            final Integer _tmpAnniversaryStartYear;
            if (_stmt.isNull(_columnIndexOfAnniversaryStartYear)) {
              _tmpAnniversaryStartYear = null;
            } else {
              _tmpAnniversaryStartYear = (int) (_stmt.getLong(_columnIndexOfAnniversaryStartYear));
            }
            final Integer _tmpBimonthlyStartYear;
            if (_stmt.isNull(_columnIndexOfBimonthlyStartYear)) {
              _tmpBimonthlyStartYear = null;
            } else {
              _tmpBimonthlyStartYear = (int) (_stmt.getLong(_columnIndexOfBimonthlyStartYear));
            }
            final long _tmpSpecificDate;
            _tmpSpecificDate = _stmt.getLong(_columnIndexOfSpecificDate);
            final String _tmpShiftConfig;
            _tmpShiftConfig = _stmt.getText(_columnIndexOfShiftConfig);
            final String _tmpMultipleTimes;
            _tmpMultipleTimes = _stmt.getText(_columnIndexOfMultipleTimes);
            final boolean _tmpSkipHoliday;
            final int _tmp_7;
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfSkipHoliday));
            _tmpSkipHoliday = _tmp_7 != 0;
            final int _tmpBackgroundResId;
            _tmpBackgroundResId = (int) (_stmt.getLong(_columnIndexOfBackgroundResId));
            final String _tmpNote;
            _tmpNote = _stmt.getText(_columnIndexOfNote);
            final boolean _tmpHistoryAutoDeleteEnabled;
            final int _tmp_8;
            _tmp_8 = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteEnabled));
            _tmpHistoryAutoDeleteEnabled = _tmp_8 != 0;
            final int _tmpHistoryAutoDeleteHours;
            _tmpHistoryAutoDeleteHours = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteHours));
            final boolean _tmpFadeInVolume;
            final int _tmp_9;
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfFadeInVolume));
            _tmpFadeInVolume = _tmp_9 != 0;
            final long _tmpSkipNextFiringDate;
            _tmpSkipNextFiringDate = _stmt.getLong(_columnIndexOfSkipNextFiringDate);
            final int _tmpRestScheduleId;
            _tmpRestScheduleId = (int) (_stmt.getLong(_columnIndexOfRestScheduleId));
            final String _tmpRestScheduleDates;
            _tmpRestScheduleDates = _stmt.getText(_columnIndexOfRestScheduleDates);
            final boolean _tmpRestScheduleEnabled;
            final int _tmp_10;
            _tmp_10 = (int) (_stmt.getLong(_columnIndexOfRestScheduleEnabled));
            _tmpRestScheduleEnabled = _tmp_10 != 0;
            final long _tmpGroupUid;
            _tmpGroupUid = _stmt.getLong(_columnIndexOfGroupUid);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
            _item = new AlarmEntity(_tmpId,_tmpHour,_tmpMinute,_tmpSecond,_tmpDeleteAfterDismiss,_tmpLabel,_tmpAlarmType,_tmpRepeatType,_tmpRepeatDays,_tmpIsEnabled,_tmpSnoozeEnabled,_tmpSnoozeIntervalMin,_tmpMaxSnoozeCount,_tmpCurrentSnoozeCount,_tmpRingtoneUri,_tmpCustomRingtoneName,_tmpVoiceSentenceId,_tmpVibrate,_tmpVolume,_tmpUseLunar,_tmpLunarMonth,_tmpLunarDay,_tmpAnniversaryStartYear,_tmpBimonthlyStartYear,_tmpSpecificDate,_tmpShiftConfig,_tmpMultipleTimes,_tmpSkipHoliday,_tmpBackgroundResId,_tmpNote,_tmpHistoryAutoDeleteEnabled,_tmpHistoryAutoDeleteHours,_tmpFadeInVolume,_tmpSkipNextFiringDate,_tmpRestScheduleId,_tmpRestScheduleDates,_tmpRestScheduleEnabled,_tmpGroupUid,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
  }

  // Reads at most one alarm and returns the entity, or null when no row has this id, or the
  // suspension marker while waiting.
  @Override
  public Object getAlarmById(final int id, final Continuation $completion) {
    final String _sql = "SELECT * FROM alarms WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      try {
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          // The id is bound before the first step, because the WHERE value must be set before the
          // query runs.
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, id);
          // The column lookup comes after binding but before step; it needs only the prepared
          // statement, not a current row.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
          final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
          final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
          final int _columnIndexOfDeleteAfterDismiss = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAfterDismiss");
          final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
          final int _columnIndexOfAlarmType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alarmType");
          final int _columnIndexOfRepeatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatType");
          final int _columnIndexOfRepeatDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatDays");
          final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
          final int _columnIndexOfSnoozeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeEnabled");
          final int _columnIndexOfSnoozeIntervalMin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeIntervalMin");
          final int _columnIndexOfMaxSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxSnoozeCount");
          final int _columnIndexOfCurrentSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentSnoozeCount");
          final int _columnIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtoneUri");
          final int _columnIndexOfCustomRingtoneName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customRingtoneName");
          final int _columnIndexOfVoiceSentenceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voiceSentenceId");
          final int _columnIndexOfVibrate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrate");
          final int _columnIndexOfVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "volume");
          final int _columnIndexOfUseLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useLunar");
          final int _columnIndexOfLunarMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarMonth");
          final int _columnIndexOfLunarDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarDay");
          final int _columnIndexOfAnniversaryStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversaryStartYear");
          final int _columnIndexOfBimonthlyStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bimonthlyStartYear");
          final int _columnIndexOfSpecificDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specificDate");
          final int _columnIndexOfShiftConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shiftConfig");
          final int _columnIndexOfMultipleTimes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "multipleTimes");
          final int _columnIndexOfSkipHoliday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipHoliday");
          final int _columnIndexOfBackgroundResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundResId");
          final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
          final int _columnIndexOfHistoryAutoDeleteEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteEnabled");
          final int _columnIndexOfHistoryAutoDeleteHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteHours");
          final int _columnIndexOfFadeInVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fadeInVolume");
          final int _columnIndexOfSkipNextFiringDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipNextFiringDate");
          final int _columnIndexOfRestScheduleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleId");
          final int _columnIndexOfRestScheduleDates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleDates");
          final int _columnIndexOfRestScheduleEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleEnabled");
          final int _columnIndexOfGroupUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupUid");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
          final AlarmEntity _result;
          // Only one step is taken, so if more than one row matched, only the first would be
          // mapped and the rest ignored without error.
          if (_stmt.step()) {
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            final int _tmpHour;
            _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
            final int _tmpMinute;
            _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
            final int _tmpSecond;
            _tmpSecond = (int) (_stmt.getLong(_columnIndexOfSecond));
            final boolean _tmpDeleteAfterDismiss;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_columnIndexOfDeleteAfterDismiss));
            _tmpDeleteAfterDismiss = _tmp != 0;
            final String _tmpLabel;
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
            final AlarmType _tmpAlarmType;
            final String _tmp_1;
            _tmp_1 = _stmt.getText(_columnIndexOfAlarmType);
            _tmpAlarmType = __converters.toAlarmType(_tmp_1);
            final RepeatType _tmpRepeatType;
            final String _tmp_2;
            _tmp_2 = _stmt.getText(_columnIndexOfRepeatType);
            _tmpRepeatType = __converters.toRepeatType(_tmp_2);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _stmt.getText(_columnIndexOfRepeatDays);
            final boolean _tmpIsEnabled;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
            _tmpIsEnabled = _tmp_3 != 0;
            final boolean _tmpSnoozeEnabled;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfSnoozeEnabled));
            _tmpSnoozeEnabled = _tmp_4 != 0;
            final int _tmpSnoozeIntervalMin;
            _tmpSnoozeIntervalMin = (int) (_stmt.getLong(_columnIndexOfSnoozeIntervalMin));
            final int _tmpMaxSnoozeCount;
            _tmpMaxSnoozeCount = (int) (_stmt.getLong(_columnIndexOfMaxSnoozeCount));
            final int _tmpCurrentSnoozeCount;
            _tmpCurrentSnoozeCount = (int) (_stmt.getLong(_columnIndexOfCurrentSnoozeCount));
            final String _tmpRingtoneUri;
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri);
            final String _tmpCustomRingtoneName;
            _tmpCustomRingtoneName = _stmt.getText(_columnIndexOfCustomRingtoneName);
            final int _tmpVoiceSentenceId;
            _tmpVoiceSentenceId = (int) (_stmt.getLong(_columnIndexOfVoiceSentenceId));
            final boolean _tmpVibrate;
            final int _tmp_5;
            _tmp_5 = (int) (_stmt.getLong(_columnIndexOfVibrate));
            _tmpVibrate = _tmp_5 != 0;
            final int _tmpVolume;
            _tmpVolume = (int) (_stmt.getLong(_columnIndexOfVolume));
            final boolean _tmpUseLunar;
            final int _tmp_6;
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfUseLunar));
            _tmpUseLunar = _tmp_6 != 0;
            final int _tmpLunarMonth;
            _tmpLunarMonth = (int) (_stmt.getLong(_columnIndexOfLunarMonth));
            final int _tmpLunarDay;
            _tmpLunarDay = (int) (_stmt.getLong(_columnIndexOfLunarDay));
            final Integer _tmpAnniversaryStartYear;
            if (_stmt.isNull(_columnIndexOfAnniversaryStartYear)) {
              _tmpAnniversaryStartYear = null;
            } else {
              _tmpAnniversaryStartYear = (int) (_stmt.getLong(_columnIndexOfAnniversaryStartYear));
            }
            final Integer _tmpBimonthlyStartYear;
            if (_stmt.isNull(_columnIndexOfBimonthlyStartYear)) {
              _tmpBimonthlyStartYear = null;
            } else {
              _tmpBimonthlyStartYear = (int) (_stmt.getLong(_columnIndexOfBimonthlyStartYear));
            }
            final long _tmpSpecificDate;
            _tmpSpecificDate = _stmt.getLong(_columnIndexOfSpecificDate);
            final String _tmpShiftConfig;
            _tmpShiftConfig = _stmt.getText(_columnIndexOfShiftConfig);
            final String _tmpMultipleTimes;
            _tmpMultipleTimes = _stmt.getText(_columnIndexOfMultipleTimes);
            final boolean _tmpSkipHoliday;
            final int _tmp_7;
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfSkipHoliday));
            _tmpSkipHoliday = _tmp_7 != 0;
            final int _tmpBackgroundResId;
            _tmpBackgroundResId = (int) (_stmt.getLong(_columnIndexOfBackgroundResId));
            final String _tmpNote;
            _tmpNote = _stmt.getText(_columnIndexOfNote);
            final boolean _tmpHistoryAutoDeleteEnabled;
            final int _tmp_8;
            _tmp_8 = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteEnabled));
            _tmpHistoryAutoDeleteEnabled = _tmp_8 != 0;
            final int _tmpHistoryAutoDeleteHours;
            _tmpHistoryAutoDeleteHours = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteHours));
            final boolean _tmpFadeInVolume;
            final int _tmp_9;
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfFadeInVolume));
            _tmpFadeInVolume = _tmp_9 != 0;
            final long _tmpSkipNextFiringDate;
            _tmpSkipNextFiringDate = _stmt.getLong(_columnIndexOfSkipNextFiringDate);
            final int _tmpRestScheduleId;
            _tmpRestScheduleId = (int) (_stmt.getLong(_columnIndexOfRestScheduleId));
            final String _tmpRestScheduleDates;
            _tmpRestScheduleDates = _stmt.getText(_columnIndexOfRestScheduleDates);
            final boolean _tmpRestScheduleEnabled;
            final int _tmp_10;
            _tmp_10 = (int) (_stmt.getLong(_columnIndexOfRestScheduleEnabled));
            _tmpRestScheduleEnabled = _tmp_10 != 0;
            final long _tmpGroupUid;
            _tmpGroupUid = _stmt.getLong(_columnIndexOfGroupUid);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
            _result = new AlarmEntity(_tmpId,_tmpHour,_tmpMinute,_tmpSecond,_tmpDeleteAfterDismiss,_tmpLabel,_tmpAlarmType,_tmpRepeatType,_tmpRepeatDays,_tmpIsEnabled,_tmpSnoozeEnabled,_tmpSnoozeIntervalMin,_tmpMaxSnoozeCount,_tmpCurrentSnoozeCount,_tmpRingtoneUri,_tmpCustomRingtoneName,_tmpVoiceSentenceId,_tmpVibrate,_tmpVolume,_tmpUseLunar,_tmpLunarMonth,_tmpLunarDay,_tmpAnniversaryStartYear,_tmpBimonthlyStartYear,_tmpSpecificDate,_tmpShiftConfig,_tmpMultipleTimes,_tmpSkipHoliday,_tmpBackgroundResId,_tmpNote,_tmpHistoryAutoDeleteEnabled,_tmpHistoryAutoDeleteHours,_tmpFadeInVolume,_tmpSkipNextFiringDate,_tmpRestScheduleId,_tmpRestScheduleDates,_tmpRestScheduleEnabled,_tmpGroupUid,_tmpCreatedAt);
          } else {
            // No matching row gives null, so callers must check the result before use; a deleted
            // alarm looks the same as one that never existed.
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
  }

  // Blocking twin of getAlarmById for callers that cannot suspend. It waits on the calling thread
  // and returns the entity, or null when the id has no row.
  @Override
  public AlarmEntity getAlarmByIdForScheduling(final int id) {
    final String _sql = "SELECT * FROM alarms WHERE id = ?";
    // performBlocking returns an untyped result, hence the cast; a null result passes the cast
    // without error.
    return (AlarmEntity) DBUtil.performBlocking(__db, true, false, (_connection) -> {
      try {
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, id);
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
          final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
          final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
          final int _columnIndexOfDeleteAfterDismiss = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAfterDismiss");
          final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
          final int _columnIndexOfAlarmType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alarmType");
          final int _columnIndexOfRepeatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatType");
          final int _columnIndexOfRepeatDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatDays");
          final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
          final int _columnIndexOfSnoozeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeEnabled");
          final int _columnIndexOfSnoozeIntervalMin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeIntervalMin");
          final int _columnIndexOfMaxSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxSnoozeCount");
          final int _columnIndexOfCurrentSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentSnoozeCount");
          final int _columnIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtoneUri");
          final int _columnIndexOfCustomRingtoneName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customRingtoneName");
          final int _columnIndexOfVoiceSentenceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voiceSentenceId");
          final int _columnIndexOfVibrate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrate");
          final int _columnIndexOfVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "volume");
          final int _columnIndexOfUseLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useLunar");
          final int _columnIndexOfLunarMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarMonth");
          final int _columnIndexOfLunarDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarDay");
          final int _columnIndexOfAnniversaryStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversaryStartYear");
          final int _columnIndexOfBimonthlyStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bimonthlyStartYear");
          final int _columnIndexOfSpecificDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specificDate");
          final int _columnIndexOfShiftConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shiftConfig");
          final int _columnIndexOfMultipleTimes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "multipleTimes");
          final int _columnIndexOfSkipHoliday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipHoliday");
          final int _columnIndexOfBackgroundResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundResId");
          final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
          final int _columnIndexOfHistoryAutoDeleteEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteEnabled");
          final int _columnIndexOfHistoryAutoDeleteHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteHours");
          final int _columnIndexOfFadeInVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fadeInVolume");
          final int _columnIndexOfSkipNextFiringDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipNextFiringDate");
          final int _columnIndexOfRestScheduleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleId");
          final int _columnIndexOfRestScheduleDates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleDates");
          final int _columnIndexOfRestScheduleEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleEnabled");
          final int _columnIndexOfGroupUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupUid");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
          final AlarmEntity _result;
          if (_stmt.step()) {
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            final int _tmpHour;
            _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
            final int _tmpMinute;
            _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
            final int _tmpSecond;
            _tmpSecond = (int) (_stmt.getLong(_columnIndexOfSecond));
            final boolean _tmpDeleteAfterDismiss;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_columnIndexOfDeleteAfterDismiss));
            _tmpDeleteAfterDismiss = _tmp != 0;
            final String _tmpLabel;
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
            final AlarmType _tmpAlarmType;
            final String _tmp_1;
            _tmp_1 = _stmt.getText(_columnIndexOfAlarmType);
            _tmpAlarmType = __converters.toAlarmType(_tmp_1);
            final RepeatType _tmpRepeatType;
            final String _tmp_2;
            _tmp_2 = _stmt.getText(_columnIndexOfRepeatType);
            _tmpRepeatType = __converters.toRepeatType(_tmp_2);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _stmt.getText(_columnIndexOfRepeatDays);
            final boolean _tmpIsEnabled;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
            _tmpIsEnabled = _tmp_3 != 0;
            final boolean _tmpSnoozeEnabled;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfSnoozeEnabled));
            _tmpSnoozeEnabled = _tmp_4 != 0;
            final int _tmpSnoozeIntervalMin;
            _tmpSnoozeIntervalMin = (int) (_stmt.getLong(_columnIndexOfSnoozeIntervalMin));
            final int _tmpMaxSnoozeCount;
            _tmpMaxSnoozeCount = (int) (_stmt.getLong(_columnIndexOfMaxSnoozeCount));
            final int _tmpCurrentSnoozeCount;
            _tmpCurrentSnoozeCount = (int) (_stmt.getLong(_columnIndexOfCurrentSnoozeCount));
            final String _tmpRingtoneUri;
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri);
            final String _tmpCustomRingtoneName;
            _tmpCustomRingtoneName = _stmt.getText(_columnIndexOfCustomRingtoneName);
            final int _tmpVoiceSentenceId;
            _tmpVoiceSentenceId = (int) (_stmt.getLong(_columnIndexOfVoiceSentenceId));
            final boolean _tmpVibrate;
            final int _tmp_5;
            _tmp_5 = (int) (_stmt.getLong(_columnIndexOfVibrate));
            _tmpVibrate = _tmp_5 != 0;
            final int _tmpVolume;
            _tmpVolume = (int) (_stmt.getLong(_columnIndexOfVolume));
            final boolean _tmpUseLunar;
            final int _tmp_6;
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfUseLunar));
            _tmpUseLunar = _tmp_6 != 0;
            final int _tmpLunarMonth;
            _tmpLunarMonth = (int) (_stmt.getLong(_columnIndexOfLunarMonth));
            final int _tmpLunarDay;
            _tmpLunarDay = (int) (_stmt.getLong(_columnIndexOfLunarDay));
            final Integer _tmpAnniversaryStartYear;
            if (_stmt.isNull(_columnIndexOfAnniversaryStartYear)) {
              _tmpAnniversaryStartYear = null;
            } else {
              _tmpAnniversaryStartYear = (int) (_stmt.getLong(_columnIndexOfAnniversaryStartYear));
            }
            final Integer _tmpBimonthlyStartYear;
            if (_stmt.isNull(_columnIndexOfBimonthlyStartYear)) {
              _tmpBimonthlyStartYear = null;
            } else {
              _tmpBimonthlyStartYear = (int) (_stmt.getLong(_columnIndexOfBimonthlyStartYear));
            }
            final long _tmpSpecificDate;
            _tmpSpecificDate = _stmt.getLong(_columnIndexOfSpecificDate);
            final String _tmpShiftConfig;
            _tmpShiftConfig = _stmt.getText(_columnIndexOfShiftConfig);
            final String _tmpMultipleTimes;
            _tmpMultipleTimes = _stmt.getText(_columnIndexOfMultipleTimes);
            final boolean _tmpSkipHoliday;
            final int _tmp_7;
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfSkipHoliday));
            _tmpSkipHoliday = _tmp_7 != 0;
            final int _tmpBackgroundResId;
            _tmpBackgroundResId = (int) (_stmt.getLong(_columnIndexOfBackgroundResId));
            final String _tmpNote;
            _tmpNote = _stmt.getText(_columnIndexOfNote);
            final boolean _tmpHistoryAutoDeleteEnabled;
            final int _tmp_8;
            _tmp_8 = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteEnabled));
            _tmpHistoryAutoDeleteEnabled = _tmp_8 != 0;
            final int _tmpHistoryAutoDeleteHours;
            _tmpHistoryAutoDeleteHours = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteHours));
            final boolean _tmpFadeInVolume;
            final int _tmp_9;
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfFadeInVolume));
            _tmpFadeInVolume = _tmp_9 != 0;
            final long _tmpSkipNextFiringDate;
            _tmpSkipNextFiringDate = _stmt.getLong(_columnIndexOfSkipNextFiringDate);
            final int _tmpRestScheduleId;
            _tmpRestScheduleId = (int) (_stmt.getLong(_columnIndexOfRestScheduleId));
            final String _tmpRestScheduleDates;
            _tmpRestScheduleDates = _stmt.getText(_columnIndexOfRestScheduleDates);
            final boolean _tmpRestScheduleEnabled;
            final int _tmp_10;
            _tmp_10 = (int) (_stmt.getLong(_columnIndexOfRestScheduleEnabled));
            _tmpRestScheduleEnabled = _tmp_10 != 0;
            final long _tmpGroupUid;
            _tmpGroupUid = _stmt.getLong(_columnIndexOfGroupUid);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
            _result = new AlarmEntity(_tmpId,_tmpHour,_tmpMinute,_tmpSecond,_tmpDeleteAfterDismiss,_tmpLabel,_tmpAlarmType,_tmpRepeatType,_tmpRepeatDays,_tmpIsEnabled,_tmpSnoozeEnabled,_tmpSnoozeIntervalMin,_tmpMaxSnoozeCount,_tmpCurrentSnoozeCount,_tmpRingtoneUri,_tmpCustomRingtoneName,_tmpVoiceSentenceId,_tmpVibrate,_tmpVolume,_tmpUseLunar,_tmpLunarMonth,_tmpLunarDay,_tmpAnniversaryStartYear,_tmpBimonthlyStartYear,_tmpSpecificDate,_tmpShiftConfig,_tmpMultipleTimes,_tmpSkipHoliday,_tmpBackgroundResId,_tmpNote,_tmpHistoryAutoDeleteEnabled,_tmpHistoryAutoDeleteHours,_tmpFadeInVolume,_tmpSkipNextFiringDate,_tmpRestScheduleId,_tmpRestScheduleDates,_tmpRestScheduleEnabled,_tmpGroupUid,_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    });
  }

  // Lists the alarms that use one voice sentence, ordered by hour and then minute. Passing 0
  // returns every alarm whose voiceSentenceId is 0, the value clearVoiceSentenceBinding writes
  // when it unbinds a sentence.
  @Override
  public Object getAlarmsByVoiceSentenceId(final int sentenceId, final Continuation $completion) {
    // Same hour-then-minute ordering as getAllAlarms, so alarms with equal hour and minute have no
    // fixed order among themselves.
    final String _sql = "SELECT * FROM alarms WHERE voiceSentenceId = ? ORDER BY hour ASC, minute ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      try {
        final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
        try {
          int _argIndex = 1;
          // The sentence id is the only bound value, at index 1.
          _stmt.bindLong(_argIndex, sentenceId);
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
          final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
          final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
          final int _columnIndexOfDeleteAfterDismiss = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAfterDismiss");
          final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
          final int _columnIndexOfAlarmType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alarmType");
          final int _columnIndexOfRepeatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatType");
          final int _columnIndexOfRepeatDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeatDays");
          final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
          final int _columnIndexOfSnoozeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeEnabled");
          final int _columnIndexOfSnoozeIntervalMin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snoozeIntervalMin");
          final int _columnIndexOfMaxSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxSnoozeCount");
          final int _columnIndexOfCurrentSnoozeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentSnoozeCount");
          final int _columnIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtoneUri");
          final int _columnIndexOfCustomRingtoneName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customRingtoneName");
          final int _columnIndexOfVoiceSentenceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voiceSentenceId");
          final int _columnIndexOfVibrate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrate");
          final int _columnIndexOfVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "volume");
          final int _columnIndexOfUseLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useLunar");
          final int _columnIndexOfLunarMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarMonth");
          final int _columnIndexOfLunarDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lunarDay");
          final int _columnIndexOfAnniversaryStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversaryStartYear");
          final int _columnIndexOfBimonthlyStartYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bimonthlyStartYear");
          final int _columnIndexOfSpecificDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specificDate");
          final int _columnIndexOfShiftConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shiftConfig");
          final int _columnIndexOfMultipleTimes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "multipleTimes");
          final int _columnIndexOfSkipHoliday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipHoliday");
          final int _columnIndexOfBackgroundResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundResId");
          final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
          final int _columnIndexOfHistoryAutoDeleteEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteEnabled");
          final int _columnIndexOfHistoryAutoDeleteHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyAutoDeleteHours");
          final int _columnIndexOfFadeInVolume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fadeInVolume");
          final int _columnIndexOfSkipNextFiringDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "skipNextFiringDate");
          final int _columnIndexOfRestScheduleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleId");
          final int _columnIndexOfRestScheduleDates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleDates");
          final int _columnIndexOfRestScheduleEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restScheduleEnabled");
          final int _columnIndexOfGroupUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupUid");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
          // An id that no alarm uses gives an empty list, not null.
          final List<AlarmEntity> _result = new ArrayList<AlarmEntity>();
          while (_stmt.step()) {
            final AlarmEntity _item;
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            final int _tmpHour;
            _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
            final int _tmpMinute;
            _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
            final int _tmpSecond;
            _tmpSecond = (int) (_stmt.getLong(_columnIndexOfSecond));
            final boolean _tmpDeleteAfterDismiss;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_columnIndexOfDeleteAfterDismiss));
            _tmpDeleteAfterDismiss = _tmp != 0;
            final String _tmpLabel;
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
            final AlarmType _tmpAlarmType;
            final String _tmp_1;
            _tmp_1 = _stmt.getText(_columnIndexOfAlarmType);
            _tmpAlarmType = __converters.toAlarmType(_tmp_1);
            final RepeatType _tmpRepeatType;
            final String _tmp_2;
            _tmp_2 = _stmt.getText(_columnIndexOfRepeatType);
            _tmpRepeatType = __converters.toRepeatType(_tmp_2);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _stmt.getText(_columnIndexOfRepeatDays);
            final boolean _tmpIsEnabled;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
            _tmpIsEnabled = _tmp_3 != 0;
            final boolean _tmpSnoozeEnabled;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfSnoozeEnabled));
            _tmpSnoozeEnabled = _tmp_4 != 0;
            final int _tmpSnoozeIntervalMin;
            _tmpSnoozeIntervalMin = (int) (_stmt.getLong(_columnIndexOfSnoozeIntervalMin));
            final int _tmpMaxSnoozeCount;
            _tmpMaxSnoozeCount = (int) (_stmt.getLong(_columnIndexOfMaxSnoozeCount));
            final int _tmpCurrentSnoozeCount;
            _tmpCurrentSnoozeCount = (int) (_stmt.getLong(_columnIndexOfCurrentSnoozeCount));
            final String _tmpRingtoneUri;
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri);
            final String _tmpCustomRingtoneName;
            _tmpCustomRingtoneName = _stmt.getText(_columnIndexOfCustomRingtoneName);
            final int _tmpVoiceSentenceId;
            _tmpVoiceSentenceId = (int) (_stmt.getLong(_columnIndexOfVoiceSentenceId));
            final boolean _tmpVibrate;
            final int _tmp_5;
            _tmp_5 = (int) (_stmt.getLong(_columnIndexOfVibrate));
            _tmpVibrate = _tmp_5 != 0;
            final int _tmpVolume;
            _tmpVolume = (int) (_stmt.getLong(_columnIndexOfVolume));
            final boolean _tmpUseLunar;
            final int _tmp_6;
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfUseLunar));
            _tmpUseLunar = _tmp_6 != 0;
            final int _tmpLunarMonth;
            _tmpLunarMonth = (int) (_stmt.getLong(_columnIndexOfLunarMonth));
            final int _tmpLunarDay;
            _tmpLunarDay = (int) (_stmt.getLong(_columnIndexOfLunarDay));
            final Integer _tmpAnniversaryStartYear;
            if (_stmt.isNull(_columnIndexOfAnniversaryStartYear)) {
              _tmpAnniversaryStartYear = null;
            } else {
              _tmpAnniversaryStartYear = (int) (_stmt.getLong(_columnIndexOfAnniversaryStartYear));
            }
            final Integer _tmpBimonthlyStartYear;
            if (_stmt.isNull(_columnIndexOfBimonthlyStartYear)) {
              _tmpBimonthlyStartYear = null;
            } else {
              _tmpBimonthlyStartYear = (int) (_stmt.getLong(_columnIndexOfBimonthlyStartYear));
            }
            final long _tmpSpecificDate;
            _tmpSpecificDate = _stmt.getLong(_columnIndexOfSpecificDate);
            final String _tmpShiftConfig;
            _tmpShiftConfig = _stmt.getText(_columnIndexOfShiftConfig);
            final String _tmpMultipleTimes;
            _tmpMultipleTimes = _stmt.getText(_columnIndexOfMultipleTimes);
            final boolean _tmpSkipHoliday;
            final int _tmp_7;
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfSkipHoliday));
            _tmpSkipHoliday = _tmp_7 != 0;
            final int _tmpBackgroundResId;
            _tmpBackgroundResId = (int) (_stmt.getLong(_columnIndexOfBackgroundResId));
            final String _tmpNote;
            _tmpNote = _stmt.getText(_columnIndexOfNote);
            final boolean _tmpHistoryAutoDeleteEnabled;
            final int _tmp_8;
            _tmp_8 = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteEnabled));
            _tmpHistoryAutoDeleteEnabled = _tmp_8 != 0;
            final int _tmpHistoryAutoDeleteHours;
            _tmpHistoryAutoDeleteHours = (int) (_stmt.getLong(_columnIndexOfHistoryAutoDeleteHours));
            final boolean _tmpFadeInVolume;
            final int _tmp_9;
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfFadeInVolume));
            _tmpFadeInVolume = _tmp_9 != 0;
            final long _tmpSkipNextFiringDate;
            _tmpSkipNextFiringDate = _stmt.getLong(_columnIndexOfSkipNextFiringDate);
            final int _tmpRestScheduleId;
            _tmpRestScheduleId = (int) (_stmt.getLong(_columnIndexOfRestScheduleId));
            final String _tmpRestScheduleDates;
            _tmpRestScheduleDates = _stmt.getText(_columnIndexOfRestScheduleDates);
            final boolean _tmpRestScheduleEnabled;
            final int _tmp_10;
            _tmp_10 = (int) (_stmt.getLong(_columnIndexOfRestScheduleEnabled));
            _tmpRestScheduleEnabled = _tmp_10 != 0;
            final long _tmpGroupUid;
            _tmpGroupUid = _stmt.getLong(_columnIndexOfGroupUid);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
            _item = new AlarmEntity(_tmpId,_tmpHour,_tmpMinute,_tmpSecond,_tmpDeleteAfterDismiss,_tmpLabel,_tmpAlarmType,_tmpRepeatType,_tmpRepeatDays,_tmpIsEnabled,_tmpSnoozeEnabled,_tmpSnoozeIntervalMin,_tmpMaxSnoozeCount,_tmpCurrentSnoozeCount,_tmpRingtoneUri,_tmpCustomRingtoneName,_tmpVoiceSentenceId,_tmpVibrate,_tmpVolume,_tmpUseLunar,_tmpLunarMonth,_tmpLunarDay,_tmpAnniversaryStartYear,_tmpBimonthlyStartYear,_tmpSpecificDate,_tmpShiftConfig,_tmpMultipleTimes,_tmpSkipHoliday,_tmpBackgroundResId,_tmpNote,_tmpHistoryAutoDeleteEnabled,_tmpHistoryAutoDeleteHours,_tmpFadeInVolume,_tmpSkipNextFiringDate,_tmpRestScheduleId,_tmpRestScheduleDates,_tmpRestScheduleEnabled,_tmpGroupUid,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw rethrowUnchecked(_e);
      }
    }, $completion);
  }

  // Holds the static query about required converters; the private constructor limits it to the one
  // instance in the Companion field.
  public static final class Companion {
    private Companion() {
    }

    /**
     * Empty because this class creates its own Converters instance with new instead of receiving
     * one from the database, so nothing has to be supplied from outside.
     */
    public final List<KClass<?>> getRequiredConverters() {
      return Collections.emptyList();
    }
  }
}
