/*
 * Clears the skip-next-firing date of every alarm whose skipped day is already over, writing zero
 * through the DAO.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ResetSkippedAlarmsAction(
    private val environment: AlarmViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = environment.context
        val now = System.currentTimeMillis()
        val today = AlarmScheduler.startOfDayMillis(now)
        environment.repository.getAllSync()
            .filter { entity ->
                val skipDate = entity.skipNextFiringDate
                // A skip dated today is cleared when no next firing exists (negative) or the next
                // firing falls on a later day.
                skipDate > 0 && (skipDate < today ||
                    (skipDate == today && AlarmScheduler.nextFiringFromNow(entity, context).let { next ->
                        next < 0 || AlarmScheduler.startOfDayMillis(next) > skipDate
                    }))
            }
            .forEach { environment.dao.updateSkipNextFiringDate(it.id, 0) }
    }
}
