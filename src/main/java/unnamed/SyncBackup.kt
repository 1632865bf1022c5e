package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.data.AlarmRepository
import com.lorrarex.alarm.data.RestScheduleEntity
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.util.SyncPayload
import com.lorrarex.alarm.util.SyncVersion
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Backup upload and restore, on the server of the backup versions (NetworkSyncCoroutine tag 1):
// POST /backup stores a SyncPayload for the X-Sync-Code, GET /backup?id= answers one.

private fun openBackup(code: String, query: String): HttpURLConnection {
    val conn = URL(AppUtils.serverUrl(LorraRexApp.instance, "https://www.lorrarex.com/backup$query")).openConnection() as HttpURLConnection
    conn.connectTimeout = 15000
    conn.readTimeout = 15000
    conn.setRequestProperty("Accept-Language", AlarmSyncHelper.acceptLanguage())
    conn.setRequestProperty("X-Sync-Code", code)
    AlarmSyncHelper.addClientHeaders(conn)
    return conn
}

/**
 * Uploads the alarm package, encrypted with the sync code, as a backup of [backupType] ("auto" or
 * "manual"). Answers the stored version as a one-entry VersionList, or the ErrorMessage of a
 * failed request.
 */
fun runSync(
    alarms: List<AlarmEntity>,
    restSchedules: List<RestScheduleEntity>,
    voiceSentences: List<VoiceSentenceEntity>,
    groups: List<AlarmGroupEntity>,
    code: String,
    backupType: String,
): ResultBase = try {
    val data = AlarmSyncHelper.encrypt(AlarmSyncHelper.toSyncJson(alarms, restSchedules, voiceSentences, groups), code)
    val conn = openBackup(code, "")
    try {
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.outputStream.use { it.write(AlarmSyncHelper.gson.toJson(SyncPayload(data, backupType)).toByteArray(Charsets.UTF_8)) }
        val status = conn.responseCode
        if (status in 200..299) {
            VersionList(listOf(AlarmSyncHelper.gson.fromJson(AppUtils.readLimited(conn, conn.inputStream, 1048576), SyncVersion::class.java)))
        } else {
            ErrorMessage(AlarmSyncHelper.readErrorMessage(conn, status))
        }
    } finally {
        conn.disconnect()
    }
} catch (e: Exception) {
    ErrorMessage(e.message ?: LorraRexApp.instance.getString(R.string.sync_error_unknown))
}

/**
 * Downloads backup [versionId] of the sync code, decrypts and checks it, imports what the database
 * does not hold yet, then schedules the enabled alarms. Answers (imported, already present); a
 * failed request, a wrong code or a malformed package throws.
 */
suspend fun restoreSync(app: LorraRexApp, code: String, versionId: Long): Pair<Int, Int> {
    val payload = withContext(Dispatchers.IO) {
        val conn = openBackup(code, "?id=$versionId")
        try {
            val status = conn.responseCode
            if (status !in 200..299) throw IOException(AlarmSyncHelper.readErrorMessage(conn, status))
            AlarmSyncHelper.gson.fromJson(AppUtils.readLimited(conn, conn.inputStream, 2097152), SyncPayload::class.java)
        } finally {
            conn.disconnect()
        }
    }
    val syncPackage = AlarmSyncHelper.parseSyncPackage(AlarmSyncHelper.decrypt(payload.data, code))
    val db = app.database
    val counts = AlarmSyncImporter(AlarmRepository(db.alarmDao()), syncPackage, db.restScheduleDao()).importAll()
    AlarmReconciler.reconcileNow(app, "sync_restore")
    return counts
}
