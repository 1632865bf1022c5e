package com.lorrarex.alarm.util

import android.content.Context
import java.util.Calendar
import org.json.JSONObject

/**
 * Per-year holiday store. A year's map is keyed "MM-dd": true marks a public holiday, false an
 * adjusted working day (a weekend day that is worked).
 */
object HolidayManager {
    private const val PREFS = "holiday_cache"

    @JvmStatic
    fun getYearHolidays(context: Context, year: Int): Map<String, Boolean>? {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(year.toString(), null) ?: return null
        val obj = JSONObject(json)
        return obj.keys().asSequence().associateWith { obj.getBoolean(it) }
    }

    /** month is 1-based. Without data for the year, Monday to Friday are working days. */
    @JvmStatic
    fun isWorkday(context: Context, year: Int, month: Int, day: Int): Boolean {
        getYearHolidays(context, year)?.get("%02d-%02d".format(month, day))?.let { return !it }
        val dow = Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.get(Calendar.DAY_OF_WEEK)
        return dow != Calendar.SATURDAY && dow != Calendar.SUNDAY
    }
}
