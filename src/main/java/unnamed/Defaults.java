/*
 * Interface whose only member is the Companion constant, which points to
 * DefaultsCompanion.INSTANCE.
 */
package unnamed;

public interface Defaults {

    public DefaultsCompanion Companion = DefaultsCompanion.INSTANCE;
}
