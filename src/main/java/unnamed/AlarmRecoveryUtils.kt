package unnamed

import android.content.Context
import org.json.JSONObject

/**
 * The delivery journal (prefs "alarm_delivery_journal"): per alarm the delivery generation
 * (`generation_<id>`), the fire time of each pending delivery kind (`retry_<id>`,
 * `startRetry_<id>`), the missed-retry root (`retryRoot_<id>`) and the snooze record
 * (`record_<id>`, JSON).
 */
object AlarmRecoveryUtils {
    private fun journal(context: Context) =
        context.getSharedPreferences("alarm_delivery_journal", Context.MODE_PRIVATE)

    @JvmStatic
    fun currentGeneration(context: Context, alarmId: Int): Long =
        journal(context).getLong("generation_$alarmId", 0L)

    /** Fire time stored for a delivery [kind] ("retry", "startRetry"); 0 when none. */
    @JvmStatic
    fun scheduledFireAt(alarmId: Int, context: Context, kind: String): Long =
        journal(context).getLong("${kind}_$alarmId", 0L)

    @JvmStatic
    fun findRecord(context: Context, alarmId: Int): AlarmRecoveryRecord? {
        val json = journal(context).getString("record_$alarmId", null) ?: return null
        return runCatching {
            val o = JSONObject(json)
            AlarmRecoveryRecord(
                alarmId, o.getLong("historyId"), o.getLong("fireAt"), o.getLong("firstFireAt"),
                o.optLong("occurrenceRoot"), o.optInt("snoozeCount"), o.optBoolean("delivered")
            )
        }.getOrNull()
    }

    /** Stores [record] as the alarm's snooze record; returns the commit result. */
    @JvmStatic
    fun saveRecord(context: Context, record: AlarmRecoveryRecord): Boolean {
        val json = JSONObject().put("historyId", record.historyId).put("fireAt", record.fireAt)
            .put("firstFireAt", record.firstFireAt).put("occurrenceRoot", record.occurrenceRoot)
            .put("snoozeCount", record.snoozeCount).put("delivered", record.delivered)
        return journal(context).edit().putString("record_${record.alarmId}", json.toString()).commit()
    }

    /** True when the alarm's snooze record, if any, has already been delivered. */
    @JvmStatic
    fun isNotified(context: Context, alarmId: Int): Boolean =
        findRecord(context, alarmId)?.delivered != false

    /** Marks the alarm's snooze record handled; returns the commit result (true without one). */
    @JvmStatic
    fun confirmed(context: Context, alarmId: Int): Boolean {
        val record = findRecord(context, alarmId) ?: return true
        return saveRecord(context, record.copy(delivered = true))
    }

    /** Ids whose snooze record still waits for its delivery. */
    @JvmStatic
    fun getRecoveryAlarmIds(context: Context): Set<Int> =
        journal(context).all.keys.mapNotNull { it.removePrefix("record_").takeIf { k -> k != it }?.toIntOrNull() }
            .filterTo(HashSet()) { findRecord(context, it)?.delivered == false }

    /** The store that installed the app ("" when unknown); sent as X-Client-Installer-Package. */
    @JvmStatic
    fun installerPackageName(context: Context): String =
        runCatching {
            val pm = context.packageManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(context.packageName)
            }
        }.getOrNull().orEmpty()
}
