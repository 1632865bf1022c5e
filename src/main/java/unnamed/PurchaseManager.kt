package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.Date
import java.util.Locale

object PurchaseManager {
    @JvmField
    val defaultState = HolidayMap(4.toByte())

    @JvmStatic
    fun getAppVersionInfo(context: Context): WrappedValue {
        // If the package lookup fails, the version name becomes empty and the code becomes 0.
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
        return WrappedValue(
            packageInfo?.versionName.orEmpty(),
            versionCode.toString(),
            AlarmRecoveryUtils.getInstallHex(context),
        )
    }

    @JvmStatic
    fun hasApiKey(): Boolean =
        "goog_YOUR_API_KEY".isNotBlank()

    @JvmStatic
    fun updateMembershipState(
        context: Context,
        info: c50,
    ) {
        val member = info.b.b["lorrarex_pro"]
        // A missing "lorrarex_pro" entry or a false c both fall through to the INVALID reset
        // below.
        if (member?.c == true) {
            val lifetimeProductId =
                info.o.value
                    .firstOrNull(::isLifetimeProduct)
            AppPrefs.setSubscriptionState(context, SubscriptionState.ACTIVE)
            // A lifetime product stores no expiry. Otherwise the expiry comes from member.h and
            // may still be null.
            val expiryMillis =
                if (lifetimeProductId != null) {
                    null
                } else {
                    member.h
                        ?.time
                }
            AppPrefs.setMemberExpiresAt(context, expiryMillis)
            // A lifetime id wins over member.j, and a null id is stored as an empty string.
            val productId = lifetimeProductId ?: member.j
            AppPrefs
                .getSecurePrefs(context)
                .edit()
                .putString("member_product_id", productId.orEmpty())
                .apply()
            return
        }
        // Every field is reset so no stale expiry or product id outlives an inactive membership.
        AppPrefs.setSubscriptionState(context, SubscriptionState.INVALID)
        AppPrefs.setMemberExpiresAt(context, null)
        AppPrefs
            .getSecurePrefs(context)
            .edit()
            .putString("member_product_id", "")
            .apply()
    }

    @JvmStatic
    fun isLifetimeProduct(productId: String): Boolean =
        productId
            .lowercase(Locale.US)
            .contains("lifetime")

    @JvmStatic
    fun Set<*>?.toNonBlankList(): List<String> {
        // A raw string value is split into its entries instead of being treated as a set.
        val raw: Any? = this
        // The receiver is typed as a Set, but a String can still arrive from Java callers. A null
        // receiver gives an empty list, and null or blank entries are removed.
        if (raw is String) {
            return AlarmRecoveryUtils.splitEntries(raw).filter { it.isNotBlank() }
        }
        return this
            ?.mapNotNull { value ->
                value
                    ?.toString()
                    ?.takeIf { it.isNotBlank() }
            }.orEmpty()
    }

    /**
     * No cancellation handler is registered, so a result arriving after cancellation is ignored.
     */
    suspend fun awaitPurchaseHistory(): Result<c50> =
        suspendCancellableCoroutine { cont ->
            ww1.o(
                i61.n(),
                { error -> cont.resume(Result.failure(Exception(error.toString()))) },
                { info -> cont.resume(Result.success(info)) },
            )
        }

    suspend fun awaitProductDetails(): Result<c50> =
        suspendCancellableCoroutine { cont ->
            ww1.o(
                i61.n(),
                { error -> cont.resume(Result.failure(Exception(error.toString()))) },
                { info -> cont.resume(Result.success(info)) },
            )
        }

    suspend fun refreshMembership(
        context: Context,
        info: c50,
        allowPurchase: Boolean,
    ): Result<Unit> =
        withContext(Dispatchers.IO) {
            // Failures from updating prefs are returned as Result.failure rather than thrown.
            runCatching {
                updateMembershipState(context, info)
            }
        }

    suspend fun launchPurchaseFlow(
        activity: Activity,
        rc: rc1,
    ): Result<c50> =
        suspendCancellableCoroutine { cont ->
            val purchases = i61.n()
            val purchasingData = rc.c.a()
            val purchaseOptions = rc.d
            val callback =
                t11(
                    { _, info -> cont.resume(Result.success(info)) },
                    { error, _ -> cont.resume(Result.failure(Exception(error.toString()))) },
                )
            val orchestrator = purchases.b
            logPurchases(i31.PURCHASE) {
                cn(i31.PURCHASE, purchasingData, purchaseOptions, 11.toByte()).b() as String
            }
            purchasingData.a()
            purchasingData.b()
            Date()
            val appUserId: String? =
                synchronized(orchestrator) {
                    if (!orchestrator.h.k) {
                        logPurchases(i31.WARNING) { fj1(i31.WARNING, 12.toByte()).b() as String }
                    }
                    // An existing callback for this product id leaves appUserId null, and the
                    // caller gets OperationAlreadyInProgressError instead of a second purchase.
                    if (!orchestrator.t.a().a.containsKey(purchasingData.a())) {
                        // Register the callback for this product before starting the purchase.
                        val callbacks = Collections.singletonMap(purchasingData.a(), callback)
                        orchestrator.i(oo1.a(orchestrator.t.a(), orchestrator.t.a().a + callbacks, false, 29))
                        orchestrator.f.f()
                    } else {
                        null
                    }
                }
            // The store purchase starts outside the lock.
            if (appUserId != null) {
                orchestrator.d.j(activity, appUserId, purchasingData, null, purchaseOptions)
            } else {
                val error = sn1(tn1.OperationAlreadyInProgressError, null)
                ih2.y(error)
                orchestrator.c(oa(callback, error, 23.toByte()))
            }
        }

    suspend fun loadProducts(context: Context): Result<c50> =
        suspendCancellableCoroutine { cont ->
            val purchases = i61.n()
            val callback =
                u11(
                    { info ->
                        updateMembershipState(context, info)
                        cont.resume(Result.success(info))
                    },
                    { error -> cont.resume(Result.failure(Exception(error.toString()))) },
                )
            val orchestrator = purchases.b
            orchestrator.i.d(
                orchestrator.f.f(),
                tp.CACHED_OR_FETCHED,
                orchestrator.t.a().b,
                orchestrator.e(),
                true,
                callback,
            )
        }

    suspend fun fetchPurchases(): Result<c50> =
        suspendCancellableCoroutine { cont ->
            val purchases = i61.n()
            val callback =
                u11(
                    { info -> cont.resume(Result.success(info)) },
                    { error -> cont.resume(Result.failure(Exception(error.toString()))) },
                )
            val orchestrator = purchases.b
            val identityManager = orchestrator.f
            logPurchases(i31.DEBUG) { fj1(i31.DEBUG, 7.toByte()).b() as String }
            if (!orchestrator.e()) {
                logPurchases(i31.WARNING) { fj1(i31.WARNING, 8.toByte()).b() as String }
            }
            // The simulated store uses the same cached-or-fetched lookup as loadProducts, passing
            // false for the last flag.
            if (orchestrator.h.e == b.SIMULATED_STORE) {
                logPurchases(i31.DEBUG) { fj1(i31.DEBUG, 9.toByte()).b() as String }
                orchestrator.i.d(
                    identityManager.f(),
                    tp.CACHED_OR_FETCHED,
                    orchestrator.t.a().b,
                    orchestrator.e(),
                    false,
                    callback,
                )
            } else {
                Date()
                orchestrator.A.b(cn(orchestrator, identityManager.f(), callback, 10.toByte()))
            }
        }

    // Maps a log intent to its Android log level and writes the message if that level is enabled.
    private fun logPurchases(
        intent: i31,
        message: () -> String,
    ) {
        val level =
            when (o31.`$SwitchMap$unnamed$i31`[intent.ordinal]) {
                1, 5, 8, 9 -> k31.DEBUG
                3, 10, 11, 13 -> k31.WARN
                4, 7 -> k31.INFO
                // Error-level intents are written with Log.e unconditionally, bypassing the g00.a
                // level threshold applied below.
                2, 6, 12, 14 -> {
                    Log.e("[Purchases] - ERROR", message())
                    return
                }
                else -> return
            }
        // Messages below the g00.a threshold are skipped, and the message lambda is only evaluated
        // when something is written.
        if (g00.a <= level) {
            val tag = "[Purchases] - " + level.name
            when (level) {
                k31.DEBUG -> Log.d(tag, message())
                k31.WARN -> Log.w(tag, message())
                else -> Log.i(tag, message())
            }
        }
    }
}
