/*
 * Holder of a final map and list, stored as given. EMPTY shares the immutable empty map and list
 * from Collections.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ResultSet {
    public static final ResultSet EMPTY = new ResultSet(Collections.emptyMap(), Collections.emptyList());

    public final Map entries;
    public final List items;

    public ResultSet(Map entries, List items) {
        this.entries = entries;
        this.items = items;
    }
}
