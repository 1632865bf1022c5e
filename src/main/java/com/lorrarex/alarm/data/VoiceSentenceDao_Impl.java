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
import kotlin.reflect.KClass;


/**
 * Database access for the voice_sentences table. Every query here closes its statement in a
 * finally block, even when reading a row throws.
 */
public final class VoiceSentenceDao_Impl implements VoiceSentenceDao {
    public static final Companion Companion = new Companion();
    private final RoomDatabase __db;
    private final EntityInsertAdapter<VoiceSentenceEntity> __insertAdapterOfVoiceSentenceEntity;
    private final EntityDeleteOrUpdateAdapter<VoiceSentenceEntity> __deleteAdapterOfVoiceSentenceEntity;
    private final EntityDeleteOrUpdateAdapter<VoiceSentenceEntity> __updateAdapterOfVoiceSentenceEntity;

    public static final class Companion {
        private Companion() {
        }

        public final List<KClass<?>> getRequiredConverters() {
            return Collections.emptyList();
        }
    }

    public VoiceSentenceDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfVoiceSentenceEntity = new EntityInsertAdapter<VoiceSentenceEntity>() { // from class: com.lorrarex.alarm.data.VoiceSentenceDao_Impl.1
            @Override // unnamed.EntityInsertAdapter
            public String createQuery() {
                // A zero id is bound as NULL by nullif, so SQLite assigns a fresh rowid. Any other
                // id is stored as given, and OR REPLACE overwrites an existing row with that id
                // instead of failing.
                return "INSERT OR REPLACE INTO `voice_sentences` (`id`,`presetKey`,`title`,`text`,`preBell`,`preBellUri`,`speechRate`,`pitch`,`loopMode`,`intervalMs`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // unnamed.EntityInsertAdapter
            public void bind(SQLiteStatement statement, VoiceSentenceEntity entity) {
                // Parameter positions must follow the column list in createQuery.
                statement.bindLong(1, entity.getId());
                statement.bindText(2, entity.getPresetKey());
                statement.bindText(3, entity.getTitle());
                statement.bindText(4, entity.getText());
                // preBell is stored as 1 or 0, and the readers below treat any non-zero value as
                // true.
                statement.bindLong(5, entity.getPreBell() ? 1L : 0L);
                statement.bindText(6, entity.getPreBellUri());
                statement.bindDouble(7, entity.getSpeechRate());
                statement.bindDouble(8, entity.getPitch());
                statement.bindText(9, entity.getLoopMode());
                statement.bindLong(10, entity.getIntervalMs());
                statement.bindLong(11, entity.getCreatedAt());
            }
        };
        this.__deleteAdapterOfVoiceSentenceEntity = new EntityDeleteOrUpdateAdapter<VoiceSentenceEntity>() { // from class: com.lorrarex.alarm.data.VoiceSentenceDao_Impl.2
            @Override // unnamed.EntityDeleteOrUpdateAdapter
            public String createQuery() {
                // Only the id is matched, so the other fields of the passed entity have no effect.
                return "DELETE FROM `voice_sentences` WHERE `id` = ?";
            }

            @Override // unnamed.EntityDeleteOrUpdateAdapter
            public void bind(SQLiteStatement statement, VoiceSentenceEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfVoiceSentenceEntity = new EntityDeleteOrUpdateAdapter<VoiceSentenceEntity>() { // from class: com.lorrarex.alarm.data.VoiceSentenceDao_Impl.3
            @Override // unnamed.EntityDeleteOrUpdateAdapter
            public String createQuery() {
                // id appears in both SET and WHERE and is bound to the same value, so the key
                // never changes. If no row has that id, nothing is written.
                return "UPDATE OR ABORT `voice_sentences` SET `id` = ?,`presetKey` = ?,`title` = ?,`text` = ?,`preBell` = ?,`preBellUri` = ?,`speechRate` = ?,`pitch` = ?,`loopMode` = ?,`intervalMs` = ?,`createdAt` = ? WHERE `id` = ?";
            }

            @Override // unnamed.EntityDeleteOrUpdateAdapter
            public void bind(SQLiteStatement statement, VoiceSentenceEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindText(2, entity.getPresetKey());
                statement.bindText(3, entity.getTitle());
                statement.bindText(4, entity.getText());
                statement.bindLong(5, entity.getPreBell() ? 1L : 0L);
                statement.bindText(6, entity.getPreBellUri());
                statement.bindDouble(7, entity.getSpeechRate());
                statement.bindDouble(8, entity.getPitch());
                statement.bindText(9, entity.getLoopMode());
                statement.bindLong(10, entity.getIntervalMs());
                statement.bindLong(11, entity.getCreatedAt());
                // The twelfth parameter is the WHERE key, not a column value.
                statement.bindLong(12, entity.getId());
            }
        };
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public LiveData getAll() {
        // The query is tied to voice_sentences so that changes to that table re-run it. A query
        // that also read another table would need that table in this list.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"voice_sentences"}, false, c -> runGetAll(c));
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object getAllSync(Continuation continuation) {
        // Reads pass true, false and writes pass false, true. Keep that pairing when adding
        // methods.
        return DBUtil.performSuspending(this.__db, true, false, c -> runGetAllSync(c), continuation);
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object getById(int i, Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new DaoCallDispatcher(i, (byte) 7), continuation);
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object count(Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, c -> runCount(c), continuation);
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object getPresetKeys(Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, c -> runGetPresetKeys(c), continuation);
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object insert(VoiceSentenceEntity voiceSentenceEntity, Continuation continuation) {
        return DBUtil.performSuspending(this.__db, false, true, c -> runInsert(this, voiceSentenceEntity, c), continuation);
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object update(VoiceSentenceEntity voiceSentenceEntity, Continuation continuation) {
        Object objS0 = DBUtil.performSuspending(this.__db, false, true, c -> runUpdate(this, voiceSentenceEntity, c), continuation);
        // A suspension marker is handed back unchanged so the caller resumes later. A completed
        // call returns Unit.INSTANCE instead of the callable's result.
        return objS0 == CoroutineSingletons.COROUTINE_SUSPENDED ? objS0 : Unit.INSTANCE;
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object delete(VoiceSentenceEntity voiceSentenceEntity, Continuation continuation) {
        Object objS0 = DBUtil.performSuspending(this.__db, false, true, c -> runDelete(this, voiceSentenceEntity, c), continuation);
        return objS0 == CoroutineSingletons.COROUTINE_SUSPENDED ? objS0 : Unit.INSTANCE;
    }

    // Entry points invoked by the query and entity callbacks.
    public static VoiceSentenceEntity runGetById(int id, SQLiteConnection connection) {
        return getById$lambda$5("SELECT * FROM voice_sentences WHERE id = ?", id, connection);
    }

    public static List<VoiceSentenceEntity> runGetAllSync(SQLiteConnection connection) {
        // createdAt sets the order and id breaks ties, so rows saved with the same createdAt still
        // come back in a fixed order. getAll uses the same ordering.
        return getAllSync$lambda$4("SELECT * FROM voice_sentences ORDER BY createdAt ASC, id ASC", connection);
    }

    public static int runCount(SQLiteConnection connection) {
        return count$lambda$6("SELECT COUNT(*) FROM voice_sentences", connection);
    }

    private static final int count$lambda$6(String sql, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // COUNT(*) yields one row even on an empty table, so the 0 branch only applies when
            // the statement returns no row at all.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    public static Unit runUpdate(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, SQLiteConnection connection) {
        return update$lambda$2(dao, entity, connection);
    }

    private static final Unit delete$lambda$1(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, SQLiteConnection connection) {
        dao.__deleteAdapterOfVoiceSentenceEntity.handle(connection, entity);
        return Unit.INSTANCE;
    }

    public static List<String> runGetPresetKeys(SQLiteConnection connection) {
        // The != comparison is NULL for a NULL presetKey, so both empty and NULL keys are left
        // out. Duplicate keys are not removed.
        return getPresetKeys$lambda$7("SELECT presetKey FROM voice_sentences WHERE presetKey != ''", connection);
    }

    public static Unit runDelete(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, SQLiteConnection connection) {
        return delete$lambda$1(dao, entity, connection);
    }

    public static List<VoiceSentenceEntity> runGetAll(SQLiteConnection connection) {
        return getAll$lambda$3("SELECT * FROM voice_sentences ORDER BY createdAt ASC, id ASC", connection);
    }

    private static final List<VoiceSentenceEntity> getAll$lambda$3(String sql, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        List<VoiceSentenceEntity> result;
        try {
            // Columns are found by name, so the position of each column in SELECT * does not
            // matter.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int presetKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "presetKey");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int textIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
            int preBellIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preBell");
            int preBellUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preBellUri");
            int speechRateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "speechRate");
            int pitchIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pitch");
            int loopModeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loopMode");
            int intervalMsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "intervalMs");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            result = new ArrayList<>();
            while (statement.step()) {
                // The id is read as a long and narrowed to int to fit the entity's id.
                int id = (int) statement.getLong(idIndex);
                String presetKey = statement.getText(presetKeyIndex);
                String title = statement.getText(titleIndex);
                String text = statement.getText(textIndex);
                boolean preBell = (int) statement.getLong(preBellIndex) != 0;
                String preBellUri = statement.getText(preBellUriIndex);
                // The value is read as a double and narrowed to float, so precision beyond float
                // is dropped.
                float speechRate = (float) statement.getDouble(speechRateIndex);
                float pitch = (float) statement.getDouble(pitchIndex);
                String loopMode = statement.getText(loopModeIndex);
                long intervalMs = statement.getLong(intervalMsIndex);
                long createdAt = statement.getLong(createdAtIndex);
                result.add(new VoiceSentenceEntity(id, presetKey, title, text, preBell, preBellUri, speechRate, pitch, loopMode, intervalMs, createdAt));
            }
        } finally {
            statement.close();
        }
        return result;
    }

    private static final List<VoiceSentenceEntity> getAllSync$lambda$4(String sql, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        List<VoiceSentenceEntity> result;
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int presetKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "presetKey");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int textIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
            int preBellIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preBell");
            int preBellUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preBellUri");
            int speechRateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "speechRate");
            int pitchIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pitch");
            int loopModeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loopMode");
            int intervalMsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "intervalMs");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            result = new ArrayList<>();
            while (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String presetKey = statement.getText(presetKeyIndex);
                String title = statement.getText(titleIndex);
                String text = statement.getText(textIndex);
                boolean preBell = (int) statement.getLong(preBellIndex) != 0;
                String preBellUri = statement.getText(preBellUriIndex);
                float speechRate = (float) statement.getDouble(speechRateIndex);
                float pitch = (float) statement.getDouble(pitchIndex);
                String loopMode = statement.getText(loopModeIndex);
                long intervalMs = statement.getLong(intervalMsIndex);
                long createdAt = statement.getLong(createdAtIndex);
                result.add(new VoiceSentenceEntity(id, presetKey, title, text, preBell, preBellUri, speechRate, pitch, loopMode, intervalMs, createdAt));
            }
        } finally {
            statement.close();
        }
        return result;
    }

    /**
     * Returns null when no row has the given id.
     */
    private static final VoiceSentenceEntity getById$lambda$5(String sql, int id, SQLiteConnection connection) {
        try {
            SQLiteStatement statement = connection.prepare(sql);
            VoiceSentenceEntity entity;
            try {
                // The id must be bound before the first step reads a row.
                statement.bindLong(1, (long) id);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int presetKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "presetKey");
                int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                int textIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
                int preBellIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preBell");
                int preBellUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preBellUri");
                int speechRateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "speechRate");
                int pitchIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pitch");
                int loopModeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loopMode");
                int intervalMsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "intervalMs");
                int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
                if (statement.step()) {
                    int rowId = (int) statement.getLong(idIndex);
                    String presetKey = statement.getText(presetKeyIndex);
                    String title = statement.getText(titleIndex);
                    String text = statement.getText(textIndex);
                    boolean preBell = (int) statement.getLong(preBellIndex) != 0;
                    String preBellUri = statement.getText(preBellUriIndex);
                    float speechRate = (float) statement.getDouble(speechRateIndex);
                    float pitch = (float) statement.getDouble(pitchIndex);
                    String loopMode = statement.getText(loopModeIndex);
                    long intervalMs = statement.getLong(intervalMsIndex);
                    long createdAt = statement.getLong(createdAtIndex);
                    entity = new VoiceSentenceEntity(rowId, presetKey, title, text, preBell, preBellUri, speechRate, pitch, loopMode, intervalMs, createdAt);
                } else {
                    entity = null;
                }
            } finally {
                statement.close();
            }
            return entity;
        } catch (Throwable error) {
            // rethrow never returns. The throw keyword only tells the compiler that this path ends
            // here.
            throw rethrow(error);
        }
    }

    private static final List<String> getPresetKeys$lambda$7(String sql, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        List<String> result;
        try {
            result = new ArrayList<>();
            while (statement.step()) {
                // Index 0 is the only column this query selects.
                result.add(statement.getText(0));
            }
        } finally {
            statement.close();
        }
        return result;
    }

    public static long runInsert(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, SQLiteConnection connection) {
        return insert$lambda$0(dao, entity, connection);
    }

    private static final long insert$lambda$0(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, SQLiteConnection connection) {
        // Returns the rowid of the row that was inserted or that replaced an existing one.
        return dao.__insertAdapterOfVoiceSentenceEntity.insertAndReturnId(connection, entity);
    }

    private static final Unit update$lambda$2(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, SQLiteConnection connection) {
        dao.__updateAdapterOfVoiceSentenceEntity.handle(connection, entity);
        return Unit.INSTANCE;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
