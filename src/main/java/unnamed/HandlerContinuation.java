/*
 * Holds the suspend state of a call on a LongHolder: the resume label, the result and saved
 * locals. invokeSuspend stores the result, re-enters handle with this object and reports
 * COROUTINE_SUSPENDED.
 */
package unnamed;

public final class HandlerContinuation extends a30 {
    public int label;
    public Object result;
    public final LongHolder handler;
    public yj0 scope;
    public aw0 lock;
    public Object first;
    public Object second;
    public HandlerState state;

    public HandlerContinuation(LongHolder handler, z20 completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // This sets the top bit of label and keeps the low bits, which hold the resume point.
        this.label |= Integer.MIN_VALUE;
        this.handler.handle(null, this);
        return a40.COROUTINE_SUSPENDED;
    }
}
