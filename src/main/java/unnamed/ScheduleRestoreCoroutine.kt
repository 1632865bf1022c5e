package unnamed

import android.view.View
import android.widget.Toast
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.RestScheduleEntity
import com.lorrarex.alarm.ui.RestScheduleActivity
import com.lorrarex.alarm.ui.SubscriptionActivity

suspend fun SubscriptionActivity.restorePurchases() {
    PurchaseManager.fetchPurchases()
        .onSuccess { customerInfo ->
            PurchaseManager.updateMembershipState(this, customerInfo)
            // A missing entitlement counts as not pro.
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
            // A null error message becomes an empty string in the text.
            Toast.makeText(
                this,
                getString(R.string.rc_status_restore_failed, error.message.orEmpty()),
                Toast.LENGTH_LONG
            ).show()
        }
}

suspend fun uw1.deleteAllTables(connection: se2, deferForeignKeys: Boolean, tableNames: Array<String>) {
    if (!connection.c()) {
        invalidationTracker.d()
    }
    connection.a(re2.IMMEDIATE) {
        if (deferForeignKeys) {
            withForeignKeysDisabled {
                deleteTables(tableNames)
            }
        } else {
            deleteTables(tableNames)
        }
    }
    // Checkpoint, vacuum and refresh only outside an enclosing transaction
    if (connection.c()) return
    // FULL checkpoint moves the deleted state from the write-ahead log into the main file before
    // VACUUM rebuilds it.
    g61.l(connection, "PRAGMA wal_checkpoint(FULL)")
    // VACUUM cannot run inside an open SQLite transaction, which is why the early return above
    // must come first.
    g61.l(connection, "VACUUM")
    invalidationTracker.c.g(invalidationTracker.f, invalidationTracker.g)
}
