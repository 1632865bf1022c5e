/*
 * Exposes the ConstantsCompanion singleton as the interface's Companion.
 */
package unnamed;

public interface Constants {
    public static final ConstantsCompanion Companion = ConstantsCompanion.INSTANCE;
}
