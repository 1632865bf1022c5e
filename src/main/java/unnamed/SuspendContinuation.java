/*
 * Keeps state fields across calls. invokeSuspend records the result, sets label's top bit with
 * Integer.MIN_VALUE, and returns whatever SetsUtil.continueWith gives for nulls and this object.
 */
package unnamed;

public final class SuspendContinuation extends a30 {
    public int label;
    public BoxedInt cachedData;
    public AudioRepository owner;
    public Object state;
    public Object result;
    public RetryLoop source;

    public SuspendContinuation(z20 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SetsUtil.continueWith(null, null, null, this);
    }
}
