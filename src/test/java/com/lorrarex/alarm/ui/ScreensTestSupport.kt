package com.lorrarex.alarm.ui

import android.app.Application
import com.lorrarex.alarm.data.AlarmDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Shared by the screens tests: a clean database and waiting for Room's background work. */
object ScreensTestSupport {
    fun app(): Application = RuntimeEnvironment.getApplication()

    fun freshDatabase(): AlarmDatabase = AlarmDatabase.getDatabase(app()).also { it.clearAllTables() }

    /** Runs the main looper (and its delayed posts) until [done] holds, for up to 5 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached in 5 s")
    }
}
