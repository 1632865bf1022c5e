package unnamed

class ResetSkippedAlarmsAction(
    private val environment: AddEditUiState,
) {
    suspend fun run() {
        val context = environment.application
        val now = System.currentTimeMillis()
        val today = AddEditUiState.toEpochDay(now)
        environment.repository.getAllSync()
            .filter { entity ->
                val skipDate = entity.skipNextFiringDate
                // Clears a skip date once it has passed, or if it is today but the next firing
                // falls later or none exists.
                skipDate > 0 && (skipDate < today ||
                    (skipDate == today && AlarmScheduler.nextFiringFromNow(entity, context).let { next ->
                        next < 0 || AddEditUiState.toEpochDay(next) > skipDate
                    }))
            }
            .forEach { environment.dao.updateSkipNextFiringDate(it.id, 0) }
    }
}
