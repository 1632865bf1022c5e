/*
 * Abstract factory that turns a List of elements into a TypeSerializer.
 */
package unnamed;

import java.util.List;

public abstract class ListFactory {
    public abstract TypeSerializer create(List elements);
}
