/*
 * Runs as a WorkManager coroutine job that downloads and stores holiday data for one region and
 * year through HolidayManager, then turns the download result into success, failure or retry. The
 * region is read from AppPrefs at run time, and the year comes from the work's input data.
 */
package com.lorrarex.alarm.util

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.Calendar
import unnamed.AppPrefs
import unnamed.HolidayFetchResult

/**
 * 节假日数据后台拉取工作器
 */
class HolidayFetchWorker(
    private val context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    companion object {
        private const val TAG = "HolidayFetchWorker"
        const val KEY_REGION = "region"
        const val KEY_YEAR = "year"
    }

    override suspend fun doWork(): Result {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Without a KEY_YEAR input, a run in year N fetches year N+1.
        val targetYear = inputData.getInt(KEY_YEAR, currentYear + 1)  // 默认拉取明年数据
        val region = AppPrefs.getHolidayRegion(context)

        Log.d(TAG, "后台拉取 ${targetYear} 年节假日数据，地域: $region")

        // Only NETWORK_ERROR returns retry, so WorkManager reschedules the job with its backoff;
        // HTTP_ERROR_OTHER and INVALID_DATA end the work as failed.
        return when (HolidayManager.downloadAndStore(context, region, targetYear)) {
            HolidayFetchResult.SUCCESS -> Result.success()
            HolidayFetchResult.HTTP_ERROR_OTHER,
            HolidayFetchResult.INVALID_DATA -> Result.failure()
            HolidayFetchResult.NETWORK_ERROR -> {
                Log.w(TAG, "后台拉取失败，将重试")
                Result.retry()
            }
        }
    }
}
