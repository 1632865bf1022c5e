/*
 * Passes the failure to q31.e().d, waits count times 30000 ms capped at zj2.b, and always returns
 * true.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlin.math.min

class UnfinishedWorkChecker {
    suspend fun onFailure(exception: Throwable, count: Long): Boolean {
        q31.e().d(
            zj2.a,
            "Cannot check for unfinished work",
            exception,
        )
        val delayMillis = min(count * 30000L, zj2.b)
        delay(delayMillis)
        return true
    }
}
