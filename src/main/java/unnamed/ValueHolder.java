package unnamed;

/**
 * Holds a value alongside its state; both fields are public and mutable.
 */
public final class ValueHolder {
    /**
     * Either a StoredValue (set through the constructor) or any value set later.
     */
    public Object value;
    public ValueState state;

    public ValueHolder() {
    }

    public ValueHolder(StoredValue value) {
        this.value = value;
    }
}
