package unnamed

// Runs the block inside a database transaction; it is committed only when the block completes normally.
class TransactionRunner<T>(
    private val database: uw1,
    private val block: suspend () -> T,
) {
    suspend fun run(): T {
        database.beginTransaction()
        try {
            val result = block()
            // Reached only after the block returns; a throw skips it, so endTransaction leaves the
            // work uncommitted.
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }
}
