/*
 * Runs VoiceBroadcastActivity under Robolectric as a user would: the list of sentence cards, the
 * add and edit dialog, delete with its confirm dialog, the TTS engine chooser, preview through
 * VoiceTtsManager, and the pick mode started from AddEditAlarmActivity. Each test sets up or reads
 * rows through the app database's voiceSentenceDao. It opens the screen with open(), which waits
 * until the expected number of cards is drawn, and reaches cards and dialogs through the helpers
 * below. The counts start from TtsPresets.PRESET_KEYS, because the tests expect one seeded card
 * per preset key on an otherwise empty table. startClean and tearDown keep the database, the TTS
 * shadow and the shared player from carrying over between tests.
 */
package com.lorrarex.alarm.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ServiceTestSupport
import com.lorrarex.alarm.ServiceTestSupport.io
import com.lorrarex.alarm.ServiceTestSupport.waitFor
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.TestDatabase
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.util.VoiceTtsManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import unnamed.TtsPresets

/** The voice-sentence screen driven as a user: cards, editor, delete, engine, preview, pick mode. */
@RunWith(RobolectricTestRunner::class)
class VoiceBroadcastScreenTest {
    /**
     * A getter, so the application is read from Robolectric on each use.
     */
    private val app: LorraRexApp get() = RuntimeEnvironment.getApplication() as LorraRexApp
    /**
     * Used as a JUnit rule, so it wraps every test of this class.
     */
    @get:org.junit.Rule val server = StandInServer()
    /**
     * A getter, so the DAO is fetched from app.database on each use and is not held across
     * TestDatabase.reset().
     */
    private val sentences get() = app.database.voiceSentenceDao()

    @Before
    fun startClean() {
        // The startup reconcile is awaited before the clean start, so its writes cannot land after
        // the state has been cleared.
        ServiceTestSupport.awaitStartupReconcile(app)
        ServiceTestSupport.startClean(app)
        // After this reset, getLastTextToSpeechInstance gives null until the test creates an
        // engine, which emptyTextIsRefused relies on.
        ShadowTextToSpeech.reset()
    }

    @After
    fun tearDown() {
        // VoiceTtsManager is called statically, so a preview still speaking is stopped here and
        // does not reach the next test.
        VoiceTtsManager.stop()
        TestDatabase.reset()
    }

    private fun open(intent: Intent = Intent(app, VoiceBroadcastActivity::class.java), cards: Int): VoiceBroadcastActivity {
        val activity = Robolectric.buildActivity(VoiceBroadcastActivity::class.java, intent).setup().get()
        // cards has no default, so each caller states the count it expects: presetCount() for
        // presets only, plus one for each row the test inserted.
        waitFor("$cards sentence cards") { list(activity).childCount == cards }
        return activity
    }

    private fun list(activity: VoiceBroadcastActivity) = activity.findViewById<LinearLayout>(R.id.voiceSentenceList)!!

    /**
     * Returns the first card whose sentenceTitle equals title. first throws NoSuchElementException
     * when none matches, which fails the test.
     */
    private fun card(activity: VoiceBroadcastActivity, title: String): View =
        (0 until list(activity).childCount).map { list(activity).getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.sentenceTitle).text.toString() == title }

    /** Opens the editor of the card titled [title] (null: the add button). */
    private fun openEditor(activity: VoiceBroadcastActivity, title: String?): AlertDialog {
        // The dialog showing before the click is kept, so the wait below accepts only a newer
        // dialog and not one left from an earlier step.
        val before = ShadowDialog.getLatestDialog()
        if (title == null) activity.findViewById<View>(R.id.voiceAddButton)!!.performClick()
        else card(activity, title).performClick()
        waitFor("the editor") { ShadowDialog.getLatestDialog() !== before && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The cast fails the test if the newest dialog is not an AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Non-null lookup: a missing id throws at once instead of giving null later.
     */
    private fun <T : View> AlertDialog.view(id: Int): T = findViewById<T>(id)!!

    private fun presetCount() = TtsPresets.PRESET_KEYS.size

    @Test
    fun addingASentenceStoresItBesideTheSeededPresets() {
        val activity = open(cards = presetCount())
        val editor = openEditor(activity, null)
        editor.view<EditText>(R.id.voiceTitleEdit).setText("Gym")
        editor.view<EditText>(R.id.voiceTextEdit).setText("Time for the gym, it is %T%")
        // The test expects progress 10 on the speed bar to store a speech rate of 1.5, and the
        // untouched pitch bar to store 1.0.
        editor.view<SeekBar>(R.id.voiceSpeedSeek).progress = 10
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the new card") { list(activity).childCount == presetCount() + 1 }

        // The added row is the only one with an empty presetKey. single fails if the add was
        // stored twice or a seeded row has no key.
        val added = io { sentences.getAllSync() }.single { it.presetKey.isEmpty() }
        assertEquals("Gym", added.title)
        assertEquals("Time for the gym, it is %T%", added.text)
        assertEquals(1.5f, added.speechRate, 0.001f)
        assertEquals(1.0f, added.pitch, 0.001f)
        assertFalse(editor.isShowing)
        // Presets are seeded once: opening the screen again adds none.
        open(cards = presetCount() + 1)
        assertEquals(presetCount() + 1, io { sentences.count() })
    }

    @Test
    fun editingASentenceChangesItsRow() {
        val id = io { sentences.insert(VoiceSentenceEntity(title = "Old", text = "Old text")) }.toInt()
        val activity = open(cards = presetCount() + 1)
        val editor = openEditor(activity, "Old")
        assertEquals("Old text", editor.view<EditText>(R.id.voiceTextEdit).text.toString())
        editor.view<EditText>(R.id.voiceTextEdit).setText("New text")
        // The test expects pitch progress 0 to store a pitch of 0.5, which is checked after the
        // save.
        editor.view<SeekBar>(R.id.voicePitchSeek).progress = 0
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The save is awaited by polling the row. The count check after it shows that the edit
        // changed the row and did not add one.
        waitFor("the saved text") { io { sentences.getById(id) }?.text == "New text" }

        assertEquals(0.5f, io { sentences.getById(id) }!!.pitch, 0.001f)
        assertEquals(presetCount() + 1, io { sentences.count() })
        // The title stays "Old" and only the sentenceText view changes, so the lookup by title
        // still finds the card.
        waitFor("the card's new text") {
            card(activity, "Old").requireViewById<TextView>(R.id.sentenceText).text.toString() == "New text"
        }
    }

    @Test
    fun deletingASentenceClearsItFromTheAlarmsThatUsedIt() {
        val id = io { sentences.insert(VoiceSentenceEntity(title = "Bye", text = "Goodbye")) }.toInt()
        // The alarm refers to the sentence by id and also carries its title as customRingtoneName,
        // so the test can see deletion reset both fields.
        val alarmId = io {
            app.database.alarmDao().insertAlarm(AlarmEntity(hour = 6, minute = 0, voiceSentenceId = id, customRingtoneName = "Bye"))
        }.toInt()
        val activity = open(cards = presetCount() + 1)
        val editor = openEditor(activity, "Bye")
        // voice_used_by formatted with 1 is the usage line shown when one alarm uses this
        // sentence.
        assertEquals(activity.getString(R.string.voice_used_by, 1), editor.view<TextView>(R.id.voiceUsage).text.toString())
        editor.view<Button>(R.id.voiceDeleteButton).performClick()
        // Delete opens a confirm dialog. It is the newest dialog, so it is taken at once with no
        // wait.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the card to go") { list(activity).childCount == presetCount() }

        assertNull(io { sentences.getById(id) })
        val alarm = io { app.database.alarmDao().getAlarmById(alarmId) }!!
        // Deleting the sentence resets the alarm's link fields but keeps the alarm, which is still
        // found by its id.
        assertEquals(0, alarm.voiceSentenceId)
        assertEquals("", alarm.customRingtoneName)
        assertFalse(editor.isShowing)
    }

    @Test
    fun emptyTextIsRefused() {
        val activity = open(cards = presetCount())
        val editor = openEditor(activity, null)
        editor.view<EditText>(R.id.voiceTitleEdit).setText("Blank")
        // Text made only of spaces is refused in the same way as empty text.
        editor.view<EditText>(R.id.voiceTextEdit).setText("   ")
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // idle is called before the checks, so any queued save would already have run and shown up
        // in the count.
        ServiceTestSupport.idle()

        assertTrue(editor.isShowing)
        assertEquals(activity.getString(R.string.voice_text_required), editor.view<EditText>(R.id.voiceTextEdit).error)
        assertEquals(presetCount(), io { sentences.count() })
        // Preview refuses it too: no engine is started.
        editor.view<Button>(R.id.voicePreviewButton).performClick()
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
    }

    @Test
    fun editorPreviewSpeaksAndStopStops() {
        val activity = open(cards = presetCount())
        val editor = openEditor(activity, null)
        editor.view<EditText>(R.id.voiceTextEdit).setText("Testing one two")
        val preview = editor.view<Button>(R.id.voicePreviewButton)

        // The label flips to stop as soon as preview is tapped, before the engine has initialised.
        preview.performClick()
        assertEquals(activity.getString(R.string.voice_stop), preview.text.toString())
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine does not initialise by itself. Calling its stored init listener with
        // SUCCESS lets the queued text be spoken.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        ServiceTestSupport.idle()
        assertEquals("Testing one two", engine.lastSpokenText)
        // The utterance ended: the button offers a preview again.
        assertEquals(activity.getString(R.string.voice_preview), preview.text.toString())

        // Second round: preview is tapped and then stop is tapped before this engine has
        // initialised.
        preview.performClick()
        val pending = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        preview.performClick()
        // Init succeeds only after stop. The engine must then be shut down, must have spoken
        // nothing, and the label must be back to preview.
        pending.onInitListener.onInit(TextToSpeech.SUCCESS)
        ServiceTestSupport.idle()

        assertFalse(VoiceTtsManager.isPlaying())
        assertTrue(pending.isShutdown)
        assertNull(pending.lastSpokenText)
        assertEquals(activity.getString(R.string.voice_preview), preview.text.toString())
    }

    @Test
    fun chosenEngineIsStored() {
        // Registering a service with a filter for the TTS service action makes the package manager
        // report this engine.
        val engine = ComponentName("org.example.tts", "org.example.tts.Engine")
        shadowOf(app.packageManager).addServiceIfNotPresent(engine)
        shadowOf(app.packageManager).addIntentFilterForService(engine, IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE))
        val activity = open(cards = presetCount())
        activity.findViewById<View>(R.id.voiceEngineRow)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The chooser lists two entries once this engine is added, and the test takes position 1
        // to be the added engine.
        assertEquals(2, dialog.listView.adapter.count)
        dialog.listView.performItemClick(null, 1, 1)

        // The choice is stored in lorrarex_prefs under tts_engine as the package name only, not
        // the full component name.
        assertEquals("org.example.tts", app.getSharedPreferences("lorrarex_prefs", 0).getString("tts_engine", null))
        assertEquals("org.example.tts", activity.findViewById<TextView>(R.id.voiceEngineValue)!!.text.toString())
    }

    @Test
    fun pickModeReturnsTheChosenSentenceToTheAlarmEditor() {
        // Lifecycle keeps one view-model factory for the JVM, bound to the first test's application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val id = io { sentences.insert(VoiceSentenceEntity(title = "Rise", text = "Rise and shine")) }.toInt()
        // The alarm editor is built first. The voice screen is then opened with the intent that
        // the editor started, not the default one.
        val editor = Robolectric.buildActivity(AddEditAlarmActivity::class.java).setup().get()
        ServiceTestSupport.idle()
        editor.binding.layoutRingtone.performClick()
        pick(editor.getString(R.string.ringtone_voice_broadcast))
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(VoiceBroadcastActivity::class.java.name, request.intent.component!!.className)
        assertTrue(request.intent.getBooleanExtra("pick_voice_sentence", false))

        // The editor's own request intent puts the screen in pick mode. The inserted row adds one
        // card to the presets.
        val picker = open(request.intent, presetCount() + 1)
        // In pick mode, tapping a card finishes the screen with RESULT_OK instead of opening the
        // sentence editor.
        card(picker, "Rise").performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Results are not passed between the two activities on their own here, so the picker's
        // result intent is handed to the editor by hand.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitFor("the sentence in the editor") { editor.binding.tvRingtone.text.toString() == "Rise" }
        assertEquals(View.VISIBLE, editor.binding.ivVoiceRingtone.visibility)

        editor.binding.spinnerRepeat.performClick()
        // DAILY is chosen through the spinner's list dialog the same way the ringtone was. The
        // save is then awaited by waiting for the editor to finish.
        pick(editor.repeatTypeLabel(RepeatType.DAILY))
        editor.binding.btnSave.performClick()
        waitFor("the saved alarm") { editor.isFinishing }
        // The single saved alarm keeps the sentence id that came back from the picker.
        assertEquals(id, io { app.database.alarmDao().getAllAlarmsSync() }.single().voiceSentenceId)
    }

    /** Taps the row labelled [text] in the list dialog on screen. */
    private fun pick(text: String) {
        // Searches the whole view tree of the newest dialog for a TextView with exactly this text.
        // first throws if none is found.
        val label = views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == text }
        var row: View = label
        // The label is not always clickable itself, so the loop climbs parents up to the nearest
        // clickable view. The cast throws if a parent is not a View.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }

    /**
     * Depth-first, parent before children: it yields v, then each child's subtree in order. It is
     * lazy, so pick stops at the first match.
     */
    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
}
