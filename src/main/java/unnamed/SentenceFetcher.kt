package unnamed

import android.content.Context
import com.lorrarex.alarm.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/** Calls HolidayDataFetcher.ensureHolidays with the given context, year and provider. */
class SentenceFetcher(
    private val context: Context,
    private val year: Int,
    private val provider: String,
) : suspend (CoroutineScope) -> Unit {
    /** Launched by MainActivity, which passes itself as the context. */
    override suspend fun invoke(scope: CoroutineScope) = ensureFromActivity()

    suspend fun ensure() {
        HolidayDataFetcher.ensureHolidays(context, year, provider)
    }

    suspend fun ensureFromActivity() {
        // Throws ClassCastException unless context is a MainActivity; its application context is
        // passed on.
        HolidayDataFetcher.ensureHolidays((context as MainActivity).applicationContext, year, provider)
    }
}
