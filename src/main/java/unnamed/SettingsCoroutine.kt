/*
 * Holds the settings screen's background work. SettingsCoroutine chooses a task by its kind.
 * finishSettingsRefresh and waitForNetworkSync wait on the IO dispatcher for NetworkSyncCoroutine
 * built with kind 5. The purchase functions fetch customer information from PurchaseManager,
 * update the membership state on success and refresh the screen. On both success and failure,
 * loadPurchases clears the loadingPurchases flag and restorePurchases enables the actions again.
 * pickRingtone opens a four-choice list dialog, and countAlarms counts the stored alarms.
 */
package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The settings screen's coroutines, by kind: 3 finishes a licence check, 4 restores purchases, 5 picks the ringtone for all alarms. */
class SettingsCoroutine(private val activity: SettingsActivity, cont: Any?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 3 or 4 picks the ringtone, not only 5.
        when (kind.toInt()) {
            3 -> finishSettingsRefresh(activity)
            4 -> restorePurchases(activity)
            else -> pickRingtone(activity)
        }
    }
}

suspend fun countAlarms(activity: SettingsActivity): Int {
    var application = activity.application
    var dao = (application as LorraRexApp).database.alarmDao()
    // Loads every alarm only to count them.
    var size = dao.getAllAlarmsSync().size
    return size as Int
}

suspend fun waitForNetworkSync(activity: SettingsActivity) {
    withContext(Dispatchers.IO, NetworkSyncCoroutine(activity, null, 5.toByte()) as suspend CoroutineScope.() -> Any?)
}

suspend fun loadPurchases(activity: SettingsActivity) {
    var result: Result<CustomerInfo> = PurchaseManager.loadProducts(activity)
    result.onSuccess { status ->
        PurchaseManager.updateMembershipState(activity, status)
        activity.refreshPurchaseState()
    }
    var error: Throwable? = result.exceptionOrNull()
    if (error != null) {
        // On failure the purchase state is refreshed without a membership update.
        activity.refreshPurchaseState()
    }
    // Cleared after either outcome, so a later load can start.
    activity.loadingPurchases = false
}

suspend fun finishSettingsRefresh(activity: SettingsActivity) {
    withContext(Dispatchers.IO, NetworkSyncCoroutine(activity, null, 5.toByte()) as suspend CoroutineScope.() -> Any?)
    // These UI steps run after the IO wait returns, back in the caller's context.
    activity.refreshPurchaseState()
    activity.setStatusMessage(null)
    activity.setActionsEnabled(true)
}

suspend fun restorePurchases(activity: SettingsActivity) {
    var result: Result<CustomerInfo> = PurchaseManager.fetchPurchases()
    result.onSuccess { status ->
        PurchaseManager.updateMembershipState(activity, status)
        activity.showPurchaseStatus(status, true)
    }
    var error: Throwable? = result.exceptionOrNull()
    if (error != null) {
        var message = error.message
        // A null exception message becomes an empty string in the failure text.
        activity.setStatusMessage(activity.getString(R.string.rc_status_restore_failed, message ?: ""))
        activity.refreshPurchaseState()
    }
    // Actions are enabled again after success and after failure.
    activity.setActionsEnabled(true)
}

suspend fun pickRingtone(activity: SettingsActivity) {
    var allowed: Boolean = activity.canPickRingtone()
    // When picking is not allowed, nothing is shown.
    if (allowed) {
        // The array order sets the indices passed to the click listener: silent, default, pick
        // from list, custom audio.
        var options: Array<String> = arrayOf(activity.getString(R.string.ringtone_silent), activity.getString(R.string.ringtone_default), activity.getString(R.string.ringtone_pick_from_list), activity.getString(R.string.ringtone_pick_custom_audio))
        var title: String = activity.getString(R.string.dialog_select_ringtone)
        AlarmUiHelper.showListDialog(activity, title, options, -1, null, DialogClickListener(activity, 3.toByte()), 48)
    }
}
