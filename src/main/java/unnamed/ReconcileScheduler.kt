package unnamed

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.lorrarex.alarm.receiver.AlarmReconcileWorker
import java.util.concurrent.TimeUnit

/** One-off reconcile runs of AlarmReconcileWorker, tagged with their reason. */
object ReconcileScheduler {
    const val WORK_NAME = "alarm_reconcile_once"

    @JvmStatic
    fun enqueue(context: Context, reason: String) {
        val request = OneTimeWorkRequest.Builder(AlarmReconcileWorker::class.java)
            .setInputData(Data.Builder().putString("reconcile_reason", reason).build())
            .build()
        // A newer system change replaces a pending run: the reconcile reads the clock when it runs.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }
}

/** The periodic reconcile (every 12 hours, no input: reason "periodic_12h"). */
object AlarmReconcileWork {
    const val WORK_NAME = "alarm_reconcile_periodic"

    @JvmStatic
    fun register(context: Context) {
        val request = PeriodicWorkRequest.Builder(AlarmReconcileWorker::class.java, 12, TimeUnit.HOURS).build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
