package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.data.occurrenceRoot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

object BadgeFlows {
    /**
     * Whether premium history auto-delete is unlocked, read again whenever one of the watched
     * preference files changes (MissedAlarmBadge.prefsListener stamps ZERO_LONG).
     */
    val skipUnlocked: Flow<Boolean> = MissedAlarmBadge.ZERO_LONG
        .map { AppPrefs.isPremiumAllowedAt(LorraRexApp.instance, System.currentTimeMillis()) }
        .distinctUntilChanged()
}

/**
 * The missed-alarm badge count: unread MISSED rows whose occurrence was not confirmed later (a
 * missed retry that was dismissed). With auto-delete unlocked, rows already past their clean-up
 * time are skipped, as the history screen hides them.
 */
fun List<AlarmHistoryEntity>.countBadges(now: Long, skipUnlocked: Boolean): Int {
    val confirmed = filter { it.status == "CONFIRMED" }.map { it.alarmId to it.occurrenceRoot }.toSet()
    return count {
        it.status == "MISSED" && !it.isMissedRead && (it.alarmId to it.occurrenceRoot) !in confirmed &&
            !(skipUnlocked && it.cleanupAt in 1..now)
    }
}
