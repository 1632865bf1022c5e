/*
 * Function object that picks one VoiceSentenceDao_Impl query by its kind, runs it on the
 * connection passed to invoke and returns that query's result as an Object.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.lorrarex.alarm.data.VoiceSentenceDao_Impl;

import kotlin.jvm.functions.Function1;

/**
 * One function object that runs the voice_sentences query its kind names on the connection given to
 * invoke.
 */
public final class ListQuery implements Function1 {
    public final byte kind;

    public ListQuery(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Kinds 9, 10 and 11 pick their own queries; any other value, 0 among them, runs
        // runGetAll.
        switch (this.kind) {
            case 9:
                return VoiceSentenceDao_Impl.runGetAllSync(connection);
            case 10:
                return VoiceSentenceDao_Impl.runCount(connection);
            case 11:
                return VoiceSentenceDao_Impl.runGetPresetKeys(connection);
            default:
                return VoiceSentenceDao_Impl.runGetAll(connection);
        }
    }
}
