// Stand-in for the app store (RevenueCat + Google Play Billing), compiled into the tests only.
// It answers "unpaid": no lorrarex_pro entitlement, no purchased products, and every purchase
// fails with the store unavailable. It offers one product, a lifetime package, so the purchase flow
// can be started. Only a test's own call to grantEntitlement changes that.
package unnamed

import android.app.Activity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.Store
import com.revenuecat.purchases.models.StoreTransaction
import org.json.JSONObject
import java.util.Date

class UnpaidStore : PurchaseStore {
    private var productId: String? = null
    private var expiresAt: Date? = null

    /** Test-only: the store now reports an active lorrarex_pro for this product. */
    fun grantEntitlement(productId: String, expiresAt: Date?) {
        this.productId = productId
        this.expiresAt = expiresAt
    }

    private fun customerInfo(): CustomerInfo {
        val now = Date()
        val product = productId
        val entitlements =
            if (product == null) {
                emptyMap()
            } else {
                mapOf(
                    "lorrarex_pro" to
                        EntitlementInfo(
                            "lorrarex_pro", true, expiresAt != null, PeriodType.NORMAL, now, now,
                            expiresAt, Store.PLAY_STORE, product, null, true, null, null,
                            OwnershipType.PURCHASED, JSONObject(),
                        ),
                )
            }
        val expirations: Map<String, Date?> = if (product == null) emptyMap() else mapOf(product to expiresAt)
        val json = JSONObject().put("subscriber", JSONObject().put("non_subscriptions", JSONObject()))
        return CustomerInfo(
            EntitlementInfos(entitlements), expirations, expirations.mapValues { now }, now, 3, now,
            "\$RCAnonymousID:test", null, now, json,
        )
    }

    override fun customerInfo(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
        onSuccess(customerInfo())

    override fun restore(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
        onSuccess(customerInfo())

    override fun products(onError: (PurchasesError) -> Unit, onSuccess: (List<Package>) -> Unit) {
        val lifetime = TestStoreProduct("lorrarex_lifetime", "Lifetime", "LorraRex Lifetime", "Lifetime membership", Price("$29.99", 29_990_000L, "USD"), null)
        onSuccess(listOf(Package("\$rc_lifetime", PackageType.LIFETIME, lifetime, PresentedOfferingContext("default"))))
    }

    override fun purchase(
        activity: Activity,
        pkg: Package,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    ) = onError(PurchasesError(PurchasesErrorCode.StoreProblemError, "Store unavailable"), false)
}
