/*
 * Wraps one voice-sentence write for a database call that supplies the SQLite connection. invoke
 * casts its argument to SQLiteConnection and passes it, with the DAO and the entity, to the
 * insert, update or delete routine chosen by kind, returning that routine's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.lorrarex.alarm.data.VoiceSentenceDao_Impl;
import com.lorrarex.alarm.data.VoiceSentenceEntity;

import kotlin.jvm.functions.Function1;

/**
 * One function object that writes its voice sentence through the DAO call its kind names on the
 * connection given to invoke.
 */
public final class EntityCallable implements Function1 {
    public final byte kind;
    public final VoiceSentenceDao_Impl dao;
    public final VoiceSentenceEntity entity;

    public EntityCallable(VoiceSentenceDao_Impl dao, VoiceSentenceEntity entity, byte kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (this.kind) {
            case 0:
                return VoiceSentenceDao_Impl.runInsert(this.dao, this.entity, (SQLiteConnection) connection);
            case 1:
                return VoiceSentenceDao_Impl.runUpdate(this.dao, this.entity, (SQLiteConnection) connection);
            // Any kind other than 0 or 1 deletes the entity.
            default:
                return VoiceSentenceDao_Impl.runDelete(this.dao, this.entity, (SQLiteConnection) connection);
        }
    }
}
