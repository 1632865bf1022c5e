package com.lorrarex.alarm.data;

import java.util.ArrayList;
import java.util.List;
import unnamed.DaoCallDispatcher;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.Collections;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;


/**
 * Room-style data access for the rest_schedules table. Each public method hands a lambda to the
 * database helpers, and the lambda calls back into one of the static run methods below.
 */
public final class RestScheduleDao_Impl implements RestScheduleDao {
   private final RoomDatabase __db;
   public static final RestScheduleDao_Impl.Companion Companion = new RestScheduleDao_Impl.Companion((DefaultConstructorMarker) null);
   private final EntityInsertAdapter __insertAdapterOfRestScheduleEntity;
   private final EntityDeleteOrUpdateAdapter __deleteAdapterOfRestScheduleEntity;
   private final EntityDeleteOrUpdateAdapter __updateAdapterOfRestScheduleEntity;

   public RestScheduleDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfRestScheduleEntity = new EntityInsertAdapter() {
         @Override
         public String createQuery() {
            // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example, id
            // 0 inserts a new row, while an existing id 5 replaces that row through OR REPLACE.
            return "INSERT OR REPLACE INTO `rest_schedules` (`id`,`name`,`dates`,`isEnabled`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
         }

         public void bind(SQLiteStatement statement, RestScheduleEntity entity) {
            statement.bindLong(1, entity.getId());
            statement.bindText(2, entity.getName());
            statement.bindText(3, entity.getDates());
            // The boolean is stored as 1 or 0. Readers treat any nonzero value as true.
            statement.bindLong(4, (long)(entity.isEnabled() ? 1 : 0));
            statement.bindLong(5, entity.getCreatedAt());
         }

         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (RestScheduleEntity) entity);
         }
      };
      this.__deleteAdapterOfRestScheduleEntity = new EntityDeleteOrUpdateAdapter() {
         @Override
         public String createQuery() {
            return "DELETE FROM `rest_schedules` WHERE `id` = ?";
         }

         public void bind(SQLiteStatement statement, RestScheduleEntity entity) {
            statement.bindLong(1, entity.getId());
         }

         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (RestScheduleEntity) entity);
         }
      };
      this.__updateAdapterOfRestScheduleEntity = new EntityDeleteOrUpdateAdapter() {
         @Override
         public String createQuery() {
            // The id is bound twice: position 1 writes it and position 6 matches the WHERE clause.
            // Both come from the same getter, so the id never changes. A constraint failure aborts
            // the statement.
            return "UPDATE OR ABORT `rest_schedules` SET `id` = ?,`name` = ?,`dates` = ?,`isEnabled` = ?,`createdAt` = ? WHERE `id` = ?";
         }

         public void bind(SQLiteStatement statement, RestScheduleEntity entity) {
            statement.bindLong(1, entity.getId());
            statement.bindText(2, entity.getName());
            statement.bindText(3, entity.getDates());
            statement.bindLong(4, (long)(entity.isEnabled() ? 1 : 0));
            statement.bindLong(5, entity.getCreatedAt());
            statement.bindLong(6, entity.getId());
         }

         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (RestScheduleEntity) entity);
         }
      };
   }

   @Override
   public LiveData getAll() {
      // The live query is tied to the rest_schedules table, so writes to that table cause it to
      // run again.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"rest_schedules"}, false, c -> runGetAll(c));
   }

   @Override
   public Object getAllSync(Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, c -> runGetAllSync(c), $completion);
   }

   @Override
   public Object getById(int id, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, new DaoCallDispatcher(id, (byte) 6), $completion);
   }

   @Override
   public Object insert(RestScheduleEntity schedule, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, c -> runInsert(this, schedule, c), $completion);
   }

   @Override
   public Object delete(RestScheduleEntity schedule, Continuation $completion) {
      // While the call is suspended, the suspension marker has to go back to the caller unchanged.
      // Only a finished call is mapped to Unit.
      Object result = DBUtil.performSuspending(this.__db, false, true, c -> runDelete(this, schedule, c), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   @Override
   public Object update(RestScheduleEntity schedule, Continuation $completion) {
      Object result = DBUtil.performSuspending(this.__db, false, true, c -> runUpdate(this, schedule, c), $completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   // Entry points for the shared lambda classes passed to the database calls above.
   public static List runGetAll(SQLiteConnection connection) {
      // Ascending createdAt puts the oldest schedule first. getAllSync uses the same query, so
      // both paths return the same order.
      return getAll$lambda$3("SELECT * FROM rest_schedules ORDER BY createdAt ASC", connection);
   }

   public static long runInsert(RestScheduleDao_Impl impl, RestScheduleEntity schedule, SQLiteConnection connection) {
      return insert$lambda$0(impl, schedule, connection);
   }

   public static List runGetAllSync(SQLiteConnection connection) {
      return getAllSync$lambda$4("SELECT * FROM rest_schedules ORDER BY createdAt ASC", connection);
   }

   public static RestScheduleEntity runGetById(int id, SQLiteConnection connection) {
      return getById$lambda$5("SELECT * FROM rest_schedules WHERE id = ?", id, connection);
   }

   public static Unit runDelete(RestScheduleDao_Impl impl, RestScheduleEntity schedule, SQLiteConnection connection) {
      return delete$lambda$1(impl, schedule, connection);
   }

   public static Unit runUpdate(RestScheduleDao_Impl impl, RestScheduleEntity schedule, SQLiteConnection connection) {
      return update$lambda$2(impl, schedule, connection);
   }

   private static final long insert$lambda$0(RestScheduleDao_Impl impl, RestScheduleEntity schedule, SQLiteConnection connection) {
      // This returns the rowid SQLite assigned, which is the new id when the entity's id was 0.
      return impl.__insertAdapterOfRestScheduleEntity.insertAndReturnId(connection, schedule);
   }

   private static final Unit delete$lambda$1(RestScheduleDao_Impl impl, RestScheduleEntity schedule, SQLiteConnection connection) {
      impl.__deleteAdapterOfRestScheduleEntity.handle(connection, schedule);
      return Unit.INSTANCE;
   }

   private static final Unit update$lambda$2(RestScheduleDao_Impl impl, RestScheduleEntity schedule, SQLiteConnection connection) {
      impl.__updateAdapterOfRestScheduleEntity.handle(connection, schedule);
      return Unit.INSTANCE;
   }

   /**
    * Column indexes are looked up once by name before stepping, not once per row. An empty table
    * gives an empty list, never null.
    */
   private static final List getAll$lambda$3(String sql, SQLiteConnection connection) {
      SQLiteStatement _stmt = connection.prepare(sql);
      ArrayList<RestScheduleEntity> _result;
      try {
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfDates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dates");
         int _cursorIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
         int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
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
   private static final List getAllSync$lambda$4(String sql, SQLiteConnection connection) {
      SQLiteStatement _stmt = connection.prepare(sql);
      ArrayList<RestScheduleEntity> _result;
      try {
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfDates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dates");
         int _cursorIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
         int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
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
   private static final RestScheduleEntity getById$lambda$5(String sql, int id, SQLiteConnection connection) {
      try {
         SQLiteStatement _stmt = connection.prepare(sql);
         RestScheduleEntity _result;
         try {
            _stmt.bindLong(1, (long) id);
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfDates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dates");
            int _cursorIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
            int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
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
      public final List<KClass<?>> getRequiredConverters() {
         // The entity has only integer and text columns, so it needs no type converters.
         return Collections.emptyList();
      }

      private Companion() {
      }

      /**
       * The marker parameter only separates this public constructor from the private one.
       */
      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
