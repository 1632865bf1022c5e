/*
 * Downloads a holiday calendar for one region and year over HTTP and turns its JSON into
 * HolidayData. fetchHolidays opens the connection and maps a 404 to HolidayNotFoundException and
 * any other non-200 status to null. For a 200 it reads a size-limited body and hands it to
 * parseHolidays, which builds the day map and the name tables using parseStringMap. ensureHolidays
 * is the coroutine entry point: it asks HolidayManager whether data is needed and registers a
 * "region/year" key in the shared inFlight set. It then runs HolidayManager.downloadAndStore on
 * the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.lorrarex.alarm.util.HolidayManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashMap
import java.util.LinkedHashSet

object HolidayDataFetcher : Any() {
    // Keys ("region/year") of fetches in progress, guarded by synchronizing on the set.
    @JvmField
    val inFlight: LinkedHashSet<String> = LinkedHashSet()

    @JvmStatic
    @Throws(IOException::class, HolidayNotFoundException::class)
    fun fetchHolidays(year: Int, context: Context, region: String): HolidayData? {
        var connection: HttpURLConnection
        // Upper bound passed to AppUtils.readLimited when reading the response body.
        val const = 1048576.toInt()
        val url = URL(AppUtils.serverUrl(context, "https://holidays.example/api/holiday.php?year=${year}&region=$region"))
        connection = url.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15000
            connection.setReadTimeout(15000)
            connection.setRequestMethod("GET")
            connection.setRequestProperty("User-Agent", "ChimeClockApp/1.0")
            connection.setRequestProperty("Accept", "application/json")
            AppPrefs.addInstallHeaders(context, connection)
            // A 404 is thrown rather than returned as null, so a caller can tell "no calendar for
            // this year and region" apart from other failed responses.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw HolidayNotFoundException()
            }
            // Any other status, such as 500, returns null without reading the body; the finally
            // block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null
            }
            val input = connection.getInputStream()
            return parseHolidays(AppUtils.readLimited(connection, input, const))
        } finally {
            // Runs on every exit path, including the thrown 404, the null return and read
            // failures.
            connection.disconnect()
        }
    }

    @JvmStatic
    fun parseStringMap(json: JsonObject, field: String): LinkedHashMap<String, String> = LinkedHashMap<String, String>().also {
        val result = it
        val container = json.get(field)
        if (container is JsonObject) {
            for (entry in container.entrySet()) {
                val key = entry.key
                val rawValue = entry.value
                if (rawValue !is JsonPrimitive || !rawValue.isString) continue
                val trimmed = rawValue.asString.trim()
                if (trimmed.isNotEmpty()) {
                    result.put(key, trimmed)
                }
            }
        }
    }

    @JvmStatic
    fun parseHolidays(s: String): HolidayData? {
        try {
            val json = Gson().fromJson(s, JsonObject::class.java)
            // A missing or false "ok" flag makes the whole response count as no data.
            if (json["ok"]?.getAsBoolean() != true) return null
            // A missing "days" field returns null, and a non-object value fails the cast and lands
            // in the catch below.
            val days = json["days"] as JsonObject? ?: return null
            val map = LinkedHashMap<String, Boolean>()
            for ((day, element) in days.entrySet()) {
                // An entry that Gson cannot read as a boolean, such as a nested object, throws, so
                // the whole parse returns null rather than a partial map.
                map[day] = element.getAsBoolean()
            }
            return HolidayData(map, parseStringMap(json, "names"), parseStringMap(json, "shortnames"))
        } catch (e: Exception) {
            // Malformed JSON and every other exception end here, so callers only ever see null on
            // failure.
            Log.e("HolidayDataFetcher", "解析统一节假日 JSON 失败: ${e.message}")
            return null
        }
    }

    suspend fun ensureHolidays(context: Context, year: Int, region: String): HolidayFetchResult? {
        // This first check returns early without touching the lock when stored data is already
        // current.
        if (!HolidayManager.needsFetch(year, context, region)) return null
        val key = "$region/$year"
        // add returns false when another call already holds the same key, and this caller then
        // returns null instead of waiting for that fetch.
        val added = synchronized(inFlight) { inFlight.add(key) }
        if (!added) return null
        try {
            // Checked again: another fetch may have finished before this one was registered.
            if (!HolidayManager.needsFetch(year, context, region)) return null
            return withContext(Dispatchers.IO) {
                HolidayManager.downloadAndStore(context, region, year)
            }
        } finally {
            // The key is removed even on failure or cancellation, so a later call can retry the
            // same region and year.
            synchronized(inFlight) { inFlight.remove(key) }
        }
    }
}
