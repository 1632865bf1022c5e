/*
 * Cursor over the slots of an OrderedMap kept in source: index is the next slot to visit,
 * lastIndex the slot last handed out, and expectedModCount a snapshot of the map's modCount that
 * checkForComodification compares against. hasNext only tests index against length, so
 * advanceToNext has to run whenever index moves, or an empty slot would count as an element.
 * remove needs lastIndex set first and then resyncs the snapshot. getShortAt reuses the same
 * fields for a ByteBuffer: source is the buffer, lastIndex a base offset and expectedModCount a
 * limit.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class HashMapIterator {
    public int index;
    public int lastIndex;
    public int expectedModCount;
    public Object source;

    public HashMapIterator() {
        // The SharedConfig singleton is created the first time any iterator is built with this
        // constructor.
        if (SharedConfig.instance == null) {
            SharedConfig.instance = new SharedConfig();
        }
    }

    public void checkForComodification() {
        if (((OrderedMap) this.source).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    // Skips slots that hold no entry.
    public void advanceToNext() {
        while (true) {
            int i = this.index;
            OrderedMap orderedMap = (OrderedMap) this.source;
            // A negative presenceArray entry marks an empty slot; with presence {-1, -1, 4} and
            // index 0 the loop stops at index 2.
            if (i >= orderedMap.length || orderedMap.presenceArray[i] >= 0) {
                return;
            }
            this.index = i + 1;
        }
    }

    public boolean hasNext() {
        return this.index < ((OrderedMap) this.source).length;
    }

    public void remove() {
        OrderedMap orderedMap = (OrderedMap) this.source;
        checkForComodification();
        int i = this.lastIndex;
        // A lastIndex of -1 means next() has not run yet or this element was already removed, so
        // Banner.fail is called and nothing is removed.
        if (i == -1) {
            Banner.fail("Call next() before removing element from the iterator.");
            return;
        }
        orderedMap.checkIsMutable();
        orderedMap.removeAt(i);
        // Resetting lastIndex blocks a second remove of the same element, and taking the new
        // modCount keeps this iterator's own removal from tripping checkForComodification.
        this.lastIndex = -1;
        this.expectedModCount = orderedMap.modCount;
    }

    // Reads a short from the backing buffer, or 0 when the offset is past the limit.
    public int getShortAt(int i) {
        int i2;
        // With base 10 and limit 4, getShortAt(2) reads the short at buffer position 12 and
        // getShortAt(4) returns 0 without touching the buffer.
        if (i >= this.expectedModCount) {
            i2 = 0;
        } else {
            i2 = ((ByteBuffer) this.source).getShort(this.lastIndex + i);
        }
        return i2;
    }

    /**
     * Leaves every field at its default and skips the SharedConfig setup done by the no-argument
     * constructor.
     */
    public HashMapIterator(int i) {
    }
}
