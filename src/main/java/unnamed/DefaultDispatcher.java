/*
 * Provides one static dispatcher that sends coroutine work to a WorkerPool built once in the
 * static initializer from SchedulerSettings. dispatch() and dispatchYield() submit to that same
 * pool with different flag values. limitedParallelism() returns a narrowed view only below the
 * core thread count.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher INSTANCE;
    /**
     * Set once in the static block before INSTANCE is published, and also returned as the
     * Executor.
     */
    public WorkerPool scheduler;

    static {
        int corePoolSize = SchedulerSettings.corePoolSize;
        int maxPoolSize = SchedulerSettings.maxPoolSize;
        long idleWorkerKeepAliveNs = SchedulerSettings.idleWorkerKeepAliveNs;
        String schedulerName = SchedulerSettings.schedulerName;
        DefaultDispatcher dispatcher = new DefaultDispatcher();
        dispatcher.scheduler = new WorkerPool(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
        INSTANCE = dispatcher;
    }

    @Override
    public final Executor getExecutor() {
        return scheduler;
    }

    @Override
    public final void close() {
        // INSTANCE is the only instance created here and it is static, so close() throws instead
        // of shutting the pool down.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final void dispatch(KeyHolderBase context, Runnable runnable) {
        WorkerPool.submit(scheduler, runnable, 6);
    }

    @Override
    public final void dispatchYield(KeyHolderBase context, Runnable runnable) {
        WorkerPool.submit(scheduler, runnable, 2);
    }

    @Override
    public final AbstractDispatcher limitedParallelism(int i) {
        // A limited view is returned only when the requested limit is below the pool's core
        // thread count; otherwise this.
        ParallelismChecks.checkParallelism(i);
        if (i < SchedulerSettings.corePoolSize) {
            return super.limitedParallelism(i);
        }
        return this;
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
