/*
 * A Task that, when invoked, passes the stored ErrorDetails to the stored ErrorReceiver and
 * returns UnitValue.INSTANCE.
 */
package unnamed;

public final class DispatchBlock extends LogMessageBase implements Task {
    public final byte kind;
    public final ErrorReceiver owner;
    public final ErrorDetails target;

    public DispatchBlock(ErrorReceiver receiver, ErrorDetails details, byte b) {
        super(0);
        this.kind = b;
        this.owner = receiver;
        this.target = details;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        ErrorDetails details = this.target;
        ErrorReceiver receiver = this.owner;
        // Both switch branches make the same onError call, so every kind value behaves
        // identically.
        switch (i) {
            case 0:
                receiver.onError(details);
                return unit;
            default:
                receiver.onError(details);
                return unit;
        }
    }
}
