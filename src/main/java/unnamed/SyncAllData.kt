/*
 * Uploads an automatic backup: after a 600 ms pause, reads the four tables and hands them to
 * runSync on the IO dispatcher, stopping early without a well-formed sync code.
 */
package unnamed

import com.lorrarex.alarm.LorraRexApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun syncAllData(app: LorraRexApp) {
    delay(600)
    val code = AppPrefs.getSyncCode(app) ?: return
    // A code must be exactly ten upper-case letters or digits, e.g. ABCDE12345.
    if (!code.matches(Regex("[A-Z0-9]{10}"))) return

    val db = app.database
    val alarms = db.alarmDao().getAllAlarmsSync()
    val restSchedules = db.restScheduleDao().getAllSync()
    val voiceSentences = db.voiceSentenceDao().getAllSync()
    val groups = db.alarmGroupDao().getAllSync()

    withContext(Dispatchers.IO) {
        runSync(alarms, restSchedules, voiceSentences, groups, code, "auto")
    }
}
