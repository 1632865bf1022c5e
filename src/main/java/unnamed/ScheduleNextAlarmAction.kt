package unnamed

import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmHistoryDao
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun immediateAlarmOperation(updater: AlarmUpdater, timestamp: Long, alarm: AlarmEntity) {
    // NonCancellable lets the save finish even if the calling coroutine is cancelled partway
    // through.
    withContext(NonCancellable) {
        saveAlarm(updater, timestamp, alarm)
    }
}
