package com.lorrarex.alarm.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.google.gson.Gson
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import unnamed.AppPrefs
import unnamed.FetchStatus
import unnamed.HolidayFetchCoroutine
import unnamed.HolidayDataFetcher
import unnamed.HolidayFetchResult
import unnamed.HolidayNotFoundException

/**
 * Per-year holiday cache of the selected region, kept in the prefs file "holiday_data" as Gson
 * maps keyed "MM-dd" (days: true = holiday, false = adjusted workday; names; short names).
 */
object HolidayManager {
    private const val PREFS = "holiday_data"
    private val gson = Gson()

    enum class DayType { NORMAL, HOLIDAY, WORKDAY }

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun dayKey(month: Int, day: Int) = String.format(Locale.US, "%02d-%02d", month, day)

    private fun loadData(context: Context, year: Int): Map<String, Boolean>? {
        val json = prefs(context).getString("days_$year", null) ?: return null
        return gson.fromJson(json, `HolidayManager$loadData$type$1`().type)
    }

    private fun loadNames(context: Context, year: Int): Map<String, String>? {
        val json = prefs(context).getString("names_$year", null) ?: return null
        return gson.fromJson(json, `HolidayManager$loadNames$type$1`().type)
    }

    private fun loadShortNames(context: Context, year: Int): Map<String, String>? {
        val json = prefs(context).getString("short_names_$year", null) ?: return null
        return gson.fromJson(json, `HolidayManager$loadShortNames$type$1`().type)
    }

    @JvmStatic
    fun getYearHolidays(context: Context, year: Int): Map<String, Boolean>? = loadData(context, year)

    /** Festival names of the year by "MM-dd"; a short name wins over the full one. */
    @JvmStatic
    fun getFestivalsForYear(context: Context, year: Int): Map<String, String>? {
        val names = loadNames(context, year)
        val shortNames = loadShortNames(context, year)
        if (names == null && shortNames == null) return null
        return (names ?: emptyMap()) + (shortNames ?: emptyMap())
    }

    /** Month is 1-based. */
    @JvmStatic
    fun getDayType(context: Context, year: Int, month: Int, day: Int): DayType =
        when (loadData(context, year)?.get(dayKey(month, day))) {
            true -> DayType.HOLIDAY
            false -> DayType.WORKDAY
            null -> DayType.NORMAL
        }

    /** An adjusted workday works, a holiday rests, otherwise Monday to Friday work. Month is 1-based. */
    @JvmStatic
    fun isWorkday(context: Context, year: Int, month: Int, day: Int): Boolean =
        when (getDayType(context, year, month, day)) {
            DayType.HOLIDAY -> false
            DayType.WORKDAY -> true
            DayType.NORMAL -> {
                val cal = Calendar.getInstance()
                cal.set(year, month - 1, day)
                cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
            }
        }

    @JvmStatic
    fun hasYear(context: Context, year: Int): Boolean = prefs(context).contains("days_$year")

    /** True when no data of this year for this region is stored yet. */
    @JvmStatic
    fun needsFetch(year: Int, context: Context, region: String): Boolean =
        !hasYear(context, year) || !region.equals(prefs(context).getString("region_$year", null), ignoreCase = true)

    @JvmStatic
    fun hasYearData(year: Int, context: Context, region: String): Boolean = !needsFetch(year, context, region)

    @JvmStatic
    fun clearYear(context: Context, year: Int) {
        prefs(context).edit().remove("days_$year").remove("names_$year").remove("short_names_$year")
            .remove("region_$year").remove("fetched_at_$year").apply()
    }

    @JvmStatic
    fun saveHolidays(
        context: Context, year: Int, days: Map<String, Boolean>, region: String,
        names: Map<String, String>, shortNames: Map<String, String>
    ) {
        prefs(context).edit().putString("days_$year", gson.toJson(days)).putString("names_$year", gson.toJson(names))
            .putString("short_names_$year", gson.toJson(shortNames)).putString("region_$year", region).apply()
    }

    @JvmStatic
    fun markFetched(context: Context, year: Int) {
        prefs(context).edit().putLong("fetched_at_$year", System.currentTimeMillis()).apply()
    }

    /** Drops the stored year and asks HolidayRefreshReceiver to fetch it again once online. */
    @JvmStatic
    fun refresh(context: Context, year: Int) {
        clearYear(context, year)
        context.sendBroadcast(Intent().setClassName(context, "com.lorrarex.alarm.receiver.HolidayRefreshReceiver").putExtra("year", year))
    }

    @JvmStatic
    fun send(context: Context, action: String) {
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }

    /** Fetches one year for the region and stores it; the region may change while it runs. */
    @JvmStatic
    fun fetchYear(context: Context, region: String, year: Int): FetchStatus =
        HolidayFetchCoroutine.fetchYear(context, region, year)

    /** The background form of fetchYear, telling a network failure (retry) from the others. */
    @JvmStatic
    fun downloadAndStore(context: Context, region: String, year: Int): HolidayFetchResult {
        return try {
            val response = HolidayDataFetcher.fetchHolidays(year, context, region)
                ?: return HolidayFetchResult.INVALID_DATA
            if (response.days.isEmpty()) return HolidayFetchResult.INVALID_DATA
            saveHolidays(context, year, response.days, region, response.names, response.shortNames)
            markFetched(context, year)
            send(context, "holiday_data_updated")
            HolidayFetchResult.SUCCESS
        } catch (e: HolidayNotFoundException) {
            HolidayFetchResult.HTTP_ERROR_OTHER
        } catch (e: IOException) {
            HolidayFetchResult.NETWORK_ERROR
        }
    }
}
