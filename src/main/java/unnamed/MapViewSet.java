/*
 * Set view over a backing map, chosen by kind: 0 views the entries of an OrderedTreeMap, 1 views
 * its keys, and any other value iterates and counts an ArrayBackedMap. Lookups and removals go
 * straight to the backing map, so changes made through the view change the map. For kinds other
 * than 0 and 1, clear, contains and remove fall back to AbstractSet, which walks the iterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapViewSet extends AbstractSet {
    /**
     * Selects the behavior in every method; values other than 0 and 1 require the map to be an
     * ArrayBackedMap, or size and iterator throw ClassCastException.
     */
    public final byte kind;
    public final Map backingMap;

    public MapViewSet(Map map, byte kind) {
        this.kind = kind;
        this.backingMap = map;
    }

    @Override
    public void clear() {
        byte kind = this.kind;
        Map map = this.backingMap;
        switch (kind) {
            case 0:
                // Clearing either view empties the whole backing map.
                OrderedTreeMap treeMap = (OrderedTreeMap)map;
                treeMap.clear();
                break;
            case 1:
                treeMap = (OrderedTreeMap)map;
                treeMap.clear();
                break;
            default:
                super.clear();
        }

    }

    @Override
    public boolean contains(Object element) {
        byte kind = this.kind;
        Map map = this.backingMap;
        switch (kind) {
            case 0:
                // An entry matches only if its key is present and the stored value equals its
                // value; a matching key with a different value returns false.
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry)element;
                Object key = entry.getKey();
                LinkedEntry node;
                // Null keys are treated as absent without calling find.
                if (key != null) {
                    try {
                        node = ((OrderedTreeMap)map).find(key, false);
                    } catch (ClassCastException e) {
                        node = null;
                    }
                } else {
                    node = null;
                }
                return node != null && Objects.equals(node.value, entry.getValue());
            case 1:
                // Key view: membership is the map's own key lookup.
                return map.containsKey(element);
            default:
                return super.contains(element);
        }
    }

    @Override
    public final Iterator iterator() {
        byte kind = this.kind;
        Map map = this.backingMap;
        switch (kind) {
            case 0:
                return new OrderedTreeMapIterator((OrderedTreeMap)map, (byte)0);
            case 1:
                return new OrderedTreeMapIterator((OrderedTreeMap)map, (byte)1);
            default:
                return new ArrayBackedMapIterator((ArrayBackedMap)map);
        }
    }

    @Override
    public boolean remove(Object element) {
        byte kind = this.kind;
        Map map = this.backingMap;
        switch (kind) {
            case 0:
                boolean removed = false;
                OrderedTreeMap entryMap = (OrderedTreeMap)map;
                LinkedEntry node;
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry)element;
                    Object key = entry.getKey();
                    LinkedEntry found;
                    if (key != null) {
                        try {
                            found = entryMap.find(key, false);
                        } catch (ClassCastException e) {
                            found = null;
                        }
                    } else {
                        found = null;
                    }
                    // Only an entry whose key and value both match is removed, so removing (k, 2)
                    // does nothing when k maps to 1.
                    node = found != null && Objects.equals(found.value, entry.getValue()) ? found : null;
                    if (node != null) {
                        entryMap.removeNode(node, true);
                        removed = true;
                    }
                }

                return removed;
            case 1:
                OrderedTreeMap keyMap = (OrderedTreeMap)map;
                node = null;
                // Null elements are not looked up and return false.
                if (element != null) {
                    try {
                        node = keyMap.find(element, false);
                    } catch (ClassCastException e) {
                        // a key of an incomparable type is simply not present
                    }
                }

                if (node != null) {
                    keyMap.removeNode(node, true);
                }

                return node != null;
            default:
                return super.remove(element);
        }
    }

    @Override
    public final int size() {
        byte kind = this.kind;
        Map map = this.backingMap;
        int count;
        switch (kind) {
            case 0:
                // Size is read from the map's counter field rather than computed by iterating.
                count = ((OrderedTreeMap)map).size;
                break;
            case 1:
                count = ((OrderedTreeMap)map).size;
                break;
            default:
                count = ((ArrayBackedMap)map).size;
        }

        return count;
    }
}
