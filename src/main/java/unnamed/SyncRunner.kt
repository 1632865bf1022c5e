package unnamed

/** Runs the sync of [source] itself (variant 0) or of its worker (any other variant). */
class SyncRunner(
    private val variant: Byte,
    private val source: SyncSource,
) {
    suspend fun run() {
        // Only variant 0 syncs the source directly; any other value uses its worker.
        if (variant == 0.toByte()) {
            source.sync()
        } else {
            source.worker.sync()
        }
    }
}
