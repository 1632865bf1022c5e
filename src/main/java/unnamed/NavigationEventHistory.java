/*
 * Pairs a current index with a history list and checks the pair when it is built. An empty list
 * needs index -1, and a non-empty list needs an index from 0 to size-1. Equality and hashing use
 * both fields, and the no-argument constructor builds the empty state.
 */
package unnamed;

import java.util.List;

public final class NavigationEventHistory {
    public final int currentIndex;
    public final List mergedHistory;

    public NavigationEventHistory(int currentIndex, List mergedHistory) {
        this.mergedHistory = mergedHistory;
        this.currentIndex = currentIndex;
        // An empty list with index -1 skips every check. A list of three items accepts indexes 0
        // to 2 and fails on 3 or -1.
        if (!mergedHistory.isEmpty() || currentIndex != -1) {
            if (!mergedHistory.isEmpty()) {
                int size = mergedHistory.size();
                if (currentIndex >= 0 && currentIndex < size) {
                    return;
                }
            }
            // The reported bounds run from 0 to size-1, so for an empty list they read 0 to -1.
            ErrorUtils.failWithMessage("Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '", currentIndex, "', bounds = '", new su0(0, mergedHistory.size() - 1, 1), "'.");
            throw null;
        }
    }

    public NavigationEventHistory() {
        this(-1, ue0.b);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NavigationEventHistory.class != obj.getClass()) {
            return false;
        }
        NavigationEventHistory navigationEventHistory = (NavigationEventHistory) obj;
        if (this.currentIndex != navigationEventHistory.currentIndex) {
            return false;
        }
        return ObjectUtils.isEqual(this.mergedHistory, navigationEventHistory.mergedHistory);
    }

    public final int hashCode() {
        // The list hash is added to the index times 31. For example, index 2 adds 62.
        return this.mergedHistory.hashCode() + (this.currentIndex * 31);
    }

    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
    }
}
