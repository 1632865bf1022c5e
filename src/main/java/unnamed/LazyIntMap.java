/*
 * Sparse int-keyed cache that creates an IntMapEntry the first time a key is asked for and returns
 * the stored entry afterwards.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class LazyIntMap {
    public SparseArray cache;
    public int size;
    public Set pendingKeys;

    public final IntMapEntry getOrCreate(int key) {
        // cache must already be assigned, because this method never creates it.
        SparseArray entries = this.cache;
        IntMapEntry entry = (IntMapEntry) entries.get(key);
        if (entry == null) {
            entry = new IntMapEntry();
            entries.put(key, entry);
        }

        return entry;
    }
}
