/*
 * Logs a history observation failure, waits three seconds and always returns true to retry.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.delay

class MissedBadgeRetry {
    suspend fun onFailure(failure: Throwable): Boolean {
        Log.e("MissedAlarmBadge", "History observation failed; retaining badge", failure)
        delay(3000L)
        return true
    }
}
