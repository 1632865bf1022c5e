/*
 * Adds the SessionConfigurable type to the base handler, passing both constructor arguments
 * straight through.
 */
package unnamed;

public class ConfiguredSession extends CoroutineHandlerBase implements SessionConfigurable {

    public ConfiguredSession(KeyHolderBase key, boolean isContentEditable) {
        super(key, isContentEditable);
    }
}
