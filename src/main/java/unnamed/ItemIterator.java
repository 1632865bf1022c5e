/*
 * Walks an OrderedMap slot by slot. advanceToValidIndex runs in the constructor and after every
 * next, so index always rests on the next usable slot or on length. Each next call first checks
 * for concurrent modification, then returns one of three things for slot i: a new OrderedMapEntry,
 * the key, or the value. It then records i in lastReturned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates an {@link OrderedMap}; {@link #kind} selects entries (0), keys (1) or values (other).
 */
public final class ItemIterator extends HashMapIterator implements Iterator, RemovableIterator {
    public final byte kind;

    public ItemIterator(OrderedMap orderedMap, byte kind) {
        super(0);
        this.kind = kind;
        this.map = orderedMap;
        // -1 marks that next has not yet returned anything.
        this.lastReturned = -1;
        // Snapshot of modCount that checkForComodification compares against on each next call.
        this.expectedModCount = orderedMap.modCount;
        advanceToValidIndex();
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                checkForComodification();
                int i = this.index;
                OrderedMap orderedMap = (OrderedMap) this.map;
                // When index has reached length, no slot is left, so next throws rather than
                // reading past the used part of the arrays.
                if (i >= orderedMap.length) {
                    throw new NoSuchElementException();
                }
                this.index = i + 1;
                // For example, i = 3 gives lastReturned 3 and index 4 before advanceToValidIndex
                // skips any unusable slots.
                this.lastReturned = i;
                OrderedMapEntry entry = new OrderedMapEntry(orderedMap, i);
                advanceToValidIndex();
                return entry;
            }
            case 1: {
                checkForComodification();
                int i = this.index;
                OrderedMap orderedMap = (OrderedMap) this.map;
                if (i >= orderedMap.length) {
                    throw new NoSuchElementException();
                }
                this.index = i + 1;
                this.lastReturned = i;
                Object key = orderedMap.keys[i];
                advanceToValidIndex();
                return key;
            }
            default: {
                checkForComodification();
                int i = this.index;
                OrderedMap orderedMap = (OrderedMap) this.map;
                if (i >= orderedMap.length) {
                    throw new NoSuchElementException();
                }
                this.index = i + 1;
                this.lastReturned = i;
                Object[] values = orderedMap.values;
                // The value is read through lastReturned, which equals i at this point.
                Object value = values[this.lastReturned];
                advanceToValidIndex();
                return value;
            }
        }
    }
}
