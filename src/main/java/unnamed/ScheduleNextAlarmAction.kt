/*
 * Saves an alarm under NonCancellable, so cancelling the caller's coroutine cannot interrupt the
 * save midway.
 */
package unnamed

import com.lorrarex.alarm.data.AlarmEntity
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun immediateAlarmOperation(updater: AlarmViewModel, timestamp: Long, alarm: AlarmEntity) {
    withContext(NonCancellable) {
        saveAlarm(updater, timestamp, alarm)
    }
}
