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
}
