/*
 * Refreshes the license status for SettingsActivity and then its purchase state. With a stored
 * sync code and premium inactive it requests the status at once; otherwise it requests only when a
 * code is stored and the last verification is a day old or more.
 */
package unnamed

import android.content.Context
import com.lorrarex.alarm.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SettingsActivity.syncLicenseStatus() {
        val appContext = applicationContext

        // Re-checks the license status at most once a day while a sync code is stored
        suspend fun refreshIfStale() {
            val now = System.currentTimeMillis()
            val code = AppPrefs.getSyncCode(appContext)
            if (!code.isNullOrBlank()) {
                val lastSyncTime = AppPrefs.getSecurePrefs(appContext).getLong("license_status_last_verified_at_ms", 0L)
                val syncInterval = 24 * 60 * 60 * 1000L
                // 24 × 60 × 60 × 1000 = 86,400,000 ms; a stored time of 0 or less counts as never
                // verified.
                if (lastSyncTime <= 0 || now - lastSyncTime >= syncInterval) {
                    withContext(Dispatchers.IO) {
                        requestLicenseStatus(appContext)
                    }
                }
            }
        }

        val existingCode = AppPrefs.getSyncCode(appContext)
        if (existingCode.isNullOrBlank() || AppPrefs.isPremiumActive(appContext)) {
            refreshIfStale()
            refreshPurchaseState()
            return
        }

        withContext(Dispatchers.IO) {
            requestLicenseStatus(appContext)
        }
        refreshPurchaseState()
    }

/**
 * Runs NetworkSyncCoroutine synchronously, so both callers wrap it in Dispatchers.IO.
 */
private fun requestLicenseStatus(context: Context) = NetworkSyncCoroutine(context, 5).run()
