/*
 * A growable boolean buffer: values is the backing array and count is the number of slots in use.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanListBuilder extends IntArrayBase {
    public boolean[] values;
    public int count;

    @Override
    public final Object toArray() {
        // Copies only the first count entries, so unused spare capacity is dropped from the
        // result.
        boolean[] result = Arrays.copyOf(this.values, this.count);
        return result;
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        boolean[] currentArray = this.values;
        if (currentArray.length < minCapacity) {
            // The array grows to the larger of double its length and minCapacity. With length 4, a
            // request for 5 gives 8 and a request for 20 gives 20. count is left unchanged.
            int newLength = currentArray.length * 2;
            int desiredLength = minCapacity;
            if (newLength > desiredLength) {
                desiredLength = newLength;
            }
            boolean[] newArray = Arrays.copyOf(currentArray, desiredLength);
            this.values = newArray;
        }
    }

    @Override
    public final int size() {
        return this.count;
    }
}
