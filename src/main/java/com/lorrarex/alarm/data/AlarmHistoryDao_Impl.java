/*
 * Implements AlarmHistoryDao over the alarm_history table by routing every public method through
 * Room's DBUtil, InvalidationTracker or FlowUtil, which supplies an SQLiteConnection to a lambda.
 * Each lambda calls a static run helper that fixes the SQL text, and that helper passes the text
 * to a private worker that binds arguments, steps the statement and maps rows into
 * AlarmHistoryEntity objects. Every write runs with a writable connection inside a transaction,
 * while every read uses a read-only connection outside one. The LiveData and Flow readers re-run
 * their query whenever Room reports a change to alarm_history. Instance state is just the database
 * handle and one insert adapter, both set in the constructor and final.
 */
package com.lorrarex.alarm.data;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.Collections;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.Flow;


/**
 * Public methods come in three shapes: suspending ones take a Continuation and return a boxed
 * result or the suspension marker, blocking ones run on the calling thread, and observable ones
 * return LiveData or Flow that re-query on table changes.
 */
public final class AlarmHistoryDao_Impl implements AlarmHistoryDao {
   /**
    * Single shared instance, created in the static initializer below; it exposes only the list of
    * type converters this implementation needs.
    */
   public static final Companion Companion;
   /**
    * Every public method hands this handle to DBUtil, the invalidation tracker or FlowUtil, so all
    * SQL here runs on connections and transactions managed by this database.
    */
   private final RoomDatabase database;
   /**
    * Shared by insert, insertAll and insertForRecovery, so all three write rows with the same
    * INSERT OR REPLACE statement and the same binding order.
    */
   private final EntityInsertAdapter<AlarmHistoryEntity> insertAdapter;

   public AlarmHistoryDao_Impl(RoomDatabase database) {
      this.database = database;
      // bind fills parameters 1 to 12 in exactly the order of the column list in createQuery;
      // adding, removing or reordering a column means changing both places together or values land
      // in the wrong columns.
      this.insertAdapter = new EntityInsertAdapter<AlarmHistoryEntity>() {
         @Override
         public void bind(SQLiteStatement statement, AlarmHistoryEntity entity) {
            // The id is always bound, even when it is 0; the SQL wraps this parameter in nullif,
            // so a zero id reaches the table as NULL.
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getAlarmId());
            statement.bindText(3, entity.getLabel());
            statement.bindText(4, entity.getAlarmTypeName());
            statement.bindLong(5, entity.getScheduledTime());
            statement.bindText(6, entity.getStatus());
            statement.bindText(7, entity.getNote());
            // SQLite has no boolean type, so the flag is stored as 1 or 0; the row readers below
            // turn any nonzero value back into true.
            statement.bindLong(8, (long)(entity.isMissedRetry() ? 1 : 0));
            statement.bindLong(9, entity.getCreatedAt());
            statement.bindLong(10, entity.getCleanupAt());
            statement.bindLong(11, entity.getRootScheduledTime());
            statement.bindLong(12, (long)(entity.isMissedRead() ? 1 : 0));
         }

         @Override
         public String createQuery() {
            // nullif(?, 0) turns id 0 into NULL, letting the database choose the key for a new
            // row. OR REPLACE makes a conflicting row, such as one that already has id 5 when an
            // entity with id 5 is saved, be removed and replaced whole rather than fail.
            return "INSERT OR REPLACE INTO `alarm_history` (`id`,`alarmId`,`label`,`alarmTypeName`,`scheduledTime`,`status`,`note`,`isMissedRetry`,`createdAt`,`cleanupAt`,`rootScheduledTime`,`isMissedRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
   }

   /**
    * Parameter order here is (type, showAll, cutoff), while the public getHistoryByTypeForDisplay
    * takes (typeName, cutoff, showAll); the lambda there reorders them. Results are newest
    * scheduledTime first and capped at 300 rows.
    */
   public static List runGetHistoryByTypeForDisplay(String type, boolean showAll, long cutoff, SQLiteConnection connection) {
      return getHistoryByTypeForDisplay$lambda$11("\n        SELECT * FROM alarm_history\n        WHERE alarmTypeName = ?\n          AND (? = 1 OR cleanupAt = 0 OR cleanupAt > ?)\n        ORDER BY scheduledTime DESC LIMIT 300\n    ",
            type, showAll, cutoff, connection);
   }

   /**
    * Same statement as runUpdateStatus: it sets status with no check on the current value. An id
    * that matches no row changes nothing and raises no error.
    */
   public static Unit runUpdateStatusForRecovery(String status, long id, SQLiteConnection connection) {
      return updateStatusForRecovery$lambda$25("UPDATE alarm_history SET status = ? WHERE id = ?", status, id, connection);
   }

   /**
    * Returns every row whose status is MISSED or CONFIRMED, with no ORDER BY, so callers must not
    * rely on the order of the list.
    */
   public static List runGetBadgeRecords(SQLiteConnection connection) {
      return getBadgeRecords$lambda$4("SELECT * FROM alarm_history WHERE status IN ('MISSED', 'CONFIRMED')", connection);
   }

   /**
    * Deletes only rows where both status and alarmTypeName equal the arguments; a row matching
    * just one of them is kept.
    */
   public static Unit runClearByStatusAndType(String status, String type, SQLiteConnection connection) {
      return clearByStatusAndType$lambda$31("DELETE FROM alarm_history WHERE status = ? AND alarmTypeName = ?", status, type,
            connection);
   }

   /**
    * Exact match on alarmTypeName with no ordering; an unknown type yields an empty list.
    */
   public static List runGetByTypeList(String type, SQLiteConnection connection) {
      return getByTypeList$lambda$17("SELECT * FROM alarm_history WHERE alarmTypeName = ?", type, connection);
   }

   /**
    * Looks up one row by its primary key and returns null when none exists; it shares its mapping
    * with getRecordById but is reached through a blocking public method.
    */
   public static AlarmHistoryEntity runGetRecordByIdForRecovery(long id, SQLiteConnection connection) {
      return getRecordByIdForRecovery$lambda$7("SELECT * FROM alarm_history WHERE id = ?", id, connection);
   }

   /**
    * Takes an int id while the lookups and status updates take a long; the worker widens it to
    * long before binding.
    */
   public static Unit runDeleteById(int id, SQLiteConnection connection) {
      return deleteById$lambda$32("DELETE FROM alarm_history WHERE id = ?", id, connection);
   }

   /**
    * Same visibility filter as the other display queries, keyed on status. For example, with
    * showAll false and cutoff 1000, a row with cleanupAt 900 is hidden, while rows with cleanupAt
    * 0 or 1200 are shown.
    */
   public static List runGetHistoryByStatusForDisplay(String status, boolean showAll, long cutoff, SQLiteConnection connection) {
      return getHistoryByStatusForDisplay$lambda$10("\n        SELECT * FROM alarm_history\n        WHERE status = ?\n          AND (? = 1 OR cleanupAt = 0 OR cleanupAt > ?)\n        ORDER BY scheduledTime DESC LIMIT 300\n    ",
            status, showAll, cutoff, connection);
   }

   /**
    * cleanupAt > 0 spares rows whose cleanupAt is 0. With now = 2000, rows with cleanupAt 1999 or
    * 2000 are deleted, and rows with 2001 or 0 stay.
    */
   public static Unit runDeleteExpiredByCleanupAt(long now, SQLiteConnection connection) {
      return deleteExpiredByCleanupAt$lambda$27("DELETE FROM alarm_history WHERE cleanupAt > 0 AND cleanupAt <= ?", now,
            connection);
   }

   /**
    * Removes every row with the given status regardless of type.
    */
   public static Unit runClearByStatus(String status, SQLiteConnection connection) {
      return clearByStatus$lambda$29("DELETE FROM alarm_history WHERE status = ?", status, connection);
   }

   /**
    * Runs a statement that has no parameters, so a single step executes it; every worker below
    * follows the same prepare, bind, step, close pattern.
    */
   private static final Unit clearAll$lambda$28(String sql, SQLiteConnection connection) {
      try {
         // prepare sits outside the inner try: if it throws there is no statement to close, and
         // the outer catch rethrows the failure.
         SQLiteStatement statement = connection.prepare(sql);
         try {
            // For DELETE and UPDATE one step runs the whole statement; its boolean result is
            // ignored because no rows come back.
            statement.step();
         } finally {
            // Closing in finally releases the prepared statement even when step throws, so a
            // failed write does not leave the statement open on the connection.
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         // The caught throwable is passed on unchanged rather than wrapped, so callers see the
         // original SQLite or runtime exception type.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Binds the status as text at position 1; the SQL compares it with = on the status column, so
    * the match is exact and case-sensitive under SQLite's default collation.
    */
   private static final Unit clearByStatus$lambda$29(String sql, String status, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.bindText(1, status);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static final Unit clearByStatusAndType$lambda$31(String sql, String status, String type, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.bindText(1, status);
            statement.bindText(2, type);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static final Unit clearByType$lambda$30(String sql, String type, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.bindText(1, type);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Sets MISSED rows of one alarm to CONFIRMED when their group time equals scheduledTime. Rows
    * already CONFIRMED or in any other status are untouched.
    */
   private static final Unit confirmMissedGroup$lambda$21(String sql, int alarmId, long scheduledTime, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         // SQLiteStatement binds integers only as long, so the int alarm id is widened first; no
         // value is lost by this.
         long alarmIdValue = alarmId;
         try {
            statement.bindLong(1, alarmIdValue);
            statement.bindLong(2, scheduledTime);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Counts rows in the same group that confirmMissedGroup updates, but only those already
    * CONFIRMED; calling this after confirmMissedGroup counts that group's rows, including the ones
    * it just changed.
    */
   private static final int countConfirmedGroup$lambda$5(String sql, int alarmId, long scheduledTime, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         long alarmIdValue = alarmId;
         try {
            statement.bindLong(1, alarmIdValue);
            statement.bindLong(2, scheduledTime);
            // COUNT(*) always yields one row even when nothing matches, so the normal result is
            // that row's value; the 0 fallback covers a step that returns no row. The long count
            // is cast to int.
            return statement.step() ? (int) statement.getLong(0) : 0;
         } finally {
            statement.close();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Counts rows of one alarm scheduled strictly after the given time, whatever their status or
    * isMissedRetry flag. With scheduledTime 1000, a row at 1000 is not counted and one at 1001 is.
    */
   private static final int countLaterOccurrencesForRecovery$lambda$8(String sql, int alarmId, long scheduledTime, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         long alarmIdValue = alarmId;
         try {
            statement.bindLong(1, alarmIdValue);
            statement.bindLong(2, scheduledTime);
            return statement.step() ? (int) statement.getLong(0) : 0;
         } finally {
            statement.close();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Counts rows for one alarm at exactly this scheduledTime, leaving out rows whose isMissedRetry
    * is 1, so retry entries do not add to the count.
    */
   private static final int countOccurrenceForRecovery$lambda$14(String sql, int alarmId, long scheduledTime, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         long alarmIdValue = alarmId;
         try {
            statement.bindLong(1, alarmIdValue);
            statement.bindLong(2, scheduledTime);
            return statement.step() ? (int) statement.getLong(0) : 0;
         } finally {
            statement.close();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Changes status to SNOOZED only when the row is currently MISSED; a row that is CONFIRMED or
    * in any other status keeps its value.
    */
   public static Unit runMarkSnoozedIfUnconfirmed(long id, SQLiteConnection connection) {
      return markSnoozedIfUnconfirmed$lambda$22("UPDATE alarm_history SET status = 'SNOOZED' WHERE id = ? AND status = 'MISSED'",
            id, connection);
   }

   /**
    * Deletes at most one row, since id is the key the insert adapter writes; a missing id deletes
    * nothing.
    */
   private static final Unit deleteById$lambda$32(String sql, int id, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         long idValue = id;
         try {
            statement.bindLong(1, idValue);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Binds the caller's current time once; the comparison is done by SQLite over the whole table
    * in one statement.
    */
   private static final Unit deleteExpiredByCleanupAt$lambda$27(String sql, long now, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.bindLong(1, now);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Uses createdAt with a strict less-than. With cutoff 5000, a row created at 4999 is deleted
    * and one created at 5000 is kept; cleanupAt plays no part here.
    */
   private static final Unit deleteOlderThan$lambda$26(String sql, long cutoff, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.bindLong(1, cutoff);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Static helpers cannot reach the instance field insertAdapter, so the DAO instance is passed
    * in explicitly.
    */
   public static long runInsertForRecovery(AlarmHistoryDao_Impl impl, AlarmHistoryEntity entity, SQLiteConnection connection) {
      return insertForRecovery$lambda$1(impl, entity, connection);
   }

   /**
    * Deletes every row whose alarmTypeName equals the argument, across all statuses.
    */
   public static Unit runClearByType(String type, SQLiteConnection connection) {
      return clearByType$lambda$30("DELETE FROM alarm_history WHERE alarmTypeName = ?", type, connection);
   }

   /**
    * The filter isMissedRetry = 0 is part of the SQL text, so callers cannot count retry rows
    * through this method.
    */
   public static int runCountOccurrenceForRecovery(int alarmId, long scheduledTime, SQLiteConnection connection) {
      return countOccurrenceForRecovery$lambda$14("SELECT COUNT(*) FROM alarm_history WHERE alarmId = ? AND scheduledTime = ? AND isMissedRetry = 0",
            alarmId, scheduledTime, connection);
   }

   /**
    * Unlike the other display workers, this one has no status or type filter, so only two
    * parameters are bound: the showAll flag and the cutoff, named now here.
    */
   private static final List getAllHistoryForDisplay$lambda$9(String sql, boolean showAll, long now, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         // The SQL tests "? = 1", so showAll must be bound as exactly 1 or 0; true makes every row
         // pass the cleanup filter.
         long showAllValue = (long) (showAll ? 1 : 0);
         ArrayList list;
         try {
            statement.bindLong(1, showAllValue);
            statement.bindLong(2, now);
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // fails with an exception if the table no longer has a column of that name.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            // The list is created before stepping, so a query that matches no rows returns an
            // empty list, never null.
            list = new ArrayList<>();
            while (statement.step()) {
               // id and alarmId are stored as integers but read as long and cast to int, which
               // keeps only the low 32 bits of larger values.
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               // Any nonzero stored value reads as true, matching how the insert adapter writes 1
               // for true.
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               // Arguments follow the entity constructor's order, which mirrors the column order
               // used by the insert adapter.
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reads the whole table with no filter, ordering or limit, so the list grows with the table.
    */
   private static final List getAllList$lambda$15(String sql, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Binds alarmId, start and end in the order of the three placeholders; BETWEEN includes both
    * ends, so rows at exactly start or end are returned.
    */
   private static final List getAllRecordsInWindow$lambda$19(String sql, int targetAlarmId, long start, long end, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         long targetAlarmIdValue = targetAlarmId;
         ArrayList list;
         try {
            statement.bindLong(1, targetAlarmIdValue);
            statement.bindLong(2, start);
            statement.bindLong(3, end);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Same mapping as the others over the badge query; it returns a one-time snapshot, while
    * observeBadgeRecords below runs the same SQL as a Flow.
    */
   private static final List getBadgeRecords$lambda$4(String sql, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Two text parameters, status then type, in the order of the placeholders in the SQL passed by
    * runGetByStatusAndTypeList.
    */
   private static final List getByStatusAndTypeList$lambda$18(String sql, String statusFilter, String typeFilter, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            statement.bindText(1, statusFilter);
            statement.bindText(2, typeFilter);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * One text parameter for status; the result has no defined order since the SQL has no ORDER BY.
    */
   private static final List getByStatusList$lambda$16(String sql, String statusFilter, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            statement.bindText(1, statusFilter);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * One text parameter for alarmTypeName; shares the twelve-column mapping with every other row
    * reader.
    */
   private static final List getByTypeList$lambda$17(String sql, String typeFilter, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            statement.bindText(1, typeFilter);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Maps a single-column result, so it reads column 0 directly instead of looking up indices by
    * name.
    */
   private static final List getDistinctTypes$lambda$13(String sql, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            list = new ArrayList<>();
            while (statement.step()) {
               // Each step yields one distinct alarmTypeName; the SQL sorts them, so the list
               // comes back in ascending text order.
               list.add(statement.getText(0));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Four parameters are bound in SQL order: status, type, the showAll flag as 1 or 0, then the
    * cutoff (named now here).
    */
   private static final List getHistoryByStatusAndTypeForDisplay$lambda$12(String sql, String statusFilter, String typeFilter, boolean showAll,
         long now, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            statement.bindText(1, statusFilter);
            statement.bindText(2, typeFilter);
            statement.bindLong(3, (long) (showAll ? 1 : 0));
            statement.bindLong(4, now);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Three parameters: status, the showAll flag and the cutoff; LIMIT 300 in the SQL caps the
    * list, keeping the newest scheduledTime values.
    */
   private static final List getHistoryByStatusForDisplay$lambda$10(String sql, String statusFilter, boolean showAll, long now, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            statement.bindText(1, statusFilter);
            statement.bindLong(2, (long) (showAll ? 1 : 0));
            statement.bindLong(3, now);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Same as the status variant but keyed on alarmTypeName; with showAll true every matching row,
    * up to 300, is returned whatever its cleanupAt.
    */
   private static final List getHistoryByTypeForDisplay$lambda$11(String sql, String typeFilter, boolean showAll, long now, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            statement.bindText(1, typeFilter);
            statement.bindLong(2, (long) (showAll ? 1 : 0));
            statement.bindLong(3, now);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the row with the given id, or null when none exists; the id is passed as a long here.
    */
   private static final AlarmHistoryEntity getRecordById$lambda$6(String sql, long recordId, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         AlarmHistoryEntity entity;
         try {
            statement.bindLong(1, recordId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            // Uses if instead of while because an id lookup yields at most one row; any further
            // rows would be ignored.
            if (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               entity = new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead);
            } else {
               // A missing record gives null rather than an exception, so callers must check the
               // result.
               entity = null;
            }
         } finally {
            statement.close();
         }
         return entity;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Mapping identical to getRecordById's worker; only the calling path differs, a blocking one
    * rather than a suspending one.
    */
   private static final AlarmHistoryEntity getRecordByIdForRecovery$lambda$7(String sql, long recordId, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         AlarmHistoryEntity entity;
         try {
            statement.bindLong(1, recordId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            if (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               entity = new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead);
            } else {
               entity = null;
            }
         } finally {
            statement.close();
         }
         return entity;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Argument order is (note, id) here, the reverse of the public updateNote(id, note); the
    * returned int is passed back to the caller as the method's result.
    */
   public static int runUpdateNote(String note, int id, SQLiteConnection connection) {
      return updateNote$lambda$23("UPDATE alarm_history SET note = ? WHERE id = ?", note, id, connection);
   }

   /**
    * No ORDER BY in this SQL, so records within the window come back in whatever order SQLite
    * produces.
    */
   public static List runGetAllRecordsInWindow(int alarmId, long start, long end, SQLiteConnection connection) {
      return getAllRecordsInWindow$lambda$19("\n        SELECT * FROM alarm_history\n        WHERE alarmId = ?\n          AND scheduledTime BETWEEN ? AND ?\n    ",
            alarmId, start, end, connection);
   }

   /**
    * insertAndReturnId returns the row id SQLite assigned or used, so an entity saved with id 0
    * comes back with its new key.
    */
   private static final long insert$lambda$0(AlarmHistoryDao_Impl impl, AlarmHistoryEntity entity, SQLiteConnection connection) {
      return impl.insertAdapter.insertAndReturnId(connection, entity);
   }

   /**
    * Inserts each element of the list through the shared adapter; the whole batch runs inside the
    * transaction opened by insertAll, so a failure partway rolls back earlier rows in the same
    * call.
    */
   private static final Unit insertAll$lambda$2(AlarmHistoryDao_Impl impl, List list, SQLiteConnection connection) {
      impl.insertAdapter.insert(connection, list);
      return Unit.INSTANCE;
   }

   /**
    * Same operation as the insert worker, reached through a blocking method instead of a
    * suspending one.
    */
   private static final long insertForRecovery$lambda$1(AlarmHistoryDao_Impl impl, AlarmHistoryEntity entity, SQLiteConnection connection) {
      return impl.insertAdapter.insertAndReturnId(connection, entity);
   }

   /**
    * Same SQL as runGetBadgeRecords; FlowUtil calls this again each time alarm_history changes.
    */
   public static List runObserveBadgeRecords(SQLiteConnection connection) {
      return observeBadgeRecords$lambda$3("SELECT * FROM alarm_history WHERE status IN ('MISSED', 'CONFIRMED')", connection);
   }

   /**
    * A DELETE with no WHERE clause removes every row in the table.
    */
   public static Unit runClearAll(SQLiteConnection connection) {
      return clearAll$lambda$28("DELETE FROM alarm_history", connection);
   }

   /**
    * Passes the long id straight to the worker, which binds it at position 1.
    */
   public static AlarmHistoryEntity runGetRecordById(long id, SQLiteConnection connection) {
      return getRecordById$lambda$6("SELECT * FROM alarm_history WHERE id = ?", id, connection);
   }

   /**
    * The DAO instance is passed for the same reason as in runInsertForRecovery: the adapter is an
    * instance field.
    */
   public static Unit runInsertAll(AlarmHistoryDao_Impl impl, List list, SQLiteConnection connection) {
      return insertAll$lambda$2(impl, list, connection);
   }

   /**
    * No parameters are bound; the SQL limits the update to MISSED rows that still have
    * isMissedRead 0, so running it twice changes nothing the second time.
    */
   private static final Unit markAllMissedRead$lambda$20(String sql, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Binds only the id; the status condition lives in the SQL text, so a row that is not MISSED is
    * left alone.
    */
   private static final Unit markSnoozedIfUnconfirmed$lambda$22(String sql, long id, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.bindLong(1, id);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Unconditional status write for one id; compare runMarkSnoozedIfUnconfirmed, which only writes
    * when the row is MISSED.
    */
   public static Unit runUpdateStatus(String status, long id, SQLiteConnection connection) {
      return updateStatus$lambda$24("UPDATE alarm_history SET status = ? WHERE id = ?", status, id, connection);
   }

   /**
    * Feeds the unfiltered SELECT to the row mapper.
    */
   public static List runGetAllList(SQLiteConnection connection) {
      return getAllList$lambda$15("SELECT * FROM alarm_history", connection);
   }

   /**
    * Same mapping as getBadgeRecords' worker; Room's Flow calls it on each emission rather than
    * once.
    */
   private static final List observeBadgeRecords$lambda$3(String sql, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList list;
         try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int alarmIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmId");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int alarmTypeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmTypeName");
            int scheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scheduledTime");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int noteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int isMissedRetryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRetry");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int cleanupAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanupAt");
            int rootScheduledTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rootScheduledTime");
            int isMissedReadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isMissedRead");
            list = new ArrayList<>();
            while (statement.step()) {
               int id = (int) statement.getLong(idIndex);
               int alarmId = (int) statement.getLong(alarmIdIndex);
               String label = statement.getText(labelIndex);
               String alarmTypeName = statement.getText(alarmTypeNameIndex);
               long scheduledTime = statement.getLong(scheduledTimeIndex);
               String status = statement.getText(statusIndex);
               String note = statement.getText(noteIndex);
               boolean isMissedRetry = (int) statement.getLong(isMissedRetryIndex) != 0;
               long createdAt = statement.getLong(createdAtIndex);
               long cleanupAt = statement.getLong(cleanupAtIndex);
               long rootScheduledTime = statement.getLong(rootScheduledTimeIndex);
               boolean isMissedRead = (int) statement.getLong(isMissedReadIndex) != 0;
               list.add(new AlarmHistoryEntity(id, alarmId, label, alarmTypeName, scheduledTime, status, note, isMissedRetry, createdAt, cleanupAt, rootScheduledTime, isMissedRead));
            }
         } finally {
            statement.close();
         }
         return list;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Fixes the strict scheduledTime > ? condition for the later-occurrence count.
    */
   public static int runCountLaterOccurrencesForRecovery(int alarmId, long scheduledTime, SQLiteConnection connection) {
      return countLaterOccurrencesForRecovery$lambda$8("SELECT COUNT(*) FROM alarm_history WHERE alarmId = ? AND scheduledTime > ?",
            alarmId, scheduledTime, connection);
   }

   /**
    * Only rows that are MISSED and not yet read are updated; rows with other statuses keep their
    * isMissedRead value.
    */
   public static Unit runMarkAllMissedRead(SQLiteConnection connection) {
      return markAllMissedRead$lambda$20("UPDATE alarm_history SET isMissedRead = 1 WHERE status = 'MISSED' AND isMissedRead = 0",
            connection);
   }

   /**
    * Delegates to the insert worker with this DAO so the shared adapter is used.
    */
   public static long runInsert(AlarmHistoryDao_Impl impl, AlarmHistoryEntity entity, SQLiteConnection connection) {
      return insert$lambda$0(impl, entity, connection);
   }

   /**
    * The CASE picks rootScheduledTime when it is positive and scheduledTime otherwise. With
    * scheduledTime = 1000, a row at 1500 with root 1000 and a row at 1000 with root 0 both count;
    * a row at 1000 with root 700 does not.
    */
   public static int runCountConfirmedGroup(int alarmId, long scheduledTime, SQLiteConnection connection) {
      return countConfirmedGroup$lambda$5("\n        SELECT COUNT(*) FROM alarm_history WHERE alarmId = ? AND status = 'CONFIRMED'\n          AND (CASE WHEN rootScheduledTime > 0 THEN rootScheduledTime ELSE scheduledTime END) = ?\n    ",
            alarmId, scheduledTime, connection);
   }

   /**
    * DISTINCT removes repeated type names, and ORDER BY sorts them, before any row reaches Java.
    */
   public static List runGetDistinctTypes(SQLiteConnection connection) {
      return getDistinctTypes$lambda$13("SELECT DISTINCT alarmTypeName FROM alarm_history ORDER BY alarmTypeName", connection);
   }

   /**
    * The filter keeps a row when showAll is 1, or cleanupAt is 0, or cleanupAt is later than
    * cutoff; output is newest scheduledTime first, capped at 300.
    */
   public static List runGetAllHistoryForDisplay(boolean showAll, long cutoff, SQLiteConnection connection) {
      return getAllHistoryForDisplay$lambda$9("\n        SELECT * FROM alarm_history\n        WHERE (? = 1 OR cleanupAt = 0 OR cleanupAt > ?)\n        ORDER BY scheduledTime DESC LIMIT 300\n    ",
            showAll, cutoff, connection);
   }

   /**
    * Writes the note for one id, then returns the change count described below instead of Unit.
    */
   private static final int updateNote$lambda$23(String sql, String note, int id, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.bindText(1, note);
            // The int id is widened to long by the bindLong call itself.
            statement.bindLong(2, id);
            statement.step();
            // This is the only writer here that returns a count instead of Unit. The value comes
            // from SQLiteConnectionUtil.getTotalChangedRows and is read before the statement is closed.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
         } finally {
            statement.close();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Binds status text first and id second, matching the order of the two placeholders in the
    * UPDATE.
    */
   private static final Unit updateStatus$lambda$24(String sql, String status, long id, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.bindText(1, status);
            statement.bindLong(2, id);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Body identical to updateStatus' worker; it is reached through the blocking
    * updateStatusForRecovery.
    */
   private static final Unit updateStatusForRecovery$lambda$25(String sql, String status, long id, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            statement.bindText(1, status);
            statement.bindLong(2, id);
            statement.step();
         } finally {
            statement.close();
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds the exact-match status query for getByStatusList.
    */
   public static List runGetByStatusList(String status, SQLiteConnection connection) {
      return getByStatusList$lambda$16("SELECT * FROM alarm_history WHERE status = ?", status, connection);
   }

   /**
    * Strict less-than on createdAt, so rows created at exactly cutoff survive.
    */
   public static Unit runDeleteOlderThan(long cutoff, SQLiteConnection connection) {
      return deleteOlderThan$lambda$26("DELETE FROM alarm_history WHERE createdAt < ?", cutoff, connection);
   }

   /**
    * Passes status and type in that order, matching the placeholders.
    */
   public static List runGetByStatusAndTypeList(String status, String type, SQLiteConnection connection) {
      return getByStatusAndTypeList$lambda$18("SELECT * FROM alarm_history WHERE status = ? AND alarmTypeName = ?", status,
            type, connection);
   }

   /**
    * Uses the same CASE-based group time as runCountConfirmedGroup, so the two agree on which rows
    * belong to a group.
    */
   public static Unit runConfirmMissedGroup(int alarmId, long scheduledTime, SQLiteConnection connection) {
      return confirmMissedGroup$lambda$21("\n        UPDATE alarm_history SET status = 'CONFIRMED' WHERE alarmId = ? AND status = 'MISSED'\n          AND (CASE WHEN rootScheduledTime > 0 THEN rootScheduledTime ELSE scheduledTime END) = ?\n    ",
            alarmId, scheduledTime, connection);
   }

   /**
    * Binds status, type, showAll and cutoff in that order; the most selective of the display
    * queries, with the same 300-row cap.
    */
   public static List runGetHistoryByStatusAndTypeForDisplay(String status, String type, boolean showAll, long cutoff, SQLiteConnection connection) {
      return getHistoryByStatusAndTypeForDisplay$lambda$12("\n        SELECT * FROM alarm_history\n        WHERE status = ?\n          AND alarmTypeName = ?\n          AND (? = 1 OR cleanupAt = 0 OR cleanupAt > ?)\n        ORDER BY scheduledTime DESC LIMIT 300\n    ",
            status, type, showAll, cutoff, connection);
   }

   /**
    * Like every suspending write here, it runs with a writable connection inside a transaction.
    */
   @Override
   public Object clearAll(Continuation $completion) {
      // The flags passed to performSuspending are isReadOnly = false and inTransaction = true;
      // reads below pass true and false instead.
      Object result = DBUtil.performSuspending(database, false, true, connection -> runClearAll((SQLiteConnection) connection), $completion);
      // If the call suspended, the marker must be returned unchanged so the coroutine machinery
      // resumes the caller later; returning Unit here would end the call early.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      // Reached when the work finished without suspending; the result of the work is discarded and
      // Unit is returned.
      return Unit.INSTANCE;
   }

   /**
    * Same suspending write pattern; the status argument is captured by the lambda and bound inside
    * the worker.
    */
   @Override
   public Object clearByStatus(String status, Continuation $completion) {
      Object result = DBUtil.performSuspending(database, false, true, connection -> runClearByStatus(status, (SQLiteConnection) connection), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Both filter arguments are captured and passed through in the order the SQL expects.
    */
   @Override
   public Object clearByStatusAndType(String status, String type, Continuation $completion) {
      Object result = DBUtil.performSuspending(database, false, true, connection -> runClearByStatusAndType(status, type, (SQLiteConnection) connection), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Deletes across all statuses for one alarmTypeName, inside a write transaction.
    */
   @Override
   public Object clearByType(String type, Continuation $completion) {
      Object result = DBUtil.performSuspending(database, false, true, connection -> runClearByType(type, (SQLiteConnection) connection), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Blocking write: runs on the calling thread and returns only after the transaction ends, so it
    * must not be called where blocking is forbidden.
    */
   @Override
   public void confirmMissedGroup(int alarmId, long scheduledTime) {
      DBUtil.performBlocking(database, false, true, connection -> runConfirmMissedGroup(alarmId, scheduledTime, (SQLiteConnection) connection));
   }

   /**
    * performBlocking returns the count boxed as Object, so it is cast to Number and unboxed; a
    * read-only connection is used with no transaction.
    */
   @Override
   public int countConfirmedGroup(int alarmId, long scheduledTime) {
      return ((Number) DBUtil.performBlocking(database, true, false, connection -> runCountConfirmedGroup(alarmId, scheduledTime, (SQLiteConnection) connection))).intValue();
   }

   /**
    * Blocking read-only count; callers wait on the calling thread for the result.
    */
   @Override
   public int countLaterOccurrencesForRecovery(int alarmId, long scheduledTime) {
      return ((Number) DBUtil.performBlocking(database, true, false, connection -> runCountLaterOccurrencesForRecovery(alarmId, scheduledTime, (SQLiteConnection) connection))).intValue();
   }

   /**
    * Blocking read-only count of non-retry rows at one exact scheduled time.
    */
   @Override
   public int countOccurrenceForRecovery(int alarmId, long scheduledTime) {
      return ((Number) DBUtil.performBlocking(database, true, false, connection -> runCountOccurrenceForRecovery(alarmId, scheduledTime, (SQLiteConnection) connection))).intValue();
   }

   /**
    * Suspending delete by int id inside a write transaction.
    */
   @Override
   public Object deleteById(int id, Continuation $completion) {
      Object result = DBUtil.performSuspending(database, false, true, connection -> runDeleteById(id, (SQLiteConnection) connection), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * nowMs is captured and bound as the upper bound for cleanupAt.
    */
   @Override
   public Object deleteExpiredByCleanupAt(long nowMs, Continuation $completion) {
      Object result = DBUtil.performSuspending(database, false, true, connection -> runDeleteExpiredByCleanupAt(nowMs, (SQLiteConnection) connection), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Suspending delete by creation time, run in a write transaction like the other deletes.
    */
   @Override
   public Object deleteOlderThan(long cutoff, Continuation $completion) {
      Object result = DBUtil.performSuspending(database, false, true, connection -> runDeleteOlderThan(cutoff, (SQLiteConnection) connection), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Public order is (cutoff, showAll); the lambda swaps them for the run helper. The LiveData
    * re-runs the query whenever alarm_history changes, and the inTransaction flag is false.
    */
   @Override
   public LiveData getAllHistoryForDisplay(long cutoff, boolean showAll) {
      return database.getInvalidationTracker().createLiveData(new String[]{"alarm_history"}, false, connection -> runGetAllHistoryForDisplay(showAll, cutoff, (SQLiteConnection) connection));
   }

   /**
    * Suspending reads return the work's result directly, or the suspension marker; a List is the
    * eventual value.
    */
   @Override
   public Object getAllList(Continuation $completion) {
      return DBUtil.performSuspending(database, true, false, connection -> runGetAllList((SQLiteConnection) connection), $completion);
   }

   /**
    * Captures alarmId, start and end and passes them unchanged; the window includes both ends.
    */
   @Override
   public Object getAllRecordsInWindow(int alarmId, long start, long end, Continuation $completion) {
      return DBUtil.performSuspending(database, true, false, connection -> runGetAllRecordsInWindow(alarmId, start, end, (SQLiteConnection) connection), $completion);
   }

   /**
    * One-time snapshot of MISSED and CONFIRMED rows; use observeBadgeRecords for updates.
    */
   @Override
   public Object getBadgeRecords(Continuation $completion) {
      return DBUtil.performSuspending(database, true, false, connection -> runGetBadgeRecords((SQLiteConnection) connection), $completion);
   }

   /**
    * Suspending read; the result is a possibly empty List of entities.
    */
   @Override
   public Object getByStatusAndTypeList(String status, String type, Continuation $completion) {
      return DBUtil.performSuspending(database, true, false, connection -> runGetByStatusAndTypeList(status, type, (SQLiteConnection) connection), $completion);
   }

   /**
    * Suspending read filtered on status alone.
    */
   @Override
   public Object getByStatusList(String status, Continuation $completion) {
      return DBUtil.performSuspending(database, true, false, connection -> runGetByStatusList(status, (SQLiteConnection) connection), $completion);
   }

   /**
    * Suspending read filtered on alarmTypeName alone.
    */
   @Override
   public Object getByTypeList(String type, Continuation $completion) {
      return DBUtil.performSuspending(database, true, false, connection -> runGetByTypeList(type, (SQLiteConnection) connection), $completion);
   }

   /**
    * Returns a List of type names already sorted by SQLite.
    */
   @Override
   public Object getDistinctTypes(Continuation $completion) {
      return DBUtil.performSuspending(database, true, false, connection -> runGetDistinctTypes((SQLiteConnection) connection), $completion);
   }

   /**
    * Observes the table name alarm_history only; the arguments are captured once, so changing the
    * filter needs a new LiveData.
    */
   @Override
   public LiveData getHistoryByStatusAndTypeForDisplay(String status, String typeName, long cutoff, boolean showAll) {
      return database.getInvalidationTracker().createLiveData(new String[]{"alarm_history"}, false, connection -> runGetHistoryByStatusAndTypeForDisplay(status, typeName, showAll, cutoff, (SQLiteConnection) connection));
   }

   @Override
   public LiveData getHistoryByStatusForDisplay(String status, long cutoff, boolean showAll) {
      // Reorders (cutoff, showAll) into (showAll, cutoff) for the run helper.
      return database.getInvalidationTracker().createLiveData(new String[]{"alarm_history"}, false, connection -> runGetHistoryByStatusForDisplay(status, showAll, cutoff, (SQLiteConnection) connection));
   }

   @Override
   public LiveData getHistoryByTypeForDisplay(String typeName, long cutoff, boolean showAll) {
      // Same observation setup, keyed on the type name.
      return database.getInvalidationTracker().createLiveData(new String[]{"alarm_history"}, false, connection -> runGetHistoryByTypeForDisplay(typeName, showAll, cutoff, (SQLiteConnection) connection));
   }

   /**
    * The suspended result may be null when the id does not exist.
    */
   @Override
   public Object getRecordById(long id, Continuation $completion) {
      return DBUtil.performSuspending(database, true, false, connection -> runGetRecordById(id, (SQLiteConnection) connection), $completion);
   }

   /**
    * The cast is unchecked at the value level, so null passes through when no row matches.
    */
   @Override
   public AlarmHistoryEntity getRecordByIdForRecovery(long id) {
      return (AlarmHistoryEntity) DBUtil.performBlocking(database, true, false, connection -> runGetRecordByIdForRecovery(id, (SQLiteConnection) connection));
   }

   /**
    * Returns the boxed row id from the adapter, or the suspension marker.
    */
   @Override
   public Object insert(AlarmHistoryEntity entity, Continuation $completion) {
      return DBUtil.performSuspending(database, false, true, connection -> runInsert(this, entity, (SQLiteConnection) connection), $completion);
   }

   /**
    * All entities are written in one transaction through a single adapter call.
    */
   @Override
   public Object insertAll(List<AlarmHistoryEntity> entities, Continuation<? super Unit> $completion) {
      Object result = DBUtil.performSuspending(database, false, true, connection -> runInsertAll(this, entities, (SQLiteConnection) connection), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Blocking insert in a write transaction; the boxed row id is unboxed to long.
    */
   @Override
   public long insertForRecovery(AlarmHistoryEntity entity) {
      return ((Number) DBUtil.performBlocking(database, false, true, connection -> runInsertForRecovery(this, entity, (SQLiteConnection) connection))).longValue();
   }

   /**
    * Suspending update over all unread MISSED rows at once.
    */
   @Override
   public Object markAllMissedRead(Continuation $completion) {
      Object result = DBUtil.performSuspending(database, false, true, connection -> runMarkAllMissedRead((SQLiteConnection) connection), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Blocking, conditional update inside a write transaction.
    */
   @Override
   public void markSnoozedIfUnconfirmed(long id) {
      DBUtil.performBlocking(database, false, true, connection -> runMarkSnoozedIfUnconfirmed(id, (SQLiteConnection) connection));
   }

   /**
    * Unlike the LiveData readers, this returns a Flow created by FlowUtil; inTransaction is false
    * and the watched table is alarm_history.
    */
   @Override
   public Flow observeBadgeRecords() {
      return FlowUtil.createFlow(database, false, new String[]{"alarm_history"}, connection -> runObserveBadgeRecords((SQLiteConnection) connection));
   }

   /**
    * Returns the worker's int result, boxed, or the suspension marker, rather than always Unit.
    */
   @Override
   public Object updateNote(int id, String note, Continuation $completion) {
      return DBUtil.performSuspending(database, false, true, connection -> runUpdateNote(note, id, (SQLiteConnection) connection), $completion);
   }

   /**
    * Suspending, unconditional status write for one id.
    */
   @Override
   public Object updateStatus(long id, String status, Continuation $completion) {
      Object result = DBUtil.performSuspending(database, false, true, connection -> runUpdateStatus(status, id, (SQLiteConnection) connection), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Blocking form of updateStatus, with the same unconditional SQL.
    */
   @Override
   public void updateStatusForRecovery(long id, String status) {
      DBUtil.performBlocking(database, false, true, connection -> runUpdateStatusForRecovery(status, id, (SQLiteConnection) connection));
   }

   /**
    * Blocking, read-only count that builds its SQL and binds its parameters inline instead of
    * through a run helper.
    */
   @Override
   public int countUnreadMissedHistory() {
      // Counts the rows markAllMissedRead would mark: MISSED and not yet read.
      final String sql = "SELECT COUNT(*) FROM alarm_history WHERE status = ? AND isMissedRead = ?";
      // The statement is prepared inside the lambda, so it lives only on the connection Room hands
      // over for this one call.
      return DBUtil.performBlocking(database, true, false, connection -> {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            // The status text comes from the enum constant's name(), and the read flag is bound as
            // 0 on the next line.
            statement.bindText(1, HistoryStatus.MISSED.name());
            statement.bindLong(2, 0L);
            return statement.step() ? (int) statement.getLong(0) : 0;
         } finally {
            statement.close();
         }
      });
   }

   // Rethrows any throwable without declaring it as a checked exception.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at run time, so the original throwable is thrown as
      // is. The RuntimeException return type lets callers write throw sneakyThrow(...), so every
      // path visibly ends in a throw.
      throw (T) thrown;
   }

   static {
      // Runs once when the class is loaded, before any code can read Companion.
      Companion = new Companion((DefaultConstructorMarker)null);
   }

   /**
    * Holds no state; its one method reports which type converters this implementation requires.
    */
   public static final class Companion {
      /**
       * Public constructor taking a marker argument that delegates to the private no-argument one;
       * the static initializer uses it with null.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Returns an empty list, meaning no type converters are needed to read or write these rows.
       */
      public final List<KClass<?>> getRequiredConverters() {
         return Collections.emptyList();
      }

      private Companion() {
      }
   }
}
