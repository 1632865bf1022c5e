/*
 * Keeps bytes in a growable array whose first size entries are in use; toArray copies only that
 * prefix.
 */
package unnamed;

import java.util.Arrays;

public final class ByteBuilder extends IntArrayBase {
    public byte[] data;
    public int size;

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.data, this.size);
    }

    @Override
    public final void ensureCapacity(int i) {
        byte[] current = this.data;
        if (current.length < i) {
            // Doubling is the default growth, but a larger request wins: length 8 asked for 10
            // becomes 16, and asked for 40 becomes 40.
            int length = current.length * 2;
            if (i >= length) {
                length = i;
            }
            this.data = Arrays.copyOf(current, length);
        }
    }

    @Override
    public final int size() {
        return this.size;
    }
}
