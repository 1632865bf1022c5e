/*
 * Deletes the history entries that the DAO treats as expired for the given cleanup time.
 */
package unnamed

import com.lorrarex.alarm.data.AlarmHistoryDao

suspend fun cleanupHistory(historyDao: AlarmHistoryDao, cleanupAt: Long) {
    historyDao.deleteExpiredByCleanupAt(cleanupAt)
}
