/*
 * Runs block through the driver's useConnection, wrapped in a SettingsSyncLambda tagged with the
 * same variant; variant 0 passes readOnly as the connection flag, while any other variant passes
 * checkTransaction and swaps the order of the lambda's two flags.
 */
package unnamed

/**
 * Coroutine that runs [block] on a connection of [database]; [variant] selects how the flags are passed on.
 */
class UseConnectionCoroutine(
    private val database: DatabaseDriver,
    private val checkTransaction: Boolean,
    private val readOnly: Boolean,
    private val block: Function1<*, *>,
    private val variant: Byte
) {
    suspend fun run(): Any? {
        return when (variant) {
            0.toByte() -> {
                // The transaction check is kept unless compatibility mode is on while a
                // transaction is open, which forces it to false.
                val canCheckTransaction = !database.inCompatibilityMode() || !database.inTransaction()
                val usePrimaryConnection = canCheckTransaction && checkTransaction
                database.useConnection(
                    readOnly, SettingsSyncLambda(
                        usePrimaryConnection, readOnly,
                        database, null, block, 0.toByte()
                    )
                )
            }
            else -> database.useConnection(
                checkTransaction, SettingsSyncLambda(
                    readOnly, checkTransaction,
                    database, null, block, 1.toByte()
                )
            )
        }
    }
}
