/*
 * A live view of an OrderedMap's values. Reads and removals go straight to the map, while adding
 * throws because a bare value has no key. Iteration comes from ItemIterator in mode 2 over the
 * same map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class ValuesView extends AbstractCollection implements Collection, MutableCollectionMarker {
    public final OrderedMap map;

    public ValuesView(OrderedMap orderedMap) {
        this.map = orderedMap;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Clearing the view empties the whole map, keys included.
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ItemIterator(this.map, (byte) 2);
    }

    @Override
    public final boolean remove(Object obj) {
        OrderedMap orderedMap = this.map;
        // Mutability is checked before searching, so the check applies even when nothing would be
        // removed.
        orderedMap.checkMutable();
        // Removes only the single entry at the index that indexOfValue returns. A negative index
        // means no match and returns false.
        int indexOfValue = orderedMap.indexOfValue(obj);
        if (indexOfValue < 0) {
            return false;
        }
        orderedMap.removeAt(indexOfValue);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // AbstractCollection removes through the iterator, so the mutability check is done here
        // first. retainAll below does the same.
        this.map.checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        this.map.checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        // Reads the map's size field directly. The view has one element per map entry.
        return this.map.size;
    }
}
