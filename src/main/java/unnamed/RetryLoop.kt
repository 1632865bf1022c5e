/*
 * Performs one load attempt for the version number it is given.
 */
package unnamed

// 加载到数据时，若序号仍是当前值则写入缓存并返回成功结果；否则改走后备加载。
class RetryLoop(private val repo: AlarmRepository2) : suspend (Int) -> LoadResult {

    override suspend fun invoke(startAttempt: Int): LoadResult {
        val result = repo.loadEntry()
        if (result != null) {
            // If the version moved from 3 to 4 during the load, the result is still returned but
            // not cached.
            if (repo.source.version.get() == startAttempt) {
                repo.cache.put(startAttempt, result)
            }
            return SuccessResult(result)
        }
        return repo.loadFallback()
    }
}
