package unnamed

import android.icu.util.ChineseCalendar
import java.util.Calendar

/** The app's Chinese lunar calendar maths and texts, on ICU's ChineseCalendar. Years are ICU EXTENDED_YEAR. */
object LunarUtils {
    private val monthNames = listOf("正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月")
    private val digits = listOf("", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /** 1 → 初一, 15 → 十五, 20 → 二十, 23 → 廿三, 30 → 三十. */
    @JvmStatic
    fun dayName(day: Int): String = when (day) {
        in 1..10 -> "初" + digits[day]
        in 11..19 -> "十" + digits[day - 10]
        20 -> "二十"
        in 21..29 -> "廿" + digits[day - 20]
        30 -> "三十"
        else -> day.toString()
    }

    @JvmStatic
    fun monthName(month: Int): String = monthNames.getOrElse(month - 1) { "${month}月" }

    /** The lunar date of a Gregorian date: (extended year, month 1..12, day), or null if ICU fails. */
    @JvmStatic
    fun solarToLunar(year: Int, month: Int, day: Int): Triple<Int, Int, Int>? = try {
        val solar = Calendar.getInstance()
        solar.clear()
        solar.set(year, month - 1, day, 12, 0)
        val chinese = ChineseCalendar()
        chinese.timeInMillis = solar.timeInMillis
        Triple(
            chinese.get(android.icu.util.Calendar.EXTENDED_YEAR),
            chinese.get(android.icu.util.Calendar.MONTH) + 1,
            chinese.get(android.icu.util.Calendar.DATE)
        )
    } catch (e: Exception) {
        null
    }

    /** "农历" followed by the lunar month and day of a Gregorian date, e.g. 2024-04-15 → 农历三月初七. */
    @JvmStatic
    fun formatLunarDate(year: Int, month: Int, day: Int): String {
        val lunar = solarToLunar(year, month, day) ?: return ""
        return "农历" + monthName(lunar.second) + dayName(lunar.third)
    }

    /**
     * Local time in millis of the Gregorian day on which lunar (year, month, day) falls, at hour:minute;
     * null when that lunar month has no such day. The leap month of the same number is not chosen.
     */
    @JvmStatic
    fun lunarToMillis(lunarYear: Int, month: Int, day: Int, hour: Int, minute: Int): Long? = try {
        val chinese = ChineseCalendar()
        chinese.clear()
        chinese.set(android.icu.util.Calendar.EXTENDED_YEAR, lunarYear)
        chinese.set(android.icu.util.Calendar.MONTH, month - 1)
        chinese.set(android.icu.util.Calendar.IS_LEAP_MONTH, 0)
        chinese.set(android.icu.util.Calendar.DATE, day)
        val start = chinese.timeInMillis
        if (chinese.get(android.icu.util.Calendar.DATE) != day || chinese.get(android.icu.util.Calendar.MONTH) != month - 1) {
            null
        } else {
            val solar = Calendar.getInstance()
            solar.timeInMillis = start
            solar.set(Calendar.HOUR_OF_DAY, hour)
            solar.set(Calendar.MINUTE, minute)
            solar.set(Calendar.SECOND, 0)
            solar.set(Calendar.MILLISECOND, 0)
            solar.timeInMillis
        }
    } catch (e: Exception) {
        null
    }
}
