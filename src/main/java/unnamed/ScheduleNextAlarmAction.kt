package unnamed

import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmHistoryDao
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * The DAO query depends on which filters are set, and its last argument is true whenever premium
 * features are off. The same `now` is used for the query and the cleanup, so they share one
 * cutoff.
 */
suspend fun loadHistory(activity: AlarmHistoryActivity, dao: AlarmHistoryDao, settleWindowMs: Long) {
    val now = System.currentTimeMillis()
    val allowPremiumFeatures = AppPrefs.isPremiumEnabled(activity)

    val statusFilter = activity.statusFilter
    val typeFilter = activity.typeFilter
    val liveData = when {
        statusFilter != null && typeFilter != null ->
            dao.getHistoryByStatusAndTypeForDisplay(statusFilter, typeFilter, now, !allowPremiumFeatures)
        statusFilter != null ->
            dao.getHistoryByStatusForDisplay(statusFilter, now, !allowPremiumFeatures)
        typeFilter != null ->
            dao.getHistoryByTypeForDisplay(typeFilter, now, !allowPremiumFeatures)
        else -> dao.getAllHistoryForDisplay(now, !allowPremiumFeatures)
    }
    activity.historyLiveData = liveData
    val observer = HistoryObserverHelper(activity, settleWindowMs)
    liveData.observe(activity) { observer(it) }

    // Cleanup runs only with premium features, after the observer is attached, and off the main
    // thread.
    if (allowPremiumFeatures) {
        withContext(Dispatchers.IO) {
            HistoryCleanupCoroutine(dao, now)
        }
    }
}

suspend fun immediateAlarmOperation(updater: AlarmUpdater, timestamp: Long, alarm: AlarmEntity) {
    // NonCancellable lets the save finish even if the calling coroutine is cancelled partway
    // through.
    withContext(NonCancellable) {
        saveAlarm(updater, timestamp, alarm)
    }
}
