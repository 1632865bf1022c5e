package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity
import kotlinx.coroutines.withContext

/**
 * Counts by loading every alarm.
 */
suspend fun countAlarms(activity: SettingsActivity): Int {
    var application = activity.application
    var dao = (application as LorraRexApp).getDatabase().alarmDao()
    var size = dao.getAllAlarmsSync().size
    return size as Int
}

suspend fun waitForNetworkSync(activity: SettingsActivity) {
    withContext(DefaultDispatcher2.dispatcher, NetworkSyncCoroutine(activity, null, 5.toByte()))
}

suspend fun loadPurchases(activity: SettingsActivity) {
    var result: Result<CompletionCallback> = PurchaseManager.refresh(activity)
    result.onSuccess { status ->
        PurchaseManager.applyStatus(activity, status)
        activity.refreshPurchaseState()
    }
    var error: Throwable? = result.exceptionOrNull()
    // The purchase state is refreshed on both success and failure.
    if (error != null) {
        activity.refreshPurchaseState()
    }
    // Cleared whatever the outcome, so loading never stays stuck.
    activity.loadingPurchases = false
}

suspend fun finishSettingsRefresh(activity: SettingsActivity) {
    withContext(DefaultDispatcher2.dispatcher, NetworkSyncCoroutine(activity, null, 5.toByte()))
    activity.refreshPurchaseState()
    activity.setStatusMessage(null)
    activity.setActionsEnabled(true)
}

suspend fun restorePurchases(activity: SettingsActivity) {
    var result: Result<CompletionCallback> = PurchaseManager.restore()
    result.onSuccess { status ->
        PurchaseManager.applyStatus(activity, status)
        activity.showPurchaseStatus(status, true)
    }
    var error: Throwable? = result.exceptionOrNull()
    if (error != null) {
        var message = error.message
        // A null error message is shown as an empty string.
        activity.setStatusMessage(activity.getString(R.string.rc_status_restore_failed, message ?: ""))
        activity.refreshPurchaseState()
    }
    // Actions are re-enabled whether the restore succeeded or failed.
    activity.setActionsEnabled(true)
}

suspend fun pickRingtone(activity: SettingsActivity) {
    var allowed: Boolean = activity.canPickRingtone()
    if (allowed) {
        // The dialog shows these options in this order; -1 preselects none.
        var options: Array<String> = arrayOf(activity.getString(R.string.ringtone_silent), activity.getString(R.string.ringtone_default), activity.getString(R.string.ringtone_pick_from_list), activity.getString(R.string.ringtone_pick_custom_audio))
        var title: String = activity.getString(R.string.dialog_select_ringtone)
        AlarmUiHelper.showChoiceDialog(activity, title, options, -1, null, DialogClickListener(activity, 3.toByte()), 48)
    }
}
