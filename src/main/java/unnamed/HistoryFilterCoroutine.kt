/*
 * Suspend helpers behind the alarm history screen: marking missed entries read, offering a type
 * filter and loading the list. The type dialog reads distinct types on the IO dispatcher, then
 * builds its options on the caller's context. loadHistory reads the activity's statusFilter and
 * typeFilter to pick a query and observes the result on the activity. Premium access controls a
 * flag passed to every query and whether old history is cleaned up.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmHistoryDao
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun markHistoryRead(
    historyDao: AlarmHistoryDao,
    activity: AlarmHistoryActivity
) {
    try {
        historyDao.markAllMissedRead()
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Exception) {
        Log.e("AlarmHistory", "Unable to mark missed history as read", error)
        Toast.makeText(activity, R.string.history_read_failed, Toast.LENGTH_SHORT).show()
    }
}

internal suspend fun loadHistoryTypes(
    historyDao: AlarmHistoryDao,
    activity: Context
): Pair<List<String>, String> {
    val types = historyDao.getDistinctTypes()
    // The localized "all" label travels with the types so the dialog can build its options from
    // one background result.
    return types to activity.getString(R.string.history_type_filter_all)
}

internal suspend fun AlarmHistoryActivity.showHistoryTypeFilter(
    historyDao: AlarmHistoryDao
) {
    val (types, allLabel) = withContext(Dispatchers.IO) {
        loadHistoryTypes(historyDao, this@showHistoryTypeFilter)
    }
    val options = listOf(allLabel) + types.map { type -> historyTypeLabel(this, type) }
    val selectedKind = typeFilter
    // The "all" label sits at index 0, so type positions shift by one: for types [a, b] and filter
    // b the index is 2. A filter missing from the list gives indexOf -1, so the selection falls
    // back to 0.
    val selected = if (selectedKind == null) 0 else types.indexOf(selectedKind) + 1
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setTitle(getString(R.string.history_type_filter_dialog_title))
        .setSingleChoiceItems(options.toTypedArray(), selected) { dialog, index ->
            dialog.dismiss()
            filterHistoryByType(types, allLabel, index)
        }
        .show()
}

suspend fun loadHistory(activity: AlarmHistoryActivity, dao: AlarmHistoryDao, settleWindowMs: Long) {
    val now = System.currentTimeMillis()
    val allowPremiumFeatures = AppPrefs.isPremiumAllowedNow(activity)

    val statusFilter = activity.statusFilter
    val typeFilter = activity.typeFilter
    // The most specific query wins: both filters together, then status only, then type only. Every
    // query gets the same now timestamp and the negated premium flag.
    val liveData = when {
        statusFilter != null && typeFilter != null ->
            dao.getHistoryByStatusAndTypeForDisplay(statusFilter, typeFilter, now, !allowPremiumFeatures)
        statusFilter != null ->
            dao.getHistoryByStatusForDisplay(statusFilter, now, !allowPremiumFeatures)
        typeFilter != null ->
            dao.getHistoryByTypeForDisplay(typeFilter, now, !allowPremiumFeatures)
        else -> dao.getAllHistoryForDisplay(now, !allowPremiumFeatures)
    }
    // The activity keeps this LiveData; the observer is tied to the activity's lifecycle and built
    // with settleWindowMs.
    activity.historyLiveData = liveData
    val observer = HistoryObserverHelper(activity, settleWindowMs)
    liveData.observe(activity) { observer(it) }

    // Cleanup runs only with premium access, on the IO dispatcher, after the observer is
    // registered.
    if (allowPremiumFeatures) {
        withContext(Dispatchers.IO) {
            cleanupHistory(dao, now)
        }
    }
}
