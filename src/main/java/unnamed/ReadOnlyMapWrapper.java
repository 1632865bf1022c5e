/*
 * JSON node that exposes a map of String keys to JsonNode values as a read-only Map. Reads, size,
 * views, equality and hashing all pass through to the wrapped map, and every mutating method
 * throws UnsupportedOperationException with the same message. Keys or values of the wrong type are
 * answered directly without touching the map.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ReadOnlyMapWrapper extends JsonNode implements Map, MutableCollectionMarker {
    public static final ReadOnlyMapCompanion Companion = new ReadOnlyMapCompanion();
    /**
     * The map is stored without copying, so later changes made through another reference to it
     * show through this wrapper.
     */
    public final Map map;

    public ReadOnlyMapWrapper(Map map) {
        super();
        this.map = map;
    }

    @Override // java.util.Map
    public final void clear() {
        // Each mutator, including the Map default methods below, throws instead of changing the
        // map.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Object compute(Object obj, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Object computeIfAbsent(Object obj, Function function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Object computeIfPresent(Object obj, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public final boolean containsKey(Object obj) {
        // A key that is not a String gives false without consulting the map; for example,
        // containsKey(1) is false.
        if (!(obj instanceof String)) {
            return false;
        }
        String str = (String) obj;
        return this.map.containsKey(str);
    }

    @Override // java.util.Map
    public final boolean containsValue(Object obj) {
        // A value that is not a JsonNode gives false without consulting the map.
        if (!(obj instanceof JsonNode)) {
            return false;
        }
        JsonNode node = (JsonNode) obj;
        return this.map.containsValue(node);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        return this.map.entrySet();
    }

    @Override // java.util.Map
    public final boolean equals(Object obj) {
        // Compares the wrapped map with obj. Because hashCode below returns the map's own hash,
        // the wrapper hashes the same as the map it holds.
        return ObjectUtils.areEqual(this.map, obj);
    }

    @Override // java.util.Map
    public final Object get(Object obj) {
        // A key that is not a String gives null, which is the same answer as a missing key.
        if (!(obj instanceof String)) {
            return null;
        }
        String str = (String) obj;
        // A stored value that is not a JsonNode would throw ClassCastException here.
        return (JsonNode) this.map.get(str);
    }

    @Override // java.util.Map
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Map
    public final Set keySet() {
        return this.map.keySet();
    }

    public final Object merge(Object obj, Object obj2, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Object putIfAbsent(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Object replace(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void replaceAll(BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final int size() {
        return this.map.size();
    }

    public final String toString() {
        // Entries are joined with "," inside "{" and "}", and MappingFunction kind 24 formats each
        // one; two entries a and b give {a,b}.
        return CollectionJoiner.joinToString(this.map.entrySet(), ",", "{", "}", new MappingFunction((byte) 24), 24);
    }

    @Override // java.util.Map
    public final Collection values() {
        return this.map.values();
    }

    /**
     * These overloads also cover the two-argument remove and the three-argument replace, so they
     * throw as well.
     */
    public final boolean remove(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final boolean replace(Object obj, Object obj2, Object obj3) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
