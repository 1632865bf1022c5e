/*
 * Adapts a SuspendBlockRunner into a SuspendFunction. invoke forwards the argument and
 * continuation to send and passes COROUTINE_SUSPENDED through so the caller suspends; otherwise it
 * returns Unit in place of send's result.
 */
package unnamed;

public final class UnitSuspendAdapter implements SuspendFunction {
    public final SuspendBlockRunner delegate;

    public UnitSuspendAdapter(ObservableSink observableSink) {
        this.delegate = observableSink;
    }

    @Override // unnamed.SuspendFunction
    public final Object invoke(Object obj, Continuation2 continuation2) {
        Object b = this.delegate.send(continuation2, obj);
        return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : Unit.INSTANCE;
    }
}
