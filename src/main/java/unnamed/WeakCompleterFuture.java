/*
 * Wraps an internal PendingTagFuture as a ListenableFuture while holding its completer through a
 * weak reference, so this future does not keep the completer alive. Listeners, results, completion
 * and the string form all come from the inner future. cancel also clears the completer's value,
 * its completer field and its fallback future once cancellation succeeds, and isCancelled reads
 * the inner future's stored value directly.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCompleterFuture implements ListenableFuture {

    public final WeakReference completerRef;

    /**
     * The inner future receives this wrapper as its constructor argument.
     */
    public final PendingTagFuture future = new PendingTagFuture(this);

    public WeakCompleterFuture(DeferredValue completer) {
        // If the completer has already been collected, get() returns null and cancel skips the
        // cleanup.
        this.completerRef = new WeakReference(completer);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean cancel) {
        // The completer is fetched before cancelling, so a strong reference holds it for the
        // cleanup below.
        DeferredValue completer = (DeferredValue)this.completerRef.get();
        boolean res = this.future.cancel(cancel);

        // Once cancelled, release the completer's references
        if (res && completer != null) {
            completer.value = null;
            completer.completer = null;
            completer.fallbackFuture.set(null);
        }

        return res;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.future.get();
    }

    @Override
    public final Object get(long time, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.future.get(time, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        // A future counts as cancelled only when the inner value is a CancellationMarker; a normal
        // result or a pending state gives false.
        return this.future.value instanceof CancellationMarker;
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final String toString() {
        return this.future.toString();
    }

}
