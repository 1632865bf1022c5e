package unnamed

import android.view.View
import android.widget.TextView
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity
import kotlinx.coroutines.CoroutineScope

/** Store installs: fetches the lifetime product's price into the upgrade button, which is enabled once a product is offered. */
class AlarmSuspendBlock(
    private val priceView: TextView,
    private val button: View,
    private val activity: SettingsActivity,
    cont: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        button.isEnabled = false
        PurchaseManager.lifetimePackage()
            .onSuccess { pkg ->
                priceView.text = pkg.product.price.formatted
                button.isEnabled = true
            }
            .onFailure { priceView.text = activity.getString(R.string.rc_status_purchase_failed, it.message.orEmpty()) }
    }
}
