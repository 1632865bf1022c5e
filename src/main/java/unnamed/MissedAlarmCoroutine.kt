package unnamed

import com.lorrarex.alarm.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/** The home screen's once-a-day job: records the day the app was last opened. */
class MissedAlarmCoroutine(private val activity: MainActivity, cont: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getSharedPreferences("lorrarex_prefs", 0).edit()
            .putString("last_daily_access_date", MainActivity.lastSeenDate).apply()
    }
}
