/*
 * A WrapperBase subclass that adds only an empty constructor and a constructor passing another
 * wrapper to super.
 */
package unnamed;

public final class ResponseWrapper extends WrapperBase {
    public ResponseWrapper() {
    }

    public ResponseWrapper(WrapperBase other) {
        super(other);
    }
}
