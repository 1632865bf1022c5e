/*
 * Keeps the four values of an alarm history query so the query can be run later against the
 * SQLiteConnection passed to invoke.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;

import kotlin.jvm.functions.Function1;

public final class AlarmHistoryQuery implements Function1 {

    public final String name;
    public final String tag;
    public final boolean enabled;
    public final long timestamp;

    public AlarmHistoryQuery(String name, String tag, long timestamp, boolean enabled) {
        this.name = name;
        this.tag = tag;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object connection) {
        // The constructor takes timestamp before enabled, but this call passes enabled before
        // timestamp.
        return AlarmHistoryDao_Impl.runGetHistoryByStatusAndTypeForDisplay(this.name, this.tag, this.enabled, this.timestamp, (SQLiteConnection) connection);
    }
}
