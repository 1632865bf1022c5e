/*
 * Checks for an app update from the about screen. It fetches UpdateInfo on the IO dispatcher,
 * compares its version code with the installed one, and then either sets a status text or shows an
 * update dialog. Store installs, detected by installer package, get a confirm button with no
 * action; other installs get a download button wired to UpdateAction. Two top-level helpers sit
 * beside it: the store check, and a launcher that opens a purchase page carrying the plan, the
 * upgrade flag and the sync code.
 */
package unnamed

import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.AboutActivity
import com.lorrarex.alarm.util.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCheckJob(private val activity: AboutActivity, private val kind: Byte) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 0 checks for an update. Other kinds run NetworkSyncCoroutine tag 5 on the IO dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte() -> run()
            else -> withContext(Dispatchers.IO, NetworkSyncCoroutine(activity, null, 5) as suspend CoroutineScope.() -> Any?)
        }
    }

    private suspend fun run() {
        val updateInfo = withContext(Dispatchers.IO, NetworkSyncCoroutine(2, null) as suspend CoroutineScope.() -> Any?) as UpdateInfo?
        val d = activity
        if (updateInfo == null) {
            val string = d.getString(R.string.update_check_failed)
            d.setStatusText(string)
            return
        }
        val remoteCode = updateInfo.versionCode
        var localCode = 0
        try {
            // If the package lookup throws, localCode stays 0 and any positive remote code counts
            // as newer.
            localCode = d.packageManager.getPackageInfo(d.packageName, 0).versionCode
        } catch (_: Exception) {}
        
        // An equal code counts as no update, and so does a version the user chose to skip.
        val skipped = d.getSharedPreferences("lorrarex_prefs", 0).getInt("skipped_version_code", 0)
        // For example, remote 42, local 41 and skipped 42 shows no dialog, while remote 43 would
        // show one.
        if (remoteCode > localCode && remoteCode != skipped) {
            var currentVersion = ""
            // The status is cleared before the dialog; currentVersion stays empty if versionName
            // is null or the lookup throws.
            d.setStatusText(currentVersion)
            try {
                val versionName = d.packageManager.getPackageInfo(d.packageName, 0).versionName
                if (versionName != null) {
                    currentVersion = versionName
                }
            } catch (_: Exception) {}
            val remoteVersion = updateInfo.versionName
            val notes = updateInfo.localizedReleaseNotes()
            // Empty release notes are shown as a dash so that slot in the message is never blank.
            val n = if (notes.length == 0) "-" else notes
            val message = d.getString(R.string.update_available_msg, currentVersion, remoteVersion, n)

            if (!isStoreInstall(d)) {
                AppInfoHelper.showDialog(
                    d,
                    d.getString(R.string.update_available_title),
                    message,
                    d.getString(R.string.update_download_install),
                    d.getString(R.string.update_not_now),
                    d.getString(R.string.update_skip_version),
                    UpdateAction(updateInfo, d),
                    UpdateAction(d, updateInfo, 0),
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
                    { },
                    UpdateAction(d, updateInfo, 2),
                    320
                )
            }
        } else {
            val string = d.getString(R.string.update_not_found)
            d.setStatusText(string)
        }
    }
}

/** Installed by an app store (Play, Amazon): store flows instead of the web ones. */
fun isStoreInstall(context: android.content.Context): Boolean =
    AlarmRecoveryUtils.installerPackageName(context) in setOf("com.android.vending", "com.amazon.venezia")

/** Installs outside a store buy on the web: opens the purchase page for [plan] with the sync code the membership binds to. */
fun startWebPurchase(context: android.content.Context, plan: String, upgrade: Boolean, syncCode: String?) {
    // A null syncCode becomes an empty sync_code parameter rather than being left out.
    val page = android.net.Uri.parse("https://www.alarm-app.example/purchase").buildUpon()
        .appendQueryParameter("plan", plan).appendQueryParameter("upgrade", upgrade.toString())
        .appendQueryParameter("sync_code", syncCode.orEmpty()).build()
    // ACTION_VIEW hands the built page to an app that can view it.
    context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, page))
}
