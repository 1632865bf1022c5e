/*
 * Queues the update's downloadUrl with the system DownloadManager, titled with the version name
 * and notifying on completion, then saves the returned id in lorrarex_prefs; without the service
 * nothing happens.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.lorrarex.alarm.util.UpdateInfo

object UiState {
    /** In-app update: downloads the new version; DownloadCompleteReceiver picks up pending_download_id. */
    @JvmStatic
    fun showUpdate(context: Context, info: UpdateInfo) {
        val manager = context.getSystemService(DownloadManager::class.java) ?: return
        val request = DownloadManager.Request(Uri.parse(info.downloadUrl))
            .setTitle(info.versionName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val id = manager.enqueue(request)
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putLong("pending_download_id", id).apply()
    }
}
