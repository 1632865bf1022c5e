/*
 * Insertion-ordered map that can be frozen: clear, put, putAll and remove check the mutable flag
 * and throw UnsupportedOperationException once it is false, and EMPTY is a shared instance frozen
 * at class load. put and putAll reject null keys and values. equals and hashCode compare
 * byte-array values by content rather than by identity, so maps with equal bytes under equal keys
 * compare equal.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {
    /**
     * Both constructors set this true; the static initializer sets it false for EMPTY.
     */
    public boolean mutable;

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    static {
        ImmutableLinkedMap map = new ImmutableLinkedMap();
        map.mutable = false;
        EMPTY = map;
    }

    public ImmutableLinkedMap(Map delegate) {
        super(delegate);
        this.mutable = true;
    }

    public final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        boolean empty = isEmpty();
        Set emptySet = Collections.EMPTY_SET;
        // Returns the shared empty set when there are no entries, so equals and hashCode iterate
        // nothing for an empty map.
        return empty ? emptySet : super.entrySet();
    }

    @Override
    public final boolean equals(Object otherMap) {
        if (!(otherMap instanceof Map)) {
            return false;
        }
        Map thisMap = this;
        if (thisMap == otherMap) {
            return true;
        }
        if (thisMap.size() != ((Map) otherMap).size()) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!((Map) otherMap).containsKey(entry.getKey())) {
                return false;
            }
            Object thisVal = entry.getValue();
            Object otherVal = ((Map) otherMap).get(entry.getKey());
            // byte[] has only identity equals, so arrays are compared element by element; two maps
            // mapping "k" to distinct arrays {1, 2} are equal here.
            if (thisVal instanceof byte[] && otherVal instanceof byte[]) {
                if (!Arrays.equals((byte[]) thisVal, (byte[]) otherVal)) {
                    return false;
                }
            } else {
                if (!thisVal.equals(otherVal)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            int key = valueHashCode(entry.getKey());
            int value = valueHashCode(entry.getValue());
            // Sums key hash XOR value hash per entry, so the result does not depend on order;
            // hashes 5 and 3 add 5 ^ 3 = 6.
            hash += key ^ value;
        }
        return hash;
    }

    @Override
    public final Object put(Object key, Object value) {
        ensureMutable();
        Charset charset = ByteUtils.DEFAULT_CHARSET;
        // getClass on null throws NullPointerException, so a null key or value is refused before
        // anything is stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map from) {
        ensureMutable();
        // Checks every key and value of the source before copying any, so a null anywhere leaves
        // this map unchanged.
        for (Object key : from.keySet()) {
            Charset charset = ByteUtils.DEFAULT_CHARSET;
            key.getClass();
            from.get(key).getClass();
        }
        super.putAll(from);
    }

    @Override
    public final Object remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    public static int valueHashCode(Object value) {
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            int length = bytes.length;
            int i = ByteUtils.hash(length, bytes, 0, length);
            // Content hash of the bytes, with 0 replaced by 1.
            return i == 0 ? 1 : i;
        } else if (!(value instanceof BillingBroadcastAction)) {
            return value.hashCode();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public static final ImmutableLinkedMap EMPTY;
}
