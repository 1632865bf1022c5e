/*
 * Dismisses an alarm with one of two routines chosen by mode, each run so that cancelling the
 * caller cannot stop it halfway.
 */
package unnamed

import com.lorrarex.alarm.data.AlarmEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class AlarmDismissAction(
    private val environment: AlarmViewModel,
    private val entity: AlarmEntity,
    private val mode: Int,
) {
    suspend fun run() {
        when (mode) {
            // Only mode 0 switches to the IO dispatcher.
            0 -> withContext(NonCancellable + Dispatchers.IO) {
                dismissAlarm(environment, entity)
            }

            else -> withContext(NonCancellable) {
                dismissAlarmInPlace(environment, entity)
            }
        }
    }
}
