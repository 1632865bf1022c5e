/*
 * Restores purchases on the subscription screen, updates membership from the fetched customer
 * info, and reports the outcome in a status text or, on failure, a long toast.
 */
package unnamed

import android.view.View
import android.widget.Toast
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SubscriptionActivity

suspend fun SubscriptionActivity.restorePurchases() {
    PurchaseManager.fetchPurchases()
        .onSuccess { customerInfo ->
            PurchaseManager.updateMembershipState(this, customerInfo)
            // A missing entitlement gives null, which compares false, so only an active pro
            // entitlement counts as restored.
            val restoredPro = customerInfo.entitlements.all["lorrarex_pro"]?.isActive == true
            if (restoredPro) PurchaseManager.refreshMembership(this, customerInfo, true)
            setLoading(false)
            binding.restoreStatusText.visibility = View.VISIBLE
            binding.restoreStatusText.text = getString(
                if (restoredPro) R.string.rc_status_restore_complete
                else R.string.rc_status_restore_none
            )
        }
        .onFailure { error ->
            setLoading(false)
            // A failure without a message still shows the toast, with an empty string filled in.
            Toast.makeText(
                this,
                getString(R.string.rc_status_restore_failed, error.message.orEmpty()),
                Toast.LENGTH_LONG
            ).show()
        }
}
