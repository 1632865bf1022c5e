/*
 * Continuation frame that stores the resumed result, sets the top bit of state, and then calls
 * wu0.s0 again with this frame and default arguments.
 */
package unnamed;

public final class SuspendContinuation2 extends a30 {
    public AppDatabase job;
    public ho0 callback;
    public Object result;
    public boolean readOnly;
    public boolean inTransaction;
    public int state;

    public SuspendContinuation2(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting Integer.MIN_VALUE leaves the lower bits of state as they were.
        this.state |= Integer.MIN_VALUE;
        return wu0.s0(this, null, false, false, null);
    }
}
