/*
 * Wraps an upstream ConstraintFlow: collect hands upstream a RetryCollector that links the
 * downstream collector to a fresh lastValue holder, seeded with LunarCalendar.NO_VALUE.
 */
package unnamed;

public final class CollectingFlow implements ConstraintFlow {
    public final ConstraintFlow upstream;

    public CollectingFlow(ConstraintFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(SuspendFunction collector, Continuation continuation) {
        DialogRef lastValue = new DialogRef();
        lastValue.value = LunarCalendar.NO_VALUE;
        RetryCollector retryCollector = new RetryCollector(this, lastValue, collector);
        Object result = this.upstream.collect(retryCollector, continuation);
        // A COROUTINE_SUSPENDED marker passes through unchanged; any other upstream result becomes
        // Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
