/*
 * Kind 0 casts the delegate to ue1, and every other kind value casts it to zi1. b() returns that
 * object's b field. d() passes its three arguments through unchanged and returns the delegate's
 * result.
 */
package unnamed;

// Forwards every call to the wrapped object, whose type is selected by kind.
public final class SwitchingDelegate implements jq1, si1 {
    public final byte kind;
    public final Object delegate;

    public SwitchingDelegate(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final qx1 b() {
        // A delegate whose class does not match its kind makes the cast throw ClassCastException.
        switch (this.kind) {
            case 0:
                return ((ue1) this.delegate).b;
            default:
                return ((zi1) this.delegate).b;
        }
    }

    @Override
    public final Object d(String str, ho0 function1, a30 continuation) {
        switch (this.kind) {
            case 0:
                return ((ue1) this.delegate).d(str, function1, continuation);
            default:
                return ((zi1) this.delegate).d(str, function1, continuation);
        }
    }
}
