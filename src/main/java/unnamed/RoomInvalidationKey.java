/*
 * Context element whose instances all compare equal and share one constant hash, and whose
 * toString is a fixed CoroutineName label.
 */
package unnamed;

public final class RoomInvalidationKey extends ContextElementBase {
    /**
     * KEY is a ContextKey built with tag 13.
     */
    public static final ContextKey KEY = new ContextKey((byte) 13);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RoomInvalidationKey;
    }

    @Override
    public final int hashCode() {
        return 1115242006;
    }

    @Override
    public final String toString() {
        return "CoroutineName(Room Invalidation Tracker Refresh)";
    }

    public RoomInvalidationKey(CacheKey key) {
        super(key);
    }
}
