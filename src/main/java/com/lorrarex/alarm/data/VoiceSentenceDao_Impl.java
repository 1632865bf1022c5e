package com.lorrarex.alarm.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.DaoCallDispatcher;
import unnamed.EntityCallable;
import unnamed.ListQuery;
import unnamed.a40;
import unnamed.ak2;
import unnamed.jg0;
import unnamed.kg0;
import unnamed.p71;
import unnamed.qx1;
import unnamed.ue0;
import unnamed.uw1;
import unnamed.wu0;
import unnamed.xx1;
import unnamed.xy0;
import unnamed.z11;
import unnamed.z20;

/**
 * Database access for the voice_sentences table. Every query here closes its statement in a
 * finally block, even when reading a row throws.
 */
public final class VoiceSentenceDao_Impl implements VoiceSentenceDao {
    public static final Companion Companion = new Companion();
    private final uw1 __db;
    private final kg0<VoiceSentenceEntity> __insertAdapterOfVoiceSentenceEntity;
    private final jg0<VoiceSentenceEntity> __deleteAdapterOfVoiceSentenceEntity;
    private final jg0<VoiceSentenceEntity> __updateAdapterOfVoiceSentenceEntity;

    public static final class Companion {
        private Companion() {
        }

        public final List<xy0> getRequiredConverters() {
            return ue0.b;
        }
    }

    public VoiceSentenceDao_Impl(uw1 database) {
        this.__db = database;
        this.__insertAdapterOfVoiceSentenceEntity = new kg0<VoiceSentenceEntity>() { // from class: com.lorrarex.alarm.data.VoiceSentenceDao_Impl.1
            @Override // unnamed.kg0
            public String createQuery() {
                // A zero id is bound as NULL by nullif, so SQLite assigns a fresh rowid. Any other
                // id is stored as given, and OR REPLACE overwrites an existing row with that id
                // instead of failing.
                return "INSERT OR REPLACE INTO `voice_sentences` (`id`,`presetKey`,`title`,`text`,`preBell`,`preBellUri`,`speechRate`,`pitch`,`loopMode`,`intervalMs`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // unnamed.kg0
            public void bind(xx1 statement, VoiceSentenceEntity entity) {
                // Parameter positions must follow the column list in createQuery. n takes the
                // value before the index, while f and c take the index first.
                statement.f(1, entity.getId());
                statement.n(entity.getPresetKey(), 2);
                statement.n(entity.getTitle(), 3);
                statement.n(entity.getText(), 4);
                // preBell is stored as 1 or 0, and the readers below treat any non-zero value as
                // true.
                statement.f(5, entity.getPreBell() ? 1L : 0L);
                statement.n(entity.getPreBellUri(), 6);
                statement.c(7, entity.getSpeechRate());
                statement.c(8, entity.getPitch());
                statement.n(entity.getLoopMode(), 9);
                statement.f(10, entity.getIntervalMs());
                statement.f(11, entity.getCreatedAt());
            }
        };
        this.__deleteAdapterOfVoiceSentenceEntity = new jg0<VoiceSentenceEntity>() { // from class: com.lorrarex.alarm.data.VoiceSentenceDao_Impl.2
            @Override // unnamed.jg0
            public String createQuery() {
                // Only the id is matched, so the other fields of the passed entity have no effect.
                return "DELETE FROM `voice_sentences` WHERE `id` = ?";
            }

            @Override // unnamed.jg0
            public void bind(xx1 statement, VoiceSentenceEntity entity) {
                statement.f(1, entity.getId());
            }
        };
        this.__updateAdapterOfVoiceSentenceEntity = new jg0<VoiceSentenceEntity>() { // from class: com.lorrarex.alarm.data.VoiceSentenceDao_Impl.3
            @Override // unnamed.jg0
            public String createQuery() {
                // id appears in both SET and WHERE and is bound to the same value, so the key
                // never changes. If no row has that id, nothing is written.
                return "UPDATE OR ABORT `voice_sentences` SET `id` = ?,`presetKey` = ?,`title` = ?,`text` = ?,`preBell` = ?,`preBellUri` = ?,`speechRate` = ?,`pitch` = ?,`loopMode` = ?,`intervalMs` = ?,`createdAt` = ? WHERE `id` = ?";
            }

            @Override // unnamed.jg0
            public void bind(xx1 statement, VoiceSentenceEntity entity) {
                statement.f(1, entity.getId());
                statement.n(entity.getPresetKey(), 2);
                statement.n(entity.getTitle(), 3);
                statement.n(entity.getText(), 4);
                statement.f(5, entity.getPreBell() ? 1L : 0L);
                statement.n(entity.getPreBellUri(), 6);
                statement.c(7, entity.getSpeechRate());
                statement.c(8, entity.getPitch());
                statement.n(entity.getLoopMode(), 9);
                statement.f(10, entity.getIntervalMs());
                statement.f(11, entity.getCreatedAt());
                // The twelfth parameter is the WHERE key, not a column value.
                statement.f(12, entity.getId());
            }
        };
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public z11 getAll() {
        // The query is tied to voice_sentences so that changes to that table re-run it. A query
        // that also read another table would need that table in this list.
        return this.__db.getInvalidationTracker().b(new String[]{"voice_sentences"}, new ListQuery((byte) 12));
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object getAllSync(z20 continuation) {
        // Reads pass true, false and writes pass false, true. Keep that pairing when adding
        // methods.
        return wu0.s0(continuation, this.__db, true, false, new ListQuery((byte) 9));
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object getById(int i, z20 continuation) {
        return wu0.s0(continuation, this.__db, true, false, new DaoCallDispatcher(i, (byte) 7));
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object count(z20 continuation) {
        return wu0.s0(continuation, this.__db, true, false, new ListQuery((byte) 10));
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object getPresetKeys(z20 continuation) {
        return wu0.s0(continuation, this.__db, true, false, new ListQuery((byte) 11));
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object insert(VoiceSentenceEntity voiceSentenceEntity, z20 continuation) {
        return wu0.s0(continuation, this.__db, false, true, new EntityCallable(this, voiceSentenceEntity, (byte) 0));
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object update(VoiceSentenceEntity voiceSentenceEntity, z20 continuation) {
        Object objS0 = wu0.s0(continuation, this.__db, false, true, new EntityCallable(this, voiceSentenceEntity, (byte) 1));
        // A suspension marker is handed back unchanged so the caller resumes later. A completed
        // call returns ak2.a instead of the callable's result.
        return objS0 == a40.COROUTINE_SUSPENDED ? objS0 : ak2.a;
    }

    @Override // com.lorrarex.alarm.data.VoiceSentenceDao
    public Object delete(VoiceSentenceEntity voiceSentenceEntity, z20 continuation) {
        Object objS0 = wu0.s0(continuation, this.__db, false, true, new EntityCallable(this, voiceSentenceEntity, (byte) 2));
        return objS0 == a40.COROUTINE_SUSPENDED ? objS0 : ak2.a;
    }

    // Entry points invoked by the query and entity callbacks.
    public static VoiceSentenceEntity runGetById(int id, qx1 connection) {
        return getById$lambda$5("SELECT * FROM voice_sentences WHERE id = ?", id, connection);
    }

    public static List<VoiceSentenceEntity> runGetAllSync(qx1 connection) throws Exception {
        // createdAt sets the order and id breaks ties, so rows saved with the same createdAt still
        // come back in a fixed order. getAll uses the same ordering.
        return getAllSync$lambda$4("SELECT * FROM voice_sentences ORDER BY createdAt ASC, id ASC", connection);
    }

    public static int runCount(qx1 connection) throws Exception {
        return count$lambda$6("SELECT COUNT(*) FROM voice_sentences", connection);
    }

    private static final int count$lambda$6(String sql, qx1 connection) throws Exception {
        xx1 statement = connection.R(sql);
        try {
            // COUNT(*) yields one row even on an empty table, so the 0 branch only applies when
            // the statement returns no row at all.
            return statement.O() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    public static ak2 runUpdate(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, qx1 connection) {
        return update$lambda$2(dao, entity, connection);
    }

    private static final ak2 delete$lambda$1(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, qx1 connection) {
        dao.__deleteAdapterOfVoiceSentenceEntity.handle(connection, entity);
        return ak2.a;
    }

    public static List<String> runGetPresetKeys(qx1 connection) throws Exception {
        // The != comparison is NULL for a NULL presetKey, so both empty and NULL keys are left
        // out. Duplicate keys are not removed.
        return getPresetKeys$lambda$7("SELECT presetKey FROM voice_sentences WHERE presetKey != ''", connection);
    }

    public static ak2 runDelete(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, qx1 connection) {
        return delete$lambda$1(dao, entity, connection);
    }

    public static List<VoiceSentenceEntity> runGetAll(qx1 connection) throws Exception {
        return getAll$lambda$3("SELECT * FROM voice_sentences ORDER BY createdAt ASC, id ASC", connection);
    }

    private static final List<VoiceSentenceEntity> getAll$lambda$3(String sql, qx1 connection) throws Exception {
        xx1 statement = connection.R(sql);
        List<VoiceSentenceEntity> result;
        try {
            // Columns are found by name, so the position of each column in SELECT * does not
            // matter.
            int idIndex = p71.p(statement, "id");
            int presetKeyIndex = p71.p(statement, "presetKey");
            int titleIndex = p71.p(statement, "title");
            int textIndex = p71.p(statement, "text");
            int preBellIndex = p71.p(statement, "preBell");
            int preBellUriIndex = p71.p(statement, "preBellUri");
            int speechRateIndex = p71.p(statement, "speechRate");
            int pitchIndex = p71.p(statement, "pitch");
            int loopModeIndex = p71.p(statement, "loopMode");
            int intervalMsIndex = p71.p(statement, "intervalMs");
            int createdAtIndex = p71.p(statement, "createdAt");
            result = new ArrayList<>();
            while (statement.O()) {
                // The id is read as a long and narrowed to int to fit the entity's id.
                int id = (int) statement.getLong(idIndex);
                String presetKey = statement.o(presetKeyIndex);
                String title = statement.o(titleIndex);
                String text = statement.o(textIndex);
                boolean preBell = (int) statement.getLong(preBellIndex) != 0;
                String preBellUri = statement.o(preBellUriIndex);
                // The value is read as a double and narrowed to float, so precision beyond float
                // is dropped.
                float speechRate = (float) statement.getDouble(speechRateIndex);
                float pitch = (float) statement.getDouble(pitchIndex);
                String loopMode = statement.o(loopModeIndex);
                long intervalMs = statement.getLong(intervalMsIndex);
                long createdAt = statement.getLong(createdAtIndex);
                result.add(new VoiceSentenceEntity(id, presetKey, title, text, preBell, preBellUri, speechRate, pitch, loopMode, intervalMs, createdAt));
            }
        } finally {
            statement.close();
        }
        return result;
    }

    private static final List<VoiceSentenceEntity> getAllSync$lambda$4(String sql, qx1 connection) throws Exception {
        xx1 statement = connection.R(sql);
        List<VoiceSentenceEntity> result;
        try {
            int idIndex = p71.p(statement, "id");
            int presetKeyIndex = p71.p(statement, "presetKey");
            int titleIndex = p71.p(statement, "title");
            int textIndex = p71.p(statement, "text");
            int preBellIndex = p71.p(statement, "preBell");
            int preBellUriIndex = p71.p(statement, "preBellUri");
            int speechRateIndex = p71.p(statement, "speechRate");
            int pitchIndex = p71.p(statement, "pitch");
            int loopModeIndex = p71.p(statement, "loopMode");
            int intervalMsIndex = p71.p(statement, "intervalMs");
            int createdAtIndex = p71.p(statement, "createdAt");
            result = new ArrayList<>();
            while (statement.O()) {
                int id = (int) statement.getLong(idIndex);
                String presetKey = statement.o(presetKeyIndex);
                String title = statement.o(titleIndex);
                String text = statement.o(textIndex);
                boolean preBell = (int) statement.getLong(preBellIndex) != 0;
                String preBellUri = statement.o(preBellUriIndex);
                float speechRate = (float) statement.getDouble(speechRateIndex);
                float pitch = (float) statement.getDouble(pitchIndex);
                String loopMode = statement.o(loopModeIndex);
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
    private static final VoiceSentenceEntity getById$lambda$5(String sql, int id, qx1 connection) {
        try {
            xx1 statement = connection.R(sql);
            VoiceSentenceEntity entity;
            try {
                // The id must be bound before the first step reads a row.
                statement.f(1, (long) id);
                int idIndex = p71.p(statement, "id");
                int presetKeyIndex = p71.p(statement, "presetKey");
                int titleIndex = p71.p(statement, "title");
                int textIndex = p71.p(statement, "text");
                int preBellIndex = p71.p(statement, "preBell");
                int preBellUriIndex = p71.p(statement, "preBellUri");
                int speechRateIndex = p71.p(statement, "speechRate");
                int pitchIndex = p71.p(statement, "pitch");
                int loopModeIndex = p71.p(statement, "loopMode");
                int intervalMsIndex = p71.p(statement, "intervalMs");
                int createdAtIndex = p71.p(statement, "createdAt");
                if (statement.O()) {
                    int rowId = (int) statement.getLong(idIndex);
                    String presetKey = statement.o(presetKeyIndex);
                    String title = statement.o(titleIndex);
                    String text = statement.o(textIndex);
                    boolean preBell = (int) statement.getLong(preBellIndex) != 0;
                    String preBellUri = statement.o(preBellUriIndex);
                    float speechRate = (float) statement.getDouble(speechRateIndex);
                    float pitch = (float) statement.getDouble(pitchIndex);
                    String loopMode = statement.o(loopModeIndex);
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

    private static final List<String> getPresetKeys$lambda$7(String sql, qx1 connection) throws Exception {
        xx1 statement = connection.R(sql);
        List<String> result;
        try {
            result = new ArrayList<>();
            while (statement.O()) {
                // Index 0 is the only column this query selects.
                result.add(statement.o(0));
            }
        } finally {
            statement.close();
        }
        return result;
    }

    public static long runInsert(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, qx1 connection) {
        return insert$lambda$0(dao, entity, connection);
    }

    private static final long insert$lambda$0(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, qx1 connection) {
        // Returns the rowid of the row that was inserted or that replaced an existing one.
        return dao.__insertAdapterOfVoiceSentenceEntity.insertAndReturnId(connection, entity);
    }

    private static final ak2 update$lambda$2(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, qx1 connection) {
        dao.__updateAdapterOfVoiceSentenceEntity.handle(connection, entity);
        return ak2.a;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
