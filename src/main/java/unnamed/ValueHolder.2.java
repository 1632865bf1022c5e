package unnamed;

/**
 * Holds a value alongside its state; both fields are public and mutable.
 */
public final class ValueHolder {
   public Object value;
   public ValueState state;
}
