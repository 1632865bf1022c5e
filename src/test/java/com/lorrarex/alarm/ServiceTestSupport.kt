package com.lorrarex.alarm

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import com.lorrarex.alarm.data.TestDatabase
import org.robolectric.Shadows.shadowOf
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executor
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper

/** Test helpers of the service area (app start, WorkManager, database off the main thread). */
object ServiceTestSupport {
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, for at most about twenty seconds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(2000) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /**
     * A clean start: the app's start-up reconcile ran on whatever database an earlier test left
     * open, so close that (TestDatabase.reset waits for the reconcile) and drop what it set.
     */
    fun startClean(context: Context) {
        TestDatabase.reset()
        val alarmManager = context.getSystemService(AlarmManager::class.java)!!
        shadowOf(alarmManager).scheduledAlarms.forEach { alarm -> alarm.operation?.let { alarmManager.cancel(it) } }
    }

    /** Waits for the reconcile LorraRexApp starts on its own, so it cannot race a test. */
    fun awaitStartupReconcile(context: Context) {
        val prefs = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
        repeat(800) {
            if (prefs.contains("alarm_reconcile_completed_ms")) return
            Thread.sleep(25)
        }
        fail("start-up reconcile did not finish")
    }

    /**
     * WorkManager keeps one static instance for the JVM, bound to the first test's application.
     * Drops it, so the app's on-demand configuration starts one for this test's application.
     */
    fun freshWorkManager(context: Context): WorkManager {
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        return WorkManager.getInstance(context)
    }

    /** Runs a worker as WorkManager would, on this thread, and returns its result. */
    fun runWorker(create: (WorkerParameters) -> CoroutineWorker): ListenableWorker.Result {
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            Dispatchers.IO, WorkManagerTaskExecutor(direct), Unused, Unused, Unused,
        )
        return io { create(params).doWork() }
    }

    /** The factory and updaters a directly run worker never calls. */
    private object Unused : WorkerFactory(), ProgressUpdater, ForegroundUpdater {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
        override fun updateProgress(context: Context, id: UUID, data: Data) = throw UnsupportedOperationException()
        override fun setForegroundAsync(context: Context, id: UUID, foregroundInfo: ForegroundInfo) = throw UnsupportedOperationException()
    }

    fun awaitUniqueWork(workManager: WorkManager, name: String): WorkInfo {
        repeat(800) {
            ShadowLooper.idleMainLooper()
            val info = workManager.getWorkInfosForUniqueWork(name).get().firstOrNull()
            if (info != null && info.state.isFinished) return info
            Thread.sleep(25)
        }
        fail("work $name did not finish")
        throw IllegalStateException()
    }
}
