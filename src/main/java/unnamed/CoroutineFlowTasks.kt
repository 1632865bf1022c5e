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

/**
 * This is a one-shot count using the skip-unlocked state at this moment. observeBadgeCount keeps
 * the count live.
 */
suspend fun LorraRexApp.countBadgeRecords(): Int {
        val historyDao = getDatabase().historyDao()
        val items = historyDao.getBadgeRecords()
        val now = System.currentTimeMillis()
        return items.countBadges(now, AppPrefs.isSkipUnlockedNow(this, now))
    }

suspend fun LorraRexApp.observeBadgeCount() {
        val historyDao = getDatabase().historyDao()
        historyDao.observeBadgeRecords()
            .combine(BadgeFlows.skipUnlocked) { items, skipUnlocked ->
                items.countBadges(System.currentTimeMillis(), skipUnlocked)
            }
            .retryWhen { _, _ -> true }
            .collectLatest { count ->
                MissedAlarmBadge.publish(this, count)
            }
    }
