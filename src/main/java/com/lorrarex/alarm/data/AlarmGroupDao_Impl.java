/*
 * Stores alarm groups in the alarm_groups table and moves alarms between groups by writing
 * groupUid and isEnabled in the alarms table. Entity writes go through three adapters built once
 * in the constructor, each pairing an SQL string with a bind step, while the query methods prepare
 * their own SQL. Every write runs through DBUtil.performSuspending as a transaction on a writable
 * connection. getAllSync reads without a transaction, and hasReachedFreeLimit blocks the calling
 * thread instead of suspending.
 */
package com.lorrarex.alarm.data;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Collections;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import kotlin.reflect.KClass;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;

public final class AlarmGroupDao_Impl implements AlarmGroupDao {
  /**
   * Shared instance that reports which type converters this DAO needs; see getRequiredConverters.
   */
  public static final Companion Companion = new Companion(null);

  private final RoomDatabase __db;

  private final EntityInsertAdapter<AlarmGroupEntity> __insertAdapterOfAlarmGroupEntity;

  private final EntityDeleteOrUpdateAdapter<AlarmGroupEntity> __deleteAdapterOfAlarmGroupEntity;

  private final EntityDeleteOrUpdateAdapter<AlarmGroupEntity> __updateAdapterOfAlarmGroupEntity;

  public AlarmGroupDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 4 follow the column list in createQuery, so adding a column means
    // changing both together.
    this.__insertAdapterOfAlarmGroupEntity = new EntityInsertAdapter<AlarmGroupEntity>() {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 gets a fresh key from SQLite
        // when id is the integer primary key; OR REPLACE deletes any row that conflicts and writes
        // this one in its place.
        return "INSERT OR REPLACE INTO `alarm_groups` (`id`,`uid`,`name`,`createdAt`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final AlarmGroupEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUid());
        statement.bindText(3, entity.getName());
        statement.bindLong(4, entity.getCreatedAt());
      }
    };
    // Matches on id alone, so the other fields of the passed entity are ignored.
    this.__deleteAdapterOfAlarmGroupEntity = new EntityDeleteOrUpdateAdapter<AlarmGroupEntity>() {
      @Override
      public String createQuery() {
        return "DELETE FROM `alarm_groups` WHERE `id` = ?";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final AlarmGroupEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAlarmGroupEntity = new EntityDeleteOrUpdateAdapter<AlarmGroupEntity>() {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement and undo its changes; an entity
        // whose id matches no row updates nothing.
        return "UPDATE OR ABORT `alarm_groups` SET `id` = ?,`uid` = ?,`name` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final AlarmGroupEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUid());
        statement.bindText(3, entity.getName());
        statement.bindLong(4, entity.getCreatedAt());
        // The fifth parameter is the WHERE id and gets the same id as the SET, so an update never
        // moves a row to a different key.
        statement.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public Object insert(final AlarmGroupEntity group, final Continuation<? super Long> $completion) {
    // Arguments are isReadOnly false and inTransaction true; the value returned is the inserted
    // row id.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfAlarmGroupEntity.insertAndReturnId(_connection, group);
    }, $completion);
  }

  @Override
  public Object update(final AlarmGroupEntity group, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfAlarmGroupEntity.handle(_connection, group);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final AlarmGroupEntity group, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfAlarmGroupEntity.handle(_connection, group);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Lists every group oldest first by createdAt; an empty table gives an empty list.
   */
  @Override
  public Object getAllSync(final Continuation<? super List<AlarmGroupEntity>> $completion) {
    final String _sql = "SELECT * FROM alarm_groups ORDER BY createdAt ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // Column positions are looked up once by name, so reading does not depend on the column
          // order of SELECT *; a missing column throws before any row is read.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
          final List<AlarmGroupEntity> _result = new ArrayList<AlarmGroupEntity>();
          while (_stmt.step()) {
            final AlarmGroupEntity _item;
            final int _tmpId;
            // Stored as a 64-bit integer but narrowed to int to fit the entity's id field.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            final long _tmpUid;
            _tmpUid = _stmt.getLong(_columnIndexOfUid);
            final String _tmpName;
            _tmpName = _stmt.getText(_columnIndexOfName);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
            _item = new AlarmGroupEntity(_tmpId,_tmpUid,_tmpName,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }, $completion);
  }

  /**
   * Example for ids [4, 9, 12] and groupUid 7: the SQL becomes UPDATE alarms SET groupUid = ?
   * WHERE id IN (?,?,?), with 7 bound at position 1 and 4, 9, 12 at positions 2, 3 and 4. An empty
   * list yields IN (), which SQLite treats as matching no rows.
   */
  @Override
  public Object assignAlarms(final List<Integer> alarmIds, final long groupUid,
      final Continuation<? super Unit> $completion) {
    // The SQL is built before the transaction starts because the number of placeholders depends on
    // the size of the list.
    final StringBuilder _sb = new StringBuilder();
    _sb.append("UPDATE alarms SET groupUid = ? WHERE id IN (");
    final int _inputSize = alarmIds.size();
    // One "?" per alarm id, separated by commas
    for (int _i = 0; _i < _inputSize; _i++) {
      _sb.append("?");
      if (_i < _inputSize - 1) {
        _sb.append(",");
      }
    }
    _sb.append(")");
    final String _sql = _sb.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // Position 1 holds groupUid, so the ids start at 2 and follow the same list order used
          // to write the placeholders.
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, groupUid);
          _argIndex = 2;
          for (int _item : alarmIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
          }
          // A single step runs the UPDATE; it returns no rows.
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }, $completion);
  }

  /**
   * Sets groupUid back to 0 on every alarm in the group; the alarm_groups row itself is left
   * untouched.
   */
  @Override
  public Object unassignAlarms(final long groupUid, final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE alarms SET groupUid = 0 WHERE groupUid = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, groupUid);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }, $completion);
  }

  /**
   * Enables or disables every alarm with this groupUid in one statement; a group with no alarms
   * changes nothing.
   */
  @Override
  public Object setGroupEnabled(final long groupUid, final boolean enabled,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE alarms SET isEnabled = ? WHERE groupUid = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // SQLite has no boolean type, so the flag is stored as 1 or 0.
          final int _tmp = enabled ? 1 : 0;
          _stmt.bindLong(_argIndex, _tmp);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, groupUid);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }, $completion);
  }

  /**
   * Runs on the calling thread and blocks it until the count returns, unlike the suspending
   * methods.
   */
  @Override
  public boolean hasReachedFreeLimit() {
    final String _sql = "SELECT COUNT(*) FROM alarm_groups";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // COUNT(*) always yields one row; a count equal to FREE_GROUP_LIMIT already returns true,
        // not only a count above it.
        return _stmt.step() && _stmt.getLong(0) >= AlarmGroupDao.FREE_GROUP_LIMIT;
      } finally {
        _stmt.close();
      }
    });
  }

  // Rethrows checked exceptions from the statement calls without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    // Never returns normally; the RuntimeException return type only lets callers write throw
    // rethrow(e).
    throw (T)e;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(final DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Empty because every column bound here is an integer or text, and those need no type
     * converter.
     */
    public final List<KClass<?>> getRequiredConverters() {
      return Collections.emptyList();
    }
  }
}
