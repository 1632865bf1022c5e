/*
 * Records alarm ring events in the alarm_ring_events table and reports how many exist. record
 * writes through one insert adapter inside a transaction and delegates to the static recordEvent,
 * which takes the DAO and a connection explicitly. The total is read two ways: observeTotal
 * returns LiveData that re-runs the count whenever the table changes, and totalForReporting counts
 * once on the calling thread.
 */
package com.lorrarex.alarm.data;

import java.util.List;

import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Collections;
import androidx.room.EntityInsertAdapter;
import kotlin.reflect.KClass;
import androidx.lifecycle.LiveData;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class AlarmRingEventDao_Impl implements AlarmRingEventDao {
  public static final Companion Companion = new Companion(null);

  private final RoomDatabase __db;

  private final EntityInsertAdapter<AlarmRingEvent> __insertAdapterOfAlarmRingEvent;

  public AlarmRingEventDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAlarmRingEvent = new EntityInsertAdapter<AlarmRingEvent>() {
      @Override
      public String createQuery() {
        // OR IGNORE drops a row that breaks a table constraint instead of failing the write, so
        // the row already stored is kept.
        return "INSERT OR IGNORE INTO `alarm_ring_events` (`eventKey`,`recordedAt`) VALUES (?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final AlarmRingEvent entity) {
        statement.bindText(1, entity.getEventKey());
        statement.bindLong(2, entity.getRecordedAt());
      }
    };
  }

  @Override
  public Object record(final AlarmRingEvent event, final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> recordEvent(this, event, _connection), $completion);
  }

  /**
   * Uses the given connection as it is and opens no transaction of its own; record supplies one.
   */
  public static long recordEvent(AlarmRingEventDao_Impl impl, AlarmRingEvent event, SQLiteConnection connection) {
    return impl.__insertAdapterOfAlarmRingEvent.insertAndReturnId(connection, event);
  }

  @Override
  public LiveData<Long> observeTotal() {
    final String _sql = "SELECT COUNT(*) FROM alarm_ring_events";
    // Watching alarm_ring_events makes any write to that table re-run the count for active
    // observers; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"alarm_ring_events"}, false, (_connection) -> {
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          final Long _result;
          if (_stmt.step()) {
            final Long _tmp;
            // A NULL value or a missing row emits null rather than a number.
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    });
  }

  @Override
  public long totalForReporting() {
    final String _sql = "SELECT COUNT(*) FROM alarm_ring_events";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // No row gives 0, the same as an empty table.
          if (_stmt.step()) {
            return (_stmt.getLong(0));
          } else  {
            return 0L;
          }
        } finally {
          _stmt.close();
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    });
  }

  // Rethrows checked exceptions from the statement calls without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T)e;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(final DefaultConstructorMarker marker) {
      this();
    }

    public final List<KClass<?>> getRequiredConverters() {
      return Collections.emptyList();
    }
  }
}
