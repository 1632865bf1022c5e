/*
 * Base type for extra values keyed in a map, with equality, hash and text all taken from that map.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class CreationExtras {
    public final LinkedHashMap extras = new LinkedHashMap();

    @Override
    public final boolean equals(Object obj) {
        // Any CreationExtras subclass counts as equal when its map is equal. Map equality ignores
        // insertion order.
        if (obj instanceof CreationExtras) {
            LinkedHashMap linkedHashMap = ((CreationExtras) obj).extras;
            if (!this.extras.equals(linkedHashMap)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.extras.hashCode();
    }

    @Override
    public final String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }
}
