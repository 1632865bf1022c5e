/*
 * Extension functions on LorraRexApp for start-up chores and the missed-alarm badge.
 * countBadgeRecords counts once, while observeBadgeCount recounts whenever history records or
 * BadgeFlows.skipUnlocked change and publishes each count.
 */
package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.util.VoiceSentenceRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.retryWhen

suspend fun LorraRexApp.runStartupCleanup() {
        ConfirmedAlarmStore.runCleanup(this)
    }

suspend fun LorraRexApp.ensurePresetsFor() {
        VoiceSentenceRepository.ensurePresetSentences(this)
    }

suspend fun LorraRexApp.countBadgeRecords(): Int {
        val historyDao = database.historyDao()
        val items = historyDao.getBadgeRecords()
        val now = System.currentTimeMillis()
        // Premium permission at this moment takes the place of the skipUnlocked flag used by
        // observeBadgeCount.
        return items.countBadges(now, AppPrefs.isPremiumAllowedAt(this, now))
    }

suspend fun LorraRexApp.observeBadgeCount() {
        val historyDao = database.historyDao()
        historyDao.observeBadgeRecords()
            .combine(BadgeFlows.skipUnlocked) { items, skipUnlocked ->
                items.countBadges(System.currentTimeMillis(), skipUnlocked)
            }
            // A failing history stream is logged and observed again after a pause.
            .retryWhen { cause, _ -> MissedBadgeRetry().onFailure(cause) }
            .collectLatest { count ->
                MissedAlarmBadge.publish(this, count)
            }
    }
