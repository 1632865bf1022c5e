package unnamed

/**
 * Coroutine that hands [block] to [owner] together with [database].
 */
class TransactionCoroutine(
    private val owner: ResponseDispatcher,
    private val database: DispatchTarget,
    private val block: Function2<*, *, *>
) {
    suspend fun run(): Any? {
        // Returns the dispatch result unchanged.
        return owner.dispatch(this.database, this.block)
    }
}
