/*
 * Holds the NO_FLAGS constant, zero; loading the class builds one Companion instance.
 */
package unnamed;

public abstract class Flags {
    public static final int NO_FLAGS = 0;

    static {
        new Companion(0);
    }
}
