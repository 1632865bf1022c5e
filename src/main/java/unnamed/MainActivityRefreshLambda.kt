package unnamed

import com.lorrarex.alarm.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.refreshWeatherTitle() {
    val weather = WeatherRepository.fetchWeatherText(this)
    // The title changes only when an emoji came back.
    if (weather != null) {
        updateGreetingTitle()
    }
}

/**
 * Background license re-verification using the stored sync code; runs at most once a day.
 */
internal suspend fun MainActivity.reverifyLicenseIfDue() {
    val ctx = applicationContext
    val now = System.currentTimeMillis()
    val syncCode = AppPrefs.getSyncCode(ctx)
    if (syncCode.isNullOrBlank()) return
    val lastVerified =
        AppPrefs.getSecurePrefs(ctx)
            .getLong("license_status_last_verified_at_ms", 0L)
    // Skips if verified within 24 hours (86,400,000 ms). A stored 0 means never verified, so the
    // check runs.
    if (lastVerified > 0L && now - lastVerified < 86_400_000L) return
    withContext(Dispatchers.IO) {
        AppPrefs.verifyLicenseStatus(ctx)
    }
}

/** The home screen's background refreshes: kind 0 the weather in the greeting, kind 1 the licence. */
class MainActivityRefreshLambda(private val activity: MainActivity, cont: Any?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0.toByte()) activity.refreshWeatherTitle() else activity.reverifyLicenseIfDue()
    }
}
