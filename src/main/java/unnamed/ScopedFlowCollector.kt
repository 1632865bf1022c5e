/*
 * Adapts a FlowCollector to one of two behaviours, fixed by the constructor. Mode 0 starts a child
 * job for each emitted value and cancels the previous one first. Mode 1 turns successive version
 * arrays into sets of the key names whose versions changed. Both keep their state in ref.value:
 * the running Job in mode 0 and the last array in mode 1. Fields unused by a mode are null and
 * read with !!, so each constructor only works with its own mode.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class ScopedFlowCollector : FlowCollector<Any?> {
    val mode: Byte
    val ref: DialogRef
    val collector: FlowCollector<Any?>
    val scope: CoroutineScope?
    val flow: FlowHolder?
    val keys: Array<String>?
    val indices: IntArray?

    constructor(ref: DialogRef, scope: CoroutineScope, flow: FlowHolder, collector: FlowCollector<Any?>) {
        this.mode = 0
        this.ref = ref
        this.collector = collector
        this.scope = scope
        this.flow = flow
        this.keys = null
        this.indices = null
    }

    constructor(ref: DialogRef, collector: FlowCollector<Any?>, keys: Array<String>, indices: IntArray) {
        this.mode = 1
        this.ref = ref
        this.collector = collector
        this.scope = null
        this.flow = null
        this.keys = keys
        this.indices = indices
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            // In mode 1 every value must be an IntArray, or the cast throws.
            0.toByte() -> emitWithChildJob(value)
            else -> filterChangedKeys(value as IntArray)
        }
    }

    // Cancels the job started for the previous value, waits for it, then starts one for the new value.
    private suspend fun emitWithChildJob(value: Any?) {
        val previous = ref.value as Job?
        if (previous != null) {
            previous.cancel(CancellationException("Child of the scoped flow was cancelled"))
            // Joining waits until the old child has finished cancelling, so two transform calls
            // for successive values never run at the same time.
            previous.join()
        }
        // UNDISPATCHED runs the child on the current thread up to its first suspension before emit
        // returns, and the stored Job is what the next value cancels.
        ref.value = scope!!.launch(start = CoroutineStart.UNDISPATCHED) { flow!!.transform(collector, value) }
    }

    // Emits all names on the first value, afterwards only the names whose version changed.
    suspend fun filterChangedKeys(changed: IntArray) {
        val names = keys!!
        val indexes = indices!!
        val prev = ref.value
        if (prev == null) {
            // The first array emits every name, e.g. keys ["a","b"] emit {"a","b"}.
            collector.emit(names.toSet())
        } else {
            val prevArr = prev as IntArray
            val updated = ArrayList<String>()
            names.withIndex().forEach { (index, name) ->
                val x = indexes[index]
                // indices maps each name to its slot in the version array, e.g. keys ["a","b"],
                // indices [0,2], previous [1,5,9] and new [1,5,10] differ only in slot 2, so {"b"}
                // is emitted.
                if (prevArr[x] != changed[x]) {
                    updated.add(name)
                }
            }
            // When no version changed, nothing is emitted.
            if (updated.isNotEmpty()) {
                collector.emit(updated.toSet())
            }
        }
        // The array is stored even when nothing was emitted, so the next comparison is against the
        // latest versions.
        ref.value = changed
    }
}
