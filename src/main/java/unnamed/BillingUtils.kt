package unnamed

import android.content.Context

/** Whether the user has a subscription on record, i.e. a stored sync code the licence can be checked against. */
object BillingUtils {
    @JvmStatic
    fun hasSubscription(context: Context): Boolean = !AppPrefs.getSyncCode(context).isNullOrBlank()
}
