package unnamed

import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.AboutActivity
import com.lorrarex.alarm.util.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCheckJob(private val activity: AboutActivity, private val kind: Byte) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 0 checks for an update. Other kinds run IoTask code 5 on the IO dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte() -> run()
            else -> withContext(Dispatchers.IO, IoTask(activity, null, 5))
        }
    }

    private suspend fun run() {
        // A null result means the check failed. Only the failure status is shown and no dialog
        // opens.
        val updateInfo = withContext(Dispatchers.IO, IoTask(2, null)) as UpdateInfo?
        val d = activity
        if (updateInfo == null) {
            val string = d.getString(R.string.update_check_failed)
            d.setStatusText(string)
            return
        }
        val remoteCode = updateInfo.getVersionCode()
        // localCode stays 0 if the package lookup throws, so any remote code above 0 counts as
        // newer.
        var localCode = 0
        try {
            localCode = d.packageManager.getPackageInfo(d.packageName, 0).versionCode
        } catch (_: Exception) {}
        
        // An equal code counts as no update.
        if (remoteCode > localCode) {
            var currentVersion = ""
            // The status text is cleared before the dialog appears.
            d.setStatusText(currentVersion)
            try {
                val versionName = d.packageManager.getPackageInfo(d.packageName, 0).versionName
                if (versionName != null) {
                    currentVersion = versionName
                }
            } catch (_: Exception) {}
            val remoteVersion = updateInfo.getVersionName()
            val notes = updateInfo.localizedReleaseNotes()
            // Empty release notes show as "-", so the message slot is never blank.
            val n = if (notes.length == 0) "-" else notes
            val message = d.getString(R.string.update_available_msg, currentVersion, remoteVersion, n)

            // Non-store installs get a download-and-install action. Store installs get a plain
            // confirm button wired to a dismiss listener.
            if (!AlarmRecoveryUtils.isStoreInstall(d)) {
                AppInfoHelper.showDialog(
                    d,
                    d.getString(R.string.update_available_title),
                    message,
                    d.getString(R.string.update_download_install),
                    d.getString(R.string.update_not_now),
                    d.getString(R.string.update_skip_version),
                    ActivityClickListener(updateInfo, d),
                    ActivityClickListener(d, updateInfo, 1),
                    320
                )
            } else {
                AppInfoHelper.showDialog(
                    d,
                    d.getString(R.string.update_available_title),
                    message,
                    d.getString(R.string.btn_confirm),
                    d.getString(R.string.update_not_now),
                    d.getString(R.string.update_skip_version),
                    ActivityDismissListener(d, 1),
                    ActivityClickListener(d, updateInfo, 2),
                    320
                )
            }
        } else {
            val string = d.getString(R.string.update_not_found)
            d.setStatusText(string)
        }
    }
}
