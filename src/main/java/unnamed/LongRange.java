/*
 * Inclusive range of longs from first to last, iterated through LongRangeIterator. A range whose
 * first is greater than last is empty. All empty ranges equal one another and hash to -1, whatever
 * their bounds; non-empty ranges compare and hash by both bounds.
 */
package unnamed;

import java.util.Iterator;

public final class LongRange implements Iterable, MutableCollectionMarker {
    public final long first;
    public final long last;

    public LongRange(long start, long end) {
        this.first = start;
        // Only ascending input is adjusted; LongRange(5, 2) keeps last = 2 and is therefore empty.
        if (start < end) {
            // Aligns the last element to the progression step.
            long step = 1;
            // With step 1 every remainder is 0, so difference is always 0: LongRange(3, 7) keeps
            // last = 7. The negative-remainder corrections turn Java's sign-following % into a
            // value from 0 to step - 1.
            long endRemainder = end % step;
            if (endRemainder < 0) {
                endRemainder += step;
            }
            long startRemainder = start % step;
            if (startRemainder < 0) {
                startRemainder += step;
            }
            long difference = (endRemainder - startRemainder) % step;
            if (difference < 0) {
                difference += step;
            }
            end -= difference;
        }
        this.last = end;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof LongRange)) {
            return false;
        }
        // Empty ranges are equal whatever their bounds, so 5..2 equals 9..1.
        if (isEmpty() && ((LongRange) obj).isEmpty()) {
            return true;
        }
        LongRange other = (LongRange) obj;
        return this.first == other.first && this.last == other.last;
    }

    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        long firstValue = this.first;
        // Each 64-bit bound is folded to 32 bits by XOR of its halves, the same fold Long.hashCode
        // uses, then the two folds are combined with factor 31.
        int firstHash = (int) (firstValue ^ (firstValue >>> 32));
        long lastValue = this.last;
        return (firstHash * 31) + ((int) (lastValue ^ (lastValue >>> 32)));
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final Iterator iterator() {
        return new LongRangeIterator(this.first, this.last);
    }

    public final String toString() {
        return this.first + ".." + this.last;
    }
}
