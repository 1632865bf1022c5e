/*
 * Completes a DelegateFuture, reached through its CompleterFuture holder, at most once via a
 * compare-and-set from null. setVal marks the value as delivered, then drops the tag, completer
 * and fallback references after a successful set. On finalization, a still-pending future is
 * failed with a CodedException naming the tag. If setVal never ran, the fallback future is
 * abandoned.
 */
package unnamed;

public final class DeferredValue {
    public Object tag;
    public CompleterFuture completer;
    public FallbackFuture fallbackFuture;
    public boolean completed;

    public final void setVal(Object val) {
        completed = true;
        CompleterFuture completer = this.completer;
        if (completer != null) {
            DelegateFuture future = completer.delegate;
            // A null value is stored as NULL_VALUE, because the compare-and-set below treats a
            // null slot as not yet set.
            Object stored = val == null ? FutureBase.NULL_VALUE : val;
            // If the future already holds a value, the CAS fails and every reference is kept.
            if (FutureBase.ATOMIC_HELPER.casValue(future, null, stored)) {
                FutureBase.complete(future);
                tag = null;
                this.completer = null;
                fallbackFuture = null;
            }
        }
    }

    @Override
    public final void finalize() {
        CompleterFuture completer = this.completer;
        if (completer != null) {
            FutureBase future = completer.delegate;
            if (!future.isDone()) {
                CodedException cause = new CodedException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag, (byte) 3);
                FailureResult failure = new FailureResult(cause);
                if (FutureBase.ATOMIC_HELPER.casValue(future, null, failure)) {
                    FutureBase.complete(future);
                }
            }
        }

        // completed is set before the CAS in setVal, so even a setVal whose CAS lost still skips
        // abandoning the fallback here.
        if (!completed) {
            FallbackFuture fallbackFuture = this.fallbackFuture;
            if (fallbackFuture != null) {
                fallbackFuture.abandon(null);
            }
        }
    }
}
