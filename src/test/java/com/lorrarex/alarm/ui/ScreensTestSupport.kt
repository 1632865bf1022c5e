package com.lorrarex.alarm.ui

import android.app.Application
import com.lorrarex.alarm.data.AlarmDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Shared by the screens tests: a clean database and waiting for Room's background work. */
object ScreensTestSupport {
    fun app(): Application = RuntimeEnvironment.getApplication()

    /** A database of its own for this test (see TestDatabase). */
    fun freshDatabase(): AlarmDatabase {
        com.lorrarex.alarm.data.TestDatabase.reset()
        return AlarmDatabase.getDatabase(app())
    }

    fun views(v: android.view.View): Sequence<android.view.View> = sequenceOf(v) +
        ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** Taps the row labelled [text] in the dialog on screen. */
    fun pick(text: String) {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        var row: android.view.View = views(dialog.window!!.decorView).first { it is android.widget.TextView && it.text.toString() == text }
        while (!row.isClickable) row = row.parent as android.view.View
        row.performClick()
    }

    /** Runs the main looper (and its delayed posts) until [done] holds, for up to 20 s (slow machines). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached in 20 s")
    }
}

/**
 * The stand-in server of stubs/server.py; the app is pointed at it by its setting. Started for one test class
 * (pointApp in each test), or for each test as a @Rule, which points that test's app at it.
 */
class StandInServer : AutoCloseable, org.junit.rules.TestRule {
    private val process: Process = ProcessBuilder("python3", "stubs/server.py", "0").redirectErrorStream(true).start()
    val baseUrl: String = "http://127.0.0.1:" + process.inputStream.bufferedReader().readLine().trim()

    fun pointApp(context: android.content.Context) {
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("server_base_url", baseUrl).commit()
    }

    override fun close() {
        process.destroy()
    }

    override fun apply(base: org.junit.runners.model.Statement, description: org.junit.runner.Description) =
        object : org.junit.runners.model.Statement() {
            override fun evaluate() = use { pointApp(RuntimeEnvironment.getApplication()); base.evaluate() }
        }
}
