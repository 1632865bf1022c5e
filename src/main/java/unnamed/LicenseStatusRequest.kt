package unnamed

import android.content.Context
import com.google.gson.Gson
import com.lorrarex.alarm.util.LicenseStatusChecker
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * Asks the licence server for the status of the stored sync code and records status, expiry,
 * premium flag and check time (the licence-status request, tag 5 of NetworkSyncCoroutine).
 */
fun requestLicenseStatus(context: Context): SubscriptionState {
    val savedSyncCode = AppPrefs.getSyncCode(context)
    val memberStatus = SubscriptionState.INVALID
    // With no stored or a blank code, INVALID is recorded, expiry cleared, premium denied and the
    // check time stamped, all without a network call.
    if (savedSyncCode == null || savedSyncCode.isBlank()) {
        AppPrefs.setMemberStatus(context, memberStatus)
        AppPrefs.setMemberExpiresAt(context, null)
        AppPrefs.setPremiumFeaturesAllowed(context, false)
        AppPrefs.setLicenseVerifiedAt(context, System.currentTimeMillis())
        return memberStatus
    }
    return try {
        val conn = URL("https://www.lorrarex.com/license/status").openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        // Chinese locales ask for zh-CN and every other locale for en-US.
        conn.setRequestProperty("Accept-Language", if (Locale.getDefault().language == "zh") "zh-CN,zh;q=0.9" else "en-US,en;q=0.9")
        conn.setRequestProperty("X-Sync-Code", savedSyncCode)
        AppInfoHelper.addVersionHeaders(context, conn)
        try {
            // Non-2xx replies are parsed too, because the error body may carry a status. That body
            // is limited to 16384 bytes (16 KiB); success bodies to 1048576 bytes (1 MiB).
            val code = conn.responseCode
            val responseBody = if (code in 200..299) {
                AppUtils.readLimited(conn, conn.inputStream, 1048576)
            } else {
                conn.errorStream?.let { AppUtils.readLimited(conn, it, 16384) } ?: ""
            }
            val response = try {
                Gson().fromJson(responseBody, LicenseStatusChecker.StatusResponse::class.java)
            } catch (e: Exception) {
                null
            }
            val status = when (response?.status) {
                "active" -> SubscriptionState.ACTIVE
                "expired" -> SubscriptionState.EXPIRED
                "invalid" -> memberStatus
                else -> SubscriptionState.UNKNOWN
            }
            // Expiry is taken from whatever response parsed, even for a non-2xx reply.
            val expiresAt = AppInfoHelper.parseTimestamp(response?.expiresAt)
            // Falls back to the history auto-delete flag, then to the licence status.
            val premiumAllowed = response?.features?.premiumFeaturesAllowed
                ?: response?.features?.historyAutoDelete
                ?: (status == SubscriptionState.ACTIVE)
            // All four preferences are written together once a request completes, so the
            // verified-at time is refreshed even when the status is UNKNOWN.
            AppPrefs.setMemberStatus(context, status)
            AppPrefs.setMemberExpiresAt(context, expiresAt)
            AppPrefs.setPremiumFeaturesAllowed(context, premiumAllowed)
            AppPrefs.setLicenseVerifiedAt(context, System.currentTimeMillis())
            status
        } finally {
            conn.disconnect()
        }
    } catch (e: Exception) {
        // Keep the last stored status when the check fails
        AppPrefs.getMemberStatus(context)
    }
}
