/*
 * Builds a sync request from a CustomerInfo snapshot, an optional store price lookup and app
 * version data. It sends the request as JSON over HttpURLConnection and returns the trimmed sync
 * code from the reply. The callback-based product lookup is bridged into a suspension. JSON
 * conversion in both directions goes through PurchaseManager.defaultState, and the code is
 * persisted with AppPrefs before it is returned.
 */
package unnamed

import android.content.Context
import com.lorrarex.alarm.util.RevenueCatManager.SyncCodeRequest
import com.lorrarex.alarm.util.RevenueCatManager.SyncCodeResponse
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getProductsWith
import com.revenuecat.purchases.models.StoreProduct
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Posts the entitlement, install and locale details for lorrarex_pro, then stores the returned
 * sync code. Any exception, HTTP error or missing code becomes a failed Result.
 */
class SyncCodeLambda(
    val settingsState: CustomerInfo?,
    val appContext: Context,
    val testFlag: Boolean,
) : suspend (CoroutineScope) -> Result<String> {

    override suspend fun invoke(scope: CoroutineScope): Result<String> = runCatching {
        val backup = settingsState
        // A null snapshot, a missing entitlement map or an absent key all leave pro null, so every
        // field derived from pro below falls back to empty, false or null.
        val pro: EntitlementInfo? = backup?.entitlements?.all?.get("lorrarex_pro")
        // Despite its name, this holds the entitlement's product id; when it is blank, the store
        // lookup is skipped.
        val appUserId = pro?.productIdentifier.orEmpty()

        val ctx = appContext

        // Store details are only looked up when the entitlement carries an id.
        val product: StoreProduct? = if (appUserId.isBlank()) {
            null
        } else {
            // A lookup error resumes with null, and so does a product list without a matching id;
            // in both cases the request carries no price or currency.
            suspendCancellableCoroutine { continuation ->
                Purchases.sharedInstance.getProductsWith(
                    listOf(appUserId),
                    onError = { continuation.resume(null) },
                    onGetStoreProducts = { products -> continuation.resume(products.firstOrNull { it.id == appUserId }) },
                )
            }
        }

        val versionInfo = PurchaseManager.getAppVersionInfo(ctx)
        val pm = PurchaseManager.defaultState

        // Arguments are positional, so their order must match the SyncCodeRequest constructor. The
        // Purchases user id fills the first two slots, and the product id fills two later ones.
        val payload = SyncCodeRequest(
            Purchases.sharedInstance.appUserID,
            Purchases.sharedInstance.appUserID,
            "android",
            "play_store",
            "lorrarex_pro",
            ctx.packageName,

            versionInfo.versionName,
            versionInfo.versionCode,
            versionInfo.installerPackage,

            Locale.getDefault().toLanguageTag(),
            Locale.getDefault().country,
            "Unknown",
            pro?.isActive == true,
            pro?.expirationDate?.let {
                // A new formatter is made per call, with a literal Z that matches the UTC zone set
                // below; SimpleDateFormat is not thread-safe to share.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(it)
            }.orEmpty(),
            appUserId,

            PurchaseManager.toNonBlankList(backup?.activeSubscriptions),
            PurchaseManager.toNonBlankList(backup?.allPurchasedProductIds),
            testFlag,
            AppPrefs.getSyncCode(ctx).orEmpty(),
            appUserId,
            product?.price?.formatted,
            product?.price?.currencyCode,
        )

        val json = pm.toJson(payload)

        // The endpoint comes from AppUtils.serverUrl, which is given a default address.
        val conn = (URL(AppUtils.serverUrl(ctx, "https://www.app-backend.example/api/rc_sync_code.php")).openConnection() as HttpURLConnection).apply {
            requestMethod  = "POST"
            // Ten-second connect and read timeouts bound how long this call can block.
            connectTimeout = 10000
            readTimeout    = 10000
            doOutput       = true
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
            setRequestProperty("Accept", "application/json")
            setRequestProperty("X-Client-Platform", "android")
            setRequestProperty("X-Client-VersionCode", versionInfo.versionCode)
            setRequestProperty("X-Client-VersionName", versionInfo.versionName)
            setRequestProperty("X-Client-Installer-Package", versionInfo.installerPackage)
            // Install headers are added while the connection is still unopened, because request
            // properties cannot change once it connects.
            AppPrefs.addInstallHeaders(ctx, this)
        }

        try {
            // Writing the body opens the connection and sends the POST; the response code is read
            // only afterwards.
            conn.outputStream.use { os -> os.write(json.toByteArray(Charsets.UTF_8)) }

            val code = conn.responseCode
            // Only 200 through 299 count as success. For example, a 404 reads at most 16384 bytes
            // of the error body and throws IllegalStateException carrying it.
            if (code !in HttpURLConnection.HTTP_OK until HttpURLConnection.HTTP_MULT_CHOICE) {
                val errBody = conn.errorStream?.let {
                    AppUtils.readLimited(conn, it, 16384)
                }.orEmpty()
                error("HTTP $code: $errBody")
            }

            // A successful body is read up to a cap of 1048576 bytes.
            val body = AppUtils.readLimited(conn, conn.inputStream, 1048576)

            val resp = pm.fromJson(body, SyncCodeResponse::class.java)
            val code2 = resp.syncCode?.trim().orEmpty()
            // A missing or whitespace-only code fails here, before anything is stored.
            check(code2.isNotBlank()) { "Missing sync_code" }
            AppPrefs.setSyncCode(ctx, code2)
            code2
        } finally {
            // Disconnect runs after success and after any failure once the connection has been
            // configured.
            conn.disconnect()
        }
    }
}
