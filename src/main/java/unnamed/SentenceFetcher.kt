package unnamed

import android.content.Context
import com.lorrarex.alarm.ui.MainActivity

/** Calls HolidayDataFetcher.ensureHolidays with the given context, year and provider. */
class SentenceFetcher(
    private val context: Context,
    private val year: Int,
    private val provider: String,
) {
    suspend fun ensure() {
        HolidayDataFetcher.ensureHolidays(context, year, provider)
    }

    suspend fun ensureFromActivity() {
        // Throws ClassCastException unless context is a MainActivity; its application context is
        // passed on.
        HolidayDataFetcher.ensureHolidays((context as MainActivity).applicationContext, year, provider)
    }
}
