/*
 * Provides one shared job that is always active and never cancelled. Cancel requests are ignored,
 * and every handler or child registration returns the same shared handle. Asking it for a
 * cancellation cause or waiting on it fails.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class NonCancellableJob extends c0 implements aw0 {
    public static final NonCancellableJob INSTANCE = new NonCancellableJob(WindowEdgeHelper.key);

    @Override
    public final CancellationException C() {
        // No cancellation cause can exist, because isCancelled is always false.
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final mb0 I(ho0 handler) {
        return w91.b;
    }

    @Override
    public final Object S(Continuation2 continuation) {
        // Waiting on the job is refused, because it never leaves the active state.
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final void h(CancellationException cancellationException) {
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final mb0 r(boolean firstFlag, boolean secondFlag, wa handler) {
        return w91.b;
    }

    @Override
    public final boolean start() {
        // start returns false, and the job's state does not change.
        return false;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }

    @Override
    public final zz1 v() {
        return ye0.a;
    }

    @Override
    public final ht x(kw0 child) {
        return w91.b;
    }

    public NonCancellableJob(q30 key) {
        super(key);
    }
}
