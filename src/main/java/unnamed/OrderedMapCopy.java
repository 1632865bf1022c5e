/*
 * Creation extras that start as a copy of another instance's entries, or of the defaults when
 * built from an int.
 */
package unnamed;

public final class OrderedMapCopy extends CreationExtras {

    public OrderedMapCopy(CreationExtras initialExtras) {
        this.extras.putAll(initialExtras.extras);
    }

    public OrderedMapCopy(int flags) {
        this(CreationExtrasDefaults.INSTANCE);
    }
}
