/*
 * Map entry that is both a binary tree node (left, right, parent, height) and a node of a circular
 * doubly linked list (next, prev). The one-argument constructor builds a list head with a null key
 * that links to itself. The other constructor splices a new node between the given prev and next.
 * equals and hashCode follow the Map.Entry contract: key and value are compared with equals, and
 * two nulls match.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
    public LinkedEntry left;
    public LinkedEntry right;
    public Object value;
    public final boolean allowsNullValue;
    public final Object key;
    public int height;
    public LinkedEntry next;
    public LinkedEntry prev;
    public LinkedEntry parent;

    public LinkedEntry(boolean allowsNullValue, LinkedEntry parent, Object key, LinkedEntry next, LinkedEntry prev) {
        super();
        this.parent = parent;
        this.key = key;
        this.allowsNullValue = allowsNullValue;
        // A new node starts as a leaf with height 1.
        this.height = 1;
        this.next = next;
        this.prev = prev;
        // prev and next must be non-null. Passing the head for both inserts the first node into an
        // empty list.
        prev.next = this;
        next.prev = this;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof Map.Entry) && (this.key == null ? ((Map.Entry) other).getKey() == null : this.key.equals(((Map.Entry) other).getKey())) && (this.value == null ? ((Map.Entry) other).getValue() == null : this.value.equals(((Map.Entry) other).getValue()));
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int hash = this.key == null ? 0 : this.key.hashCode();

        // Key and value hashes are XORed, with null counting as 0, as Map.Entry.hashCode requires.
        // For example, key "a" with a null value hashes to "a".hashCode().
        if (this.value != null) {
            hash ^= this.value.hashCode();
        }

        return hash;
    }

    @Override
    public final Object setValue(Object value) {
        // Null is refused only when allowsNullValue is false. In that case Logger.nullError is
        // called, the old value stays, and null is returned.
        if (value == null && !this.allowsNullValue) {
            Logger.nullError("value == null");
            return null;
        }

        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }

    public LinkedEntry(boolean allowsNullValue) {
        super();
        this.key = null;
        this.allowsNullValue = allowsNullValue;
        // The self-links make an empty circular list, so the head's next and prev are the head
        // itself.
        this.prev = this;
        this.next = this;
    }
}
