package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity
import kotlinx.coroutines.launch

/**
 * Confirm actions of the settings dialogs, by kind: 0 runs a weather fetch and reports it, 1 opens
 * the battery-optimisation settings, 2 the background-running guide page, 3 the store page to rate the app.
 */
class BackgroundOptionListener(private val activity: SettingsActivity, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> activity.lifecycleScope.launch {
                val weather = WeatherRepository.fetchWeatherText(activity)
                DiagnosticLog.instance.appendLog(activity, "WEATHER_TEST result=${weather ?: "none"}")
                Toast.makeText(activity, weather ?: activity.getString(R.string.settings_diag_weather_failed), Toast.LENGTH_LONG).show()
            }
            1 -> open(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            2 -> open(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.alarm-app.example/guide/background")))
            else -> open(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        }
    }

    // A screen the system does not have falls back to the app's details page.
    private fun open(intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
        }
    }
}
