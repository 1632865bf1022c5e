/*
 * Drives VoiceTtsManager's speaking of sentence entities against Robolectric's text-to-speech
 * engine, which never finishes starting by itself. Each test calls the manager, then fires the
 * newest engine's init listener with SUCCESS and drains the main looper so the work that follows
 * init can run. Assertions read the engine's last spoken text and its shutdown flag, plus two
 * counters that the callbacks passed to speakAlarm increment. setUp empties the database and
 * tearDown stops the manager, whose calls take no instance, so nothing from one test reaches the
 * next.
 */
package com.lorrarex.alarm.util

import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.service.AlarmService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import unnamed.AlarmScheduler
import unnamed.AppPrefs
import unnamed.TtsPresets
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Spoken sentences through VoiceTtsManager and its player, on Robolectric's text-to-speech. */
@RunWith(RobolectricTestRunner::class)
class VoiceSentenceTest {
    private lateinit var app: Application
    /**
     * Counters for the last two speakAlarm arguments: spoke counts the callback that runs when
     * speech is over, ended counts the other one, which the blank-sentence test shows runs when
     * nothing is spoken.
     */
    private var spoke = 0
    private var ended = 0

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Blocks on the IO dispatcher until every table is empty, so the preset test's row counts
        // start from zero.
        runBlocking(Dispatchers.IO) { AlarmDatabase.getDatabase(app).clearAllTables() }
    }

    @After
    fun tearDown() {
        // A test that fails before its engine finishes would otherwise leave the manager playing
        // into the next test.
        VoiceTtsManager.stop()
    }

    /**
     * Robolectric's main looper is paused, so anything the manager posts runs only when this
     * drains it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Always the most recently created engine, so a test that starts a second speech must keep a
     * reference to the earlier engine before it is replaced.
     */
    private fun lastEngine() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    /** The engine service reports that it is ready, as Android's would. */
    private fun engineReady() {
        lastEngine().onInitListener.onInit(TextToSpeech.SUCCESS)
        // Without draining, work the manager posts in response to init would not run before the
        // assertions.
        idle()
    }

    @Test
    fun alarmSentenceIsSpokenWithTimeAndDateFilledIn() {
        val entity = VoiceSentenceEntity(title = "Wake", text = "It is %T% on %D%, %L%")

        // Hour 7 and minute 5 fill %T% with the localized time, today's date fills %D%, and the
        // label "Gym" fills %L%.
        VoiceTtsManager.speakAlarm(app, entity, 7, 5, "Gym", "", null, { spoke++ }, { ended++ })
        engineReady()

        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        assertEquals("It is ${AppPrefs.formatTimeLocalized(7, 5, app)} on $today, Gym", lastEngine().lastSpokenText)
        // The engine reported the utterance done: the speech-over callback ran once.
        assertEquals(1, spoke)
        assertEquals(0, ended)
        // Once the utterance is done, the manager reports that it is not playing and has shut its
        // engine down.
        assertFalse(VoiceTtsManager.isPlaying())
        assertTrue(lastEngine().isShutdown)
    }

    @Test
    fun ringingAlarmSpeaksItsSentenceWithTheAlarmTime() {
        // Clears the previous engine so the polling loop below waits for the one the service
        // creates.
        ShadowTextToSpeech.reset()
        // Every media file reports a 60 000 ms length with no preparation delay, so the service's
        // player has something to play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Without this, the exact alarm set by refreshAlarm would not be allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val db = AlarmDatabase.getDatabase(app)
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 3) }
        val alarm = runBlocking(Dispatchers.IO) {
            val sentenceId = db.voiceSentenceDao().insert(VoiceSentenceEntity(title = "Up", text = "Time to rise, it is %T%"))
            val draft = AlarmEntity(
                hour = at.get(Calendar.HOUR_OF_DAY), minute = at.get(Calendar.MINUTE), label = "Rise",
                repeatType = RepeatType.DAILY, voiceSentenceId = sentenceId.toInt(),
            )
            // Copies in the generated row id so the scheduled intent and the service both refer to
            // the stored alarm.
            draft.copy(id = db.alarmDao().insertAlarm(draft).toInt())
        }
        assertTrue(runBlocking(Dispatchers.IO) { AlarmScheduler.refreshAlarm(alarm, app) })
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        // Delivers the single pending intent; the receiver then requests the service, and
        // nextStartedService returns that request.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        idle()
        val service = Robolectric.buildService(AlarmService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Polls up to 2000 times with 10 ms sleeps until the service has created an engine; after
        // one exists, the remaining iterations return at once.
        repeat(2000) {
            if (ShadowTextToSpeech.getLastTextToSpeechInstance() != null) return@repeat
            idle()
            Thread.sleep(10)
        }
        engineReady()

        assertEquals("Time to rise, it is ${AppPrefs.formatTimeLocalized(alarm.hour, alarm.minute, app)}", lastEngine().lastSpokenText)
        // Destroying the service ends its playback before the next test runs.
        service.destroy()
    }

    @Test
    fun previewSpeaksAndStopStopsTheEngine() {
        val entity = VoiceSentenceEntity(title = "Hi", text = "Hello there")

        VoiceTtsManager.preview(app, entity)
        engineReady()
        assertEquals("Hello there", lastEngine().lastSpokenText)

        // A second preview is stopped while its engine starts: nothing more is spoken.
        VoiceTtsManager.preview(app, entity.copy(text = "Second"))
        // A preview whose engine has not started yet already counts as playing.
        assertTrue(VoiceTtsManager.isPlaying())
        val pending = lastEngine()
        VoiceTtsManager.stop()
        // The engine reports ready only after stop, so this checks that a late init neither speaks
        // nor leaves the engine running.
        pending.onInitListener.onInit(TextToSpeech.SUCCESS)
        idle()

        assertFalse(VoiceTtsManager.isPlaying())
        assertTrue(pending.isShutdown)
        assertNull(pending.lastSpokenText)
    }

    @Test
    fun blankSentenceIsNotSpoken() {
        // With no engine left from earlier tests, the null check below proves this call created
        // none.
        ShadowTextToSpeech.reset()
        val entity = VoiceSentenceEntity(title = "Empty", text = "  ")

        // Text that is only whitespace, with -1 for hour and minute: the manager skips the engine
        // entirely and runs the ended callback once instead of the speech-over one.
        VoiceTtsManager.speakAlarm(app, entity, -1, -1, "", "", null, { spoke++ }, { ended++ })
        idle()

        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(0, spoke)
        assertEquals(1, ended)
    }

    @Test
    fun presetsAreSeededOnceAndADeletedOneStaysDeleted() = runBlocking {
        val dao = AlarmDatabase.getDatabase(app).voiceSentenceDao()

        // Seeds one row for each preset key, in the order of PRESET_KEYS.
        VoiceSentenceRepository.ensurePresetSentences(app)
        val seeded = dao.getAllSync()
        assertEquals(TtsPresets.PRESET_KEYS, seeded.map { it.presetKey })
        assertTrue(seeded.all { it.text.isNotBlank() })

        dao.delete(seeded.first())
        // A second seeding does not recreate the deleted preset, so the count stays at one below
        // the number of keys.
        VoiceSentenceRepository.ensurePresetSentences(app)
        assertEquals(TtsPresets.PRESET_KEYS.size - 1, dao.count())
    }
}
