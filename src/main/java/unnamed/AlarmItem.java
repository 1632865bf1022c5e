/*
 * Value-type row of the home list that wraps an alarm entity with its position, style and refresh
 * tick.
 */
package unnamed;

import com.lorrarex.alarm.data.AlarmEntity;

/** Alarm row of the home list; refreshTick is part of equality so that a tick rebinds the row. */
public final class AlarmItem extends AdapterItem {
    public final AlarmEntity alarm;
    public final int position;
    public final int style;
    public final long refreshTick;

    public AlarmItem(AlarmEntity alarm, int position, int style, long refreshTick) {
        this.alarm = alarm;
        this.position = position;
        this.style = style;
        this.refreshTick = refreshTick;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AlarmItem)) return false;
        AlarmItem other = (AlarmItem) obj;
        // Two items are equal only when all four fields match. alarm must be non-null, because
        // equals and hashCode both call methods on it.
        return alarm.equals(other.alarm) && position == other.position && style == other.style
                && refreshTick == other.refreshTick;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, each step multiplying by 31, so equal items
        // hash alike; Long.hashCode folds the tick's high and low 32 bits together.
        return ((alarm.hashCode() * 31 + position) * 31 + style) * 31 + Long.hashCode(refreshTick);
    }
}
