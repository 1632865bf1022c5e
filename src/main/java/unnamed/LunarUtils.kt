package unnamed

import android.icu.util.ChineseCalendar
import java.util.Calendar

/** Chinese lunar calendar conversions on ICU's ChineseCalendar; years are ICU EXTENDED_YEAR. */
object LunarUtils {
    /** The lunar (year, month 1..12, day) of a moment. */
    @JvmStatic
    fun solarToLunar(timeMillis: Long): Triple<Int, Int, Int> {
        val lunar = ChineseCalendar().apply { timeInMillis = timeMillis }
        return Triple(
            lunar.get(android.icu.util.Calendar.EXTENDED_YEAR),
            lunar.get(android.icu.util.Calendar.MONTH) + 1,
            lunar.get(android.icu.util.Calendar.DAY_OF_MONTH),
        )
    }

    /** Local time of the given lunar date (not a leap month), or null when that day does not exist. */
    @JvmStatic
    fun lunarToSolarMillis(extendedYear: Int, month: Int, day: Int, hour: Int, minute: Int): Long? {
        val lunar = ChineseCalendar().apply {
            clear()
            set(android.icu.util.Calendar.EXTENDED_YEAR, extendedYear)
            set(android.icu.util.Calendar.MONTH, month - 1)
            set(android.icu.util.Calendar.IS_LEAP_MONTH, 0)
            set(android.icu.util.Calendar.DAY_OF_MONTH, day)
        }
        val midnight = lunar.timeInMillis
        // A day past the month's end (the 30th of a 29-day month) rolls into the next month.
        if (lunar.get(android.icu.util.Calendar.DAY_OF_MONTH) != day) return null
        return Calendar.getInstance().apply {
            timeInMillis = midnight
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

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

    /** The lunar date of a Gregorian date (month 1..12), or null if ICU fails. */
    @JvmStatic
    fun solarToLunar(year: Int, month: Int, day: Int): Triple<Int, Int, Int>? = try {
        solarToLunar(Calendar.getInstance().apply { clear(); set(year, month - 1, day, 12, 0) }.timeInMillis)
    } catch (e: Exception) {
        null
    }

    /** "农历" followed by the lunar month and day of a Gregorian date, e.g. 2024-04-15 → 农历三月初七. */
    @JvmStatic
    fun formatLunarDate(year: Int, month: Int, day: Int): String {
        val lunar = solarToLunar(year, month, day) ?: return ""
        return "农历" + monthName(lunar.second) + dayName(lunar.third)
    }
}
