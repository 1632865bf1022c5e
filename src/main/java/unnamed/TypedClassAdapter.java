/*
 * Passes the given Class to ClassAdapter and adds no behaviour of its own.
 */
package unnamed;

public final class TypedClassAdapter extends ClassAdapter {
    public TypedClassAdapter(Class type) {
        super(type);
    }
}
