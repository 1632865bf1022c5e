/*
 * Builds one shared FieldFactory once, in static initialization, with EmptyMaps.EMPTY in all five
 * constructor arguments.
 */
package unnamed;

public abstract class DefaultValues {
    public static final FieldFactory defaults;

    static {
        final EmptyMaps emptyMaps1 = EmptyMaps.EMPTY;
        defaults = new FieldFactory(emptyMaps1,
                emptyMaps1,
                emptyMaps1,
                emptyMaps1,
                emptyMaps1);
    }
}
