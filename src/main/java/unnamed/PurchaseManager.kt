/*
 * Wraps RevenueCat's callback-based purchase API behind the PurchaseStore interface and turns each
 * callback pair into a suspending Result. Before each SDK call, RevenueCatStore checks that
 * Purchases is configured; if it is not, it reports a ConfigurationError through onError instead.
 * PurchaseManager makes every store call through its mutable store field, so replacing that field
 * redirects each suspend function that reaches the store. Customer info from the store flows into
 * updateMembershipState, which writes member status, expiry and product id to AppPrefs. Lifetime
 * products are recognised by a case-insensitive "lifetime" substring in their id.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.models.StoreTransaction
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * What PurchaseManager asks of the app store. [RevenueCatStore] is the real one; tests hand in a
 * stand-in through [PurchaseManager.store].
 */
interface PurchaseStore {
    /**
     * RevenueCatStore serves this with CACHED_OR_FETCHED, so it may answer from the SDK's cache
     * instead of the network.
     */
    fun customerInfo(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit)

    fun restore(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit)

    /** The packages of the current offering. */
    fun products(onError: (PurchasesError) -> Unit, onSuccess: (List<Package>) -> Unit)

    /**
     * The Boolean passed to onError says whether the user cancelled. RevenueCatStore always passes
     * a non-null transaction to onSuccess.
     */
    fun purchase(
        activity: Activity,
        pkg: Package,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    )
}

/** RevenueCat's public API; before LorraRexApp.setupPurchases has configured it, every call fails. */
object RevenueCatStore : PurchaseStore {
    /**
     * Returns null after calling onError, so each caller's `?.` skips the SDK call and only the
     * error callback fires.
     */
    private fun purchases(onError: (PurchasesError) -> Unit): Purchases? {
        if (Purchases.isConfigured) return Purchases.sharedInstance
        onError(PurchasesError(PurchasesErrorCode.ConfigurationError, "Purchases is not configured"))
        return null
    }

    /**
     * One adapter from the two lambdas to ReceiveCustomerInfoCallback, shared by customerInfo and
     * restore.
     */
    private fun callback(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
        object : ReceiveCustomerInfoCallback {
            override fun onReceived(customerInfo: CustomerInfo) = onSuccess(customerInfo)

            override fun onError(error: PurchasesError) = onError(error)
        }

    override fun customerInfo(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        purchases(onError)?.getCustomerInfo(CacheFetchPolicy.CACHED_OR_FETCHED, callback(onError, onSuccess))
    }

    override fun restore(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        purchases(onError)?.restorePurchases(callback(onError, onSuccess))
    }

    override fun products(onError: (PurchasesError) -> Unit, onSuccess: (List<Package>) -> Unit) {
        purchases(onError)?.getOfferings(
            object : ReceiveOfferingsCallback {
                // Having no current offering yields an empty list, not an error, so
                // lifetimePackage then fails with "No lifetime product offered".
                override fun onReceived(offerings: Offerings) = onSuccess(offerings.current?.availablePackages.orEmpty())

                override fun onError(error: PurchasesError) = onError(error)
            },
        )
    }

    /**
     * An unconfigured SDK is reported with userCancelled false, so it reads as a failure and not
     * as a cancellation.
     */
    override fun purchase(
        activity: Activity,
        pkg: Package,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    ) {
        // The SDK itself answers OperationAlreadyInProgressError to a second purchase of the
        // same product.
        purchases { onError(it, false) }?.purchase(
            PurchaseParams.Builder(activity, pkg).build(),
            object : PurchaseCallback {
                override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) =
                    onSuccess(storeTransaction, customerInfo)

                override fun onError(error: PurchasesError, userCancelled: Boolean) = onError(error, userCancelled)
            },
        )
    }
}

/**
 * Each suspend wrapper resumes with a Result. Store errors become Exception(error.toString()), so
 * the error code survives only as message text.
 */
object PurchaseManager {
    @JvmField
    val defaultState = Gson()

    /** Only tests swap this, for the unpaid store stand-in. */
    @JvmStatic
    var store: PurchaseStore = RevenueCatStore

    /**
     * If the package lookup throws, the name becomes "" and the code "0". API 28+ reads
     * longVersionCode, and older versions fall back to the int versionCode.
     */
    @JvmStatic
    fun getAppVersionInfo(context: Context): AppVersionInfo {
        val packageInfo =
            runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }.getOrNull()
        val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo?.longVersionCode ?: 0L
            } else {
                @Suppress("DEPRECATION")
                packageInfo?.versionCode?.toLong() ?: 0L
            }
        return AppVersionInfo(
            packageInfo?.versionName.orEmpty(),
            versionCode.toString(),
            AlarmRecoveryUtils.installerPackageName(context),
        )
    }

    @JvmStatic
    fun hasApiKey(): Boolean =
        "goog_YOUR_API_KEY".isNotBlank()

    @JvmStatic
    fun updateMembershipState(
        context: Context,
        info: CustomerInfo,
    ) {
        // Looked up in all entitlements, not only active ones, which is why isActive is checked
        // next.
        val member = info.entitlements.all["lorrarex_pro"]
        // A missing "lorrarex_pro" entry or an inactive one both fall through to the INVALID reset
        // below.
        if (member?.isActive == true) {
            // Any purchased id containing "lifetime" wins, even when the active entitlement comes
            // from a subscription. For example, ids [monthly_sub, pro_lifetime] store pro_lifetime
            // with a null expiry.
            val lifetimeProductId =
                info.allPurchasedProductIds
                    .firstOrNull(::isLifetimeProduct)
            AppPrefs.setMemberStatus(context, SubscriptionState.ACTIVE)
            // A lifetime product stores no expiry. Otherwise the expiry comes from the entitlement and
            // may still be null.
            val expiryMillis =
                if (lifetimeProductId != null) {
                    null
                } else {
                    member.expirationDate
                        ?.time
                }
            AppPrefs.setMemberExpiresAt(context, expiryMillis)
            // A lifetime id wins over the entitlement's product, and a null id is stored as an empty string.
            val productId = lifetimeProductId ?: member.productIdentifier
            // The product id goes to the secure prefs under "member_product_id", the same key that
            // the reset path below blanks.
            AppPrefs
                .getSecurePrefs(context)
                .edit()
                .putString("member_product_id", productId.orEmpty())
                .apply()
            return
        }
        // All three values are reset, so a lapsed or missing entitlement leaves no stale expiry or
        // product id behind.
        AppPrefs.setMemberStatus(context, SubscriptionState.INVALID)
        AppPrefs.setMemberExpiresAt(context, null)
        AppPrefs
            .getSecurePrefs(context)
            .edit()
            .putString("member_product_id", "")
            .apply()
    }

    /**
     * Lowercasing with Locale.US keeps the check independent of the device locale. For example,
     * "Pro_LIFETIME_2" gives true.
     */
    @JvmStatic
    fun isLifetimeProduct(productId: String): Boolean =
        productId
            .lowercase(Locale.US)
            .contains("lifetime")

    /**
     * Null or any other type yields an empty list. Collection elements are stringified and blank
     * ones dropped but not trimmed: listOf("a", " ", null, 3) gives ["a", "3"].
     */
    @JvmStatic
    fun toNonBlankList(values: Any?): List<String> {
        // A raw string value is split into its entries instead of being treated as a set.
        val raw: Any? = values
        if (raw is String) {
            // The string is split on commas, then trimmed and filtered. For example, " a, ,b "
            // gives ["a", "b"].
            return raw.split(',').map { it.trim() }.filter { it.isNotBlank() }
        }
        return (values as? Collection<*>)
            ?.mapNotNull { value ->
                value
                    ?.toString()
                    ?.takeIf { it.isNotBlank() }
            }.orEmpty()
    }

    /**
     * This function and the next both delegate to awaitCustomerInfo, so they return the same
     * customer info.
     */
    suspend fun awaitPurchaseHistory(): Result<CustomerInfo> = awaitCustomerInfo()

    suspend fun awaitProductDetails(): Result<CustomerInfo> = awaitCustomerInfo()

    /**
     * Resumes with whichever store callback fires, success or failure.
     */
    private suspend fun awaitCustomerInfo(): Result<CustomerInfo> =
        suspendCancellableCoroutine { cont ->
            store.customerInfo(
                { error -> cont.resume(Result.failure(Exception(error.toString()))) },
                { info -> cont.resume(Result.success(info)) },
            )
        }

    /**
     * Only rewrites prefs from the given info, on the IO dispatcher, and never contacts the store.
     * Any exception thrown by updateMembershipState becomes Result.failure.
     */
    suspend fun refreshMembership(
        context: Context,
        info: CustomerInfo,
        allowPurchase: Boolean,
    ): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                updateMembershipState(context, info)
            }
        }

    /**
     * The cancel flag and the transaction are dropped. A user cancel therefore arrives as an
     * ordinary failure, and success yields only the CustomerInfo.
     */
    suspend fun launchPurchaseFlow(
        activity: Activity,
        rc: Package,
    ): Result<CustomerInfo> =
        suspendCancellableCoroutine { cont ->
            store.purchase(
                activity,
                rc,
                { error, _ -> cont.resume(Result.failure(Exception(error.toString()))) },
                { _, info -> cont.resume(Result.success(info)) },
            )
        }

    /**
     * Reads customer info and writes membership state before resuming, so prefs are current when
     * success is seen. On error, the prefs are left untouched.
     */
    suspend fun loadProducts(context: Context): Result<CustomerInfo> =
        suspendCancellableCoroutine { cont ->
            store.customerInfo(
                { error -> cont.resume(Result.failure(Exception(error.toString()))) },
                { info ->
                    updateMembershipState(context, info)
                    cont.resume(Result.success(info))
                },
            )
        }

    /** The offered lifetime package; a failure when the store offers none. */
    suspend fun lifetimePackage(): Result<Package> =
        suspendCancellableCoroutine { cont ->
            store.products(
                { error -> cont.resume(Result.failure(Exception(error.toString()))) },
                { packages ->
                    val lifetime = packages.firstOrNull { isLifetimeProduct(it.product.id) }
                    // Takes the first offered package whose product id passes isLifetimeProduct.
                    cont.resume(lifetime?.let { Result.success(it) } ?: Result.failure(Exception("No lifetime product offered")))
                },
            )
        }

    /**
     * Calls restore, so this asks the store to restore earlier purchases instead of reading cached
     * info.
     */
    suspend fun fetchPurchases(): Result<CustomerInfo> =
        suspendCancellableCoroutine { cont ->
            store.restore(
                { error -> cont.resume(Result.failure(Exception(error.toString()))) },
                { info -> cont.resume(Result.success(info)) },
            )
        }
}
