/*
 * Growable array of slots backed by an AtomicReferenceArray held in a volatile field. Reads past
 * the end yield null, and writes past the end allocate a larger array and swap it in.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicSlots {
    private volatile AtomicReferenceArray<Object> array;

    public AtomicSlots(final int n) {
        this.array = new AtomicReferenceArray<Object>(n);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(final int n) {
        // The field is read once, so the bounds check and the read use the same array even if set
        // replaces it meanwhile.
        final AtomicReferenceArray<Object> array = this.array;
        if (n < array.length()) {
            return array.get(n);
        }
        return null;
    }

    //越界，扩容
    public final void set(int index, final SlotEntry value) {
        final AtomicReferenceArray<Object> array = this.array;
        final int oldLength = array.length();
        if (index < oldLength) {
            array.set(index, value);
            return;
        }
        //至少2倍作为大小
        int newLength = index + 1;
        // With length 4, index 5 grows the array to 8 and index 9 grows it to 10, since index + 1
        // wins when it exceeds double.
        final int n = oldLength * 2;
        if (newLength < n) {
            newLength = n;
        }
        final AtomicReferenceArray<Object> atomicReferenceArray = new AtomicReferenceArray<Object>(newLength);
        //copy一份数据
        for (int i = 0; i < oldLength; ++i) {
            atomicReferenceArray.set(i, array.get(i));
        }
        atomicReferenceArray.set(index, value);
        // The new array is published only after the copy and the new value are in place.
        this.array = atomicReferenceArray;
    }
}
