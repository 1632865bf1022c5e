/*
 * Coroutine body that chains loading the lifetime product into the purchase flow. It then either
 * records the new membership and shows it, or shows the failure reason and reloads the purchase
 * state.
 */
package unnamed

import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity
import kotlinx.coroutines.CoroutineScope

/** The lifetime upgrade in the store: loads the lifetime product, buys it, and shows how that ended. */
class LifetimeCheckAction(private val activity: SettingsActivity, cont: Any?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // getOrThrow inside mapCatching turns a failed purchase into a failure of the whole chain,
        // so one onFailure handles both a failed product load and a failed purchase; a null
        // exception message shows as empty text.
        PurchaseManager.lifetimePackage()
            .mapCatching { PurchaseManager.launchPurchaseFlow(activity, it).getOrThrow() }
            .onSuccess { info ->
                PurchaseManager.updateMembershipState(activity, info)
                activity.showPurchaseStatus(info, false)
            }
            .onFailure {
                activity.setStatusMessage(activity.getString(R.string.rc_status_purchase_failed, it.message.orEmpty()))
                activity.refreshPurchaseState()
            }
        // Runs after either branch, so the actions are turned back on whatever the outcome.
        activity.setActionsEnabled(true)
    }
}
