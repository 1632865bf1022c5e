package com.lorrarex.alarm.data;

import java.util.List;

import unnamed.Continuation;
import unnamed.DatabaseDriver;
import unnamed.DatabaseHelper;
import unnamed.DefaultConstructorMarker;
import unnamed.EmptyList;
import unnamed.EntityInsertionAdapter;
import unnamed.KClass;
import unnamed.LiveData;
import unnamed.SupportStatement;

public final class AlarmRingEventDao_Impl implements AlarmRingEventDao {
  public static final Companion Companion = new Companion(null);

  private final DatabaseDriver __db;

  private final EntityInsertionAdapter<AlarmRingEvent> __insertAdapterOfAlarmRingEvent;

  public AlarmRingEventDao_Impl(final DatabaseDriver __db) {
    this.__db = __db;
    this.__insertAdapterOfAlarmRingEvent = new EntityInsertionAdapter<AlarmRingEvent>() {
      @Override
      public String createQuery() {
        // On a constraint conflict the row is skipped instead of failing, so recording the same
        // event again does not raise an error.
        return "INSERT OR IGNORE INTO `alarm_ring_events` (`eventKey`,`recordedAt`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportStatement statement,
          final AlarmRingEvent entity) {
        // bindString takes the value first and the index second.
        statement.bindString(entity.getEventKey(), 1);
        statement.bindLong(2, entity.getRecordedAt());
      }
    };
  }

  @Override
  public Object record(final AlarmRingEvent event, final Continuation<? super Long> $completion) {
    return DatabaseHelper.performTransaction($completion, __db, false, true, (_connection) -> {
      return __insertAdapterOfAlarmRingEvent.insertAndReturnId(_connection, event);
    });
  }

  @Override
  public LiveData<Long> observeTotal() {
    final String _sql = "SELECT COUNT(*) FROM alarm_ring_events";
    // The count is rerun each time alarm_ring_events is reported as changed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"alarm_ring_events"}, (_connection) -> {
      try {
        final SupportStatement _stmt = _connection.prepare(_sql);
        try {
          final Long _result;
          if (_stmt.step()) {
            final Long _tmp;
            // COUNT(*) always returns exactly one non-null row, so both null branches are never
            // taken for this query.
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
    // Blocking counterpart of observeTotal. It returns 0 if the query yields no row.
    return DatabaseHelper.performBlocking(__db, true, false, (_connection) -> {
      try {
        final SupportStatement _stmt = _connection.prepare(_sql);
        try {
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

    public final List<KClass> getRequiredConverters() {
      return EmptyList.INSTANCE;
    }
  }
}
