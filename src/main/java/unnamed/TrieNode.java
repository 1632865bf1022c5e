package unnamed;

import android.util.SparseArray;

public final class TrieNode {

    public final SparseArray<TrieNode> children;

    public KeyFunction leafValue;

    /**
     * capacity only sizes the child array at the start. Child nodes start at 1 and grow as needed.
     */
    public TrieNode(final int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    // Walks (and creates) one child per key up to the given length, storing the item at the last node.
    public final void insert(final KeyFunction item, final int level, final int length) {
        TrieNode child;
        final int key = item.keyAt(level);
        if ((child = this.children.get(key)) == null) {
            children.put(
                    item.keyAt(level),
                    (child = new TrieNode(1))
            );
        }
        // A node is created for every level from level through length inclusive. level 0 with
        // length 2 makes a path three nodes deep. A second item on the same path replaces
        // leafValue.
        if (length > level) {
            child.insert(item, level + 1, length);
        } else {
            child.leafValue = item;
        }
    }

}
