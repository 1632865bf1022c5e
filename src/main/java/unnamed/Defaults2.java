/*
 * Interface whose only member exposes the shared DefaultsCompanion instance as Companion.
 */
package unnamed;

public interface Defaults2 {
    DefaultsCompanion Companion = DefaultsCompanion.INSTANCE;
}
