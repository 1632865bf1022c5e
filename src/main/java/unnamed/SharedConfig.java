/*
 * Declares no methods; it only exposes the SharedConfigCompanion singleton as the constant
 * Companion.
 */
package unnamed;

public interface SharedConfig {
    SharedConfigCompanion Companion = SharedConfigCompanion.INSTANCE;
}
