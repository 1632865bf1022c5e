/*
 * Holds one request and key and defers a suspending repository load until fetch is called,
 * returning whatever load yields.
 */
package unnamed

/** 调用 [LocationProvider.load] 获取数据；kind 为 0 时按字节数组返回。 */
class AudioFetcher(
    private val repository: LocationProvider,
    private val request: ProbeInput,
    private val key: String,
    private val kind: Byte
) {
    suspend fun fetch(): Any? = when (kind) {
        0.toByte() -> repository.load(request, key) as ByteArray?
        else -> repository.load(request, key)
    }
}
