/*
 * Interface exposing DefaultsCompanion.INSTANCE as its Companion constant.
 */
package unnamed;

public interface ConfigDefaults {

   DefaultsCompanion Companion = DefaultsCompanion.INSTANCE;

}
