/*
 * Fixed layout of a byte record split into five consecutive segments, each sized in its
 * constructor, placed in declaration order for a total of 180 bytes.
 */
package unnamed;

public enum KeySegment {
    INTERMEDIATE_KEY(32),
    INTERMEDIATE_KEY_EXPIRATION(4),
    INTERMEDIATE_KEY_SIGNATURE(64),
    SALT(16),
    PAYLOAD(64);

    public static final KeySegmentCompanion Companion = new KeySegmentCompanion();
    private final int size;

    private KeySegment(int size) {
        this.size = size;
    }

    /**
     * For example SALT starts at 32 + 4 + 64 = 100 and ends at 116.
     */
    public final int endOffset() {
        return this.startOffset() + this.size;
    }

    public final int getSize() {
        return this.size;
    }

    // Sum of the sizes of all segments declared before this one.
    public final int startOffset() {
        Object[] preceding = ArrayUtils.copyOfRange(values(), 0, this.ordinal());
        int offset = 0;

        for (Object segment : preceding) {
            offset += ((KeySegment) segment).size;
        }

        return offset;
    }
}
