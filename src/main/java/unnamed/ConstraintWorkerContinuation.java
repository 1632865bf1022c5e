/*
 * Resumption object for a suspending call on a ConstraintTrackingWorker: invokeSuspend keeps the
 * resumed result, sets the high bit of label, then re-enters the worker's method passing itself.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintWorkerContinuation extends a30 {
    public Object result;

    public int label;

    public final ConstraintTrackingWorker worker;

    public ConstraintWorkerContinuation(ConstraintTrackingWorker worker, a30 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.a(null, null, null, this);
    }
}
