package com.lorrarex.alarm.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassRef;
import unnamed.ConnectionLambda;
import unnamed.ConstructorMarker;
import unnamed.ContinuationHandle;
import unnamed.CoroutineState;
import unnamed.DatabaseCalls;
import unnamed.DbConnection;
import unnamed.DbStatement;
import unnamed.DeleteOrUpdateAdapter;
import unnamed.EmptyItemList;
import unnamed.EntityConnectionLambda;
import unnamed.InsertAdapter;
import unnamed.IntConnectionLambda;
import unnamed.LiveQuery;
import unnamed.LocalDatabase;
import unnamed.StatementColumns;
import unnamed.UnitResult;

/**
 * Room-style data access for the rest_schedules table. Each public method hands a lambda to the
 * database helpers, and the lambda calls back into one of the static run methods below.
 */
public final class RestScheduleDao_Impl implements RestScheduleDao {
   private final LocalDatabase __db;
   public static final RestScheduleDao_Impl.Companion Companion = new RestScheduleDao_Impl.Companion((ConstructorMarker) null);
   private final InsertAdapter __insertAdapterOfRestScheduleEntity;
   private final DeleteOrUpdateAdapter __deleteAdapterOfRestScheduleEntity;
   private final DeleteOrUpdateAdapter __updateAdapterOfRestScheduleEntity;

   public RestScheduleDao_Impl(LocalDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfRestScheduleEntity = new InsertAdapter() {
         @Override
         public String createQuery() {
            // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example, id
            // 0 inserts a new row, while an existing id 5 replaces that row through OR REPLACE.
            return "INSERT OR REPLACE INTO `rest_schedules` (`id`,`name`,`dates`,`isEnabled`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
         }

         public void bind(DbStatement statement, RestScheduleEntity entity) {
            statement.bindLong(1, entity.getId());
            // bindText takes the value first and the index second, the reverse of bindLong. Keep
            // this order when adding columns.
            statement.bindText(entity.getName(), 2);
            statement.bindText(entity.getDates(), 3);
            // The boolean is stored as 1 or 0. Readers treat any nonzero value as true.
            statement.bindLong(4, (long)(entity.isEnabled() ? 1 : 0));
            statement.bindLong(5, entity.getCreatedAt());
         }

         @Override
         public void bind(DbStatement statement, Object entity) {
            bind(statement, (RestScheduleEntity) entity);
         }
      };
      this.__deleteAdapterOfRestScheduleEntity = new DeleteOrUpdateAdapter() {
         @Override
         public String createQuery() {
            return "DELETE FROM `rest_schedules` WHERE `id` = ?";
         }

         public void bind(DbStatement statement, RestScheduleEntity entity) {
            statement.bindLong(1, entity.getId());
         }

         @Override
         public void bind(DbStatement statement, Object entity) {
            bind(statement, (RestScheduleEntity) entity);
         }
      };
      this.__updateAdapterOfRestScheduleEntity = new DeleteOrUpdateAdapter() {
         @Override
         public String createQuery() {
            // The id is bound twice: position 1 writes it and position 6 matches the WHERE clause.
            // Both come from the same getter, so the id never changes. A constraint failure aborts
            // the statement.
            return "UPDATE OR ABORT `rest_schedules` SET `id` = ?,`name` = ?,`dates` = ?,`isEnabled` = ?,`createdAt` = ? WHERE `id` = ?";
         }

         public void bind(DbStatement statement, RestScheduleEntity entity) {
            statement.bindLong(1, entity.getId());
            statement.bindText(entity.getName(), 2);
            statement.bindText(entity.getDates(), 3);
            statement.bindLong(4, (long)(entity.isEnabled() ? 1 : 0));
            statement.bindLong(5, entity.getCreatedAt());
            statement.bindLong(6, entity.getId());
         }

         @Override
         public void bind(DbStatement statement, Object entity) {
            bind(statement, (RestScheduleEntity) entity);
         }
      };
   }

   @Override
   public LiveQuery getAll() {
      // The live query is tied to the rest_schedules table, so writes to that table cause it to
      // run again.
      return this.__db.getInvalidationTracker().createLiveQuery(new String[]{"rest_schedules"}, new ConnectionLambda((byte) 4));
   }

   @Override
   public Object getAllSync(ContinuationHandle $completion) {
      return DatabaseCalls.runSuspending($completion, this.__db, true, false, new ConnectionLambda((byte) 3));
   }

   @Override
   public Object getById(int id, ContinuationHandle $completion) {
      return DatabaseCalls.runSuspending($completion, this.__db, true, false, new IntConnectionLambda(id, (byte) 6));
   }

   @Override
   public Object insert(RestScheduleEntity schedule, ContinuationHandle $completion) {
      return DatabaseCalls.runSuspending($completion, this.__db, false, true, new EntityConnectionLambda(this, schedule, (byte) 2));
   }

   @Override
   public Object delete(RestScheduleEntity schedule, ContinuationHandle $completion) {
      // While the call is suspended, the suspension marker has to go back to the caller unchanged.
      // Only a finished call is mapped to Unit.
      Object result = DatabaseCalls.runSuspending($completion, this.__db, false, true, new EntityConnectionLambda(this, schedule, (byte) 1));
      if (result == CoroutineState.COROUTINE_SUSPENDED) {
         return result;
      }
      return UnitResult.INSTANCE;
   }

   @Override
   public Object update(RestScheduleEntity schedule, ContinuationHandle $completion) {
      Object result = DatabaseCalls.runSuspending($completion, this.__db, false, true, new EntityConnectionLambda(this, schedule, (byte) 0));
      if (result == CoroutineState.COROUTINE_SUSPENDED) {
         return result;
      }
      return UnitResult.INSTANCE;
   }

   // Entry points for the shared lambda classes passed to the database calls above.
   public static List runGetAll(DbConnection connection) throws Exception {
      // Ascending createdAt puts the oldest schedule first. getAllSync uses the same query, so
      // both paths return the same order.
      return getAll$lambda$3("SELECT * FROM rest_schedules ORDER BY createdAt ASC", connection);
   }

   public static long runInsert(RestScheduleDao_Impl impl, RestScheduleEntity schedule, DbConnection connection) {
      return insert$lambda$0(impl, schedule, connection);
   }

   public static List runGetAllSync(DbConnection connection) throws Exception {
      return getAllSync$lambda$4("SELECT * FROM rest_schedules ORDER BY createdAt ASC", connection);
   }

   public static RestScheduleEntity runGetById(int id, DbConnection connection) {
      return getById$lambda$5("SELECT * FROM rest_schedules WHERE id = ?", id, connection);
   }

   public static UnitResult runDelete(RestScheduleDao_Impl impl, RestScheduleEntity schedule, DbConnection connection) {
      return delete$lambda$1(impl, schedule, connection);
   }

   public static UnitResult runUpdate(RestScheduleDao_Impl impl, RestScheduleEntity schedule, DbConnection connection) {
      return update$lambda$2(impl, schedule, connection);
   }

   private static final long insert$lambda$0(RestScheduleDao_Impl impl, RestScheduleEntity schedule, DbConnection connection) {
      // This returns the rowid SQLite assigned, which is the new id when the entity's id was 0.
      return impl.__insertAdapterOfRestScheduleEntity.insertAndReturnId(connection, schedule);
   }

   private static final UnitResult delete$lambda$1(RestScheduleDao_Impl impl, RestScheduleEntity schedule, DbConnection connection) {
      impl.__deleteAdapterOfRestScheduleEntity.handle(connection, schedule);
      return UnitResult.INSTANCE;
   }

   private static final UnitResult update$lambda$2(RestScheduleDao_Impl impl, RestScheduleEntity schedule, DbConnection connection) {
      impl.__updateAdapterOfRestScheduleEntity.handle(connection, schedule);
      return UnitResult.INSTANCE;
   }

   /**
    * Column indexes are looked up once by name before stepping, not once per row. An empty table
    * gives an empty list, never null.
    */
   private static final List getAll$lambda$3(String sql, DbConnection connection) throws Exception {
      DbStatement _stmt = connection.prepare(sql);
      ArrayList<RestScheduleEntity> _result;
      try {
         int _cursorIndexOfId = StatementColumns.indexOf(_stmt, "id");
         int _cursorIndexOfName = StatementColumns.indexOf(_stmt, "name");
         int _cursorIndexOfDates = StatementColumns.indexOf(_stmt, "dates");
         int _cursorIndexOfIsEnabled = StatementColumns.indexOf(_stmt, "isEnabled");
         int _cursorIndexOfCreatedAt = StatementColumns.indexOf(_stmt, "createdAt");
         _result = new ArrayList<>();
         while (_stmt.step()) {
            // The stored long is narrowed to int, so ids outside int range would wrap.
            int id = (int) _stmt.getLong(_cursorIndexOfId);
            String name = _stmt.getText(_cursorIndexOfName);
            String dates = _stmt.getText(_cursorIndexOfDates);
            boolean isEnabled = (int) _stmt.getLong(_cursorIndexOfIsEnabled) != 0;
            long createdAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            _result.add(new RestScheduleEntity(id, name, dates, isEnabled, createdAt));
         }
      } finally {
         // Closing in finally releases the statement even when reading a row throws.
         _stmt.close();
      }
      return _result;
   }

   /**
    * This is the same row mapping as getAll$lambda$3. Any change to the columns must be made in
    * both places.
    */
   private static final List getAllSync$lambda$4(String sql, DbConnection connection) throws Exception {
      DbStatement _stmt = connection.prepare(sql);
      ArrayList<RestScheduleEntity> _result;
      try {
         int _cursorIndexOfId = StatementColumns.indexOf(_stmt, "id");
         int _cursorIndexOfName = StatementColumns.indexOf(_stmt, "name");
         int _cursorIndexOfDates = StatementColumns.indexOf(_stmt, "dates");
         int _cursorIndexOfIsEnabled = StatementColumns.indexOf(_stmt, "isEnabled");
         int _cursorIndexOfCreatedAt = StatementColumns.indexOf(_stmt, "createdAt");
         _result = new ArrayList<>();
         while (_stmt.step()) {
            int id = (int) _stmt.getLong(_cursorIndexOfId);
            String name = _stmt.getText(_cursorIndexOfName);
            String dates = _stmt.getText(_cursorIndexOfDates);
            boolean isEnabled = (int) _stmt.getLong(_cursorIndexOfIsEnabled) != 0;
            long createdAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            _result.add(new RestScheduleEntity(id, name, dates, isEnabled, createdAt));
         }
      } finally {
         _stmt.close();
      }
      return _result;
   }

   /**
    * Returns null when no row has the given id. Only the first matching row is read.
    */
   private static final RestScheduleEntity getById$lambda$5(String sql, int id, DbConnection connection) {
      try {
         DbStatement _stmt = connection.prepare(sql);
         RestScheduleEntity _result;
         try {
            _stmt.bindLong(1, (long) id);
            int _cursorIndexOfId = StatementColumns.indexOf(_stmt, "id");
            int _cursorIndexOfName = StatementColumns.indexOf(_stmt, "name");
            int _cursorIndexOfDates = StatementColumns.indexOf(_stmt, "dates");
            int _cursorIndexOfIsEnabled = StatementColumns.indexOf(_stmt, "isEnabled");
            int _cursorIndexOfCreatedAt = StatementColumns.indexOf(_stmt, "createdAt");
            if (_stmt.step()) {
               int rowId = (int) _stmt.getLong(_cursorIndexOfId);
               String name = _stmt.getText(_cursorIndexOfName);
               String dates = _stmt.getText(_cursorIndexOfDates);
               boolean isEnabled = (int) _stmt.getLong(_cursorIndexOfIsEnabled) != 0;
               long createdAt = _stmt.getLong(_cursorIndexOfCreatedAt);
               _result = new RestScheduleEntity(rowId, name, dates, isEnabled, createdAt);
            } else {
               _result = null;
            }
         } finally {
            _stmt.close();
         }
         return _result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class Companion {
      public final List<ClassRef> getRequiredConverters() {
         // The entity has only integer and text columns, so it needs no type converters.
         return EmptyItemList.INSTANCE;
      }

      private Companion() {
      }

      /**
       * The marker parameter only separates this public constructor from the private one.
       */
      public Companion(ConstructorMarker $constructor_marker) {
         this();
      }
   }
}
