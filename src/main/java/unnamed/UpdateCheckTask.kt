package unnamed

import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.MainActivity
import com.lorrarex.alarm.util.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The home screen's update check (at most every 6 hours, on IO): offers a newer version unless it is the
 * skipped one, then shows the expired-build dialog when the stored expiry has passed.
 */
class UpdateCheckTask(private val activity: MainActivity, cont: Any?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val info = NetworkSyncCoroutine(2, null).run() as UpdateInfo? ?: return
            var localCode = 0L
            try {
                localCode = activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode
            } catch (_: Exception) {
            }
            // A version the user chose to skip is not offered again.
            val skipped = activity.getSharedPreferences("lorrarex_prefs", 0).getInt("skipped_version_code", 0)
            if (info.versionCode > localCode && info.versionCode != skipped) {
                withContext(Dispatchers.Main) {
                    val notes = info.localizedReleaseNotes().ifEmpty { "-" }
                    val current = try {
                        activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
                    } catch (_: Exception) {
                        ""
                    }
                    AppInfoHelper.showDialog(
                        activity,
                        activity.getString(R.string.update_available_title),
                        activity.getString(R.string.update_available_msg, current, info.versionName, notes),
                        activity.getString(R.string.update_download_install),
                        activity.getString(R.string.update_not_now),
                        activity.getString(R.string.update_skip_version),
                        UpdateAction(info, activity),
                        UpdateAction(activity, info, 0),
                        320
                    )
                }
            }
        } finally {
            withContext(Dispatchers.Main) { activity.showExpiredDialog() }
        }
    }
}
