/*
 * Tracks the data through the controller, wraps the result with a network-sync block into a
 * collector and adapter, waits for the resulting state and returns its code as an Int.
 */
package unnamed

val TAG: String = WorkLogger.makeLogTag("ConstraintTrkngWrkr")

suspend fun runConstraintTracking(controller: ConstraintController, data: ExtraData): Int {
    var tracked: UiState = controller.track(data)
    var block = NetworkSyncCoroutine(data, null, 3.toByte())
    val collector = ConstraintCollector(tracked, block, 1.toByte())
    val adapter = FlowBuilderAdapter(collector, 0.toByte())
    var state: ZonesState = LunarCalendar.awaitState(adapter)
    return state.code as Int
}
