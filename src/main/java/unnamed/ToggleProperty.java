/*
 * Builder wrapper for a ToggleMessage. Each of its two methods calls ensureMutable first, then
 * sets or resets the enabled state on the wrapped instance.
 */
package unnamed;

public final class ToggleProperty extends MessageBuilder {
    public final void setEnabledState(boolean enabled) {
        ensureMutable();
        ToggleMessage.setEnabledState((ToggleMessage) this.instance, enabled);
    }

    public final void reset() {
        ensureMutable();
        ToggleMessage.reset((ToggleMessage) this.instance);
    }

    public ToggleProperty(LiteMessage message) {
        super(message);
    }
}
