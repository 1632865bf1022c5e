/*
 * Exposes a database query result as LiveData, re-running the query while computeNeeded is set.
 * Becoming active adds the instance to the container's set and launches a task on the database's
 * coroutine scope, and becoming inactive removes it. compute registers the table observer with the
 * invalidation tracker once, then runs the query and posts the latest result. The computing flag
 * keeps two compute calls from querying at the same time.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class RoomLiveData(
    val database: DatabaseDriver,
    val registry: LiveDataContainer,
    tables: Array<String>,
    val computeContext: Function1<Any?, Any?>
) : LiveData<Any?>() {
    val observer: TableObserver = TableObserver(tables, this)
    /**
     * Starts true so the first compute runs the query; compute clears it before each run.
     */
    val computeNeeded = AtomicBoolean(true)
    val computing = AtomicBoolean(false)
    val observerRegistered = AtomicBoolean(false)
    val queryContext: KeyHolderBase

    init {
        // In compatibility mode queries run on the database's own context; otherwise
        // Dispatchers2.DEFAULT is used.
        queryContext = if (database.inCompatibilityMode()) database.queryContext else Dispatchers2.DEFAULT
    }

    override fun onActive() {
        (registry.liveDataSet as MutableSet<Any?>).add(this)
        val cx = ActiveScopeTask(this, null, 1)
        BuildersKt.launch(database.coroutineScope, queryContext, null, cx, 2)
    }

    override fun onInactive() {
        (registry.liveDataSet as MutableSet<Any?>).remove(this)
    }

    suspend fun compute(): Any? {
        var self = this

        // compareAndSet lets only the first caller register the observer.
        if (self.observerRegistered.compareAndSet(false, true)) {
            val invalidationTracker = self.database.invalidationTracker
            val internalObserver = TrackerObserverAdapter(invalidationTracker, self.observer)

            val added = invalidationTracker.addObserver(internalObserver)
            // The blocking tracker sync runs only when addObserver reports that the observer was
            // added.
            if (added) {
                val tick = TrackerSync(invalidationTracker, null, 0)
                BlockingRunner.run(tick)
            }
        }

        // Another call already holds computing, so this one returns without querying.
        if (!self.computing.compareAndSet(false, true)) {
            return Unit
        }

        // Keep recomputing while new invalidations arrive and no other caller has taken over.
        var didCompute: Boolean
        do {
            didCompute = false
            var result: Any? = null
            try {
                // Repeats while computeNeeded was set again during a query, and only the last
                // result is posted: if the flag is set once during the first run, there are two
                // queries and one postValue.
                while (self.computeNeeded.compareAndSet(true, false)) {
                    didCompute = true
                    try {
                        result = DatabaseHelper.runQuery(self.database, true, false, self.computeContext)
                    } catch (e: Exception) {
                        throw RuntimeException("Exception while computing database live data.", e)
                    }
                }

                if (didCompute) {
                    self.postValue(result)
                }
            } finally {
                // Released even when the query throws, so later compute calls are not locked out.
                self.computing.set(false)
            }
        } while (didCompute && self.computeNeeded.get() && self.computing.compareAndSet(false, true))

        return Unit
    }
}
