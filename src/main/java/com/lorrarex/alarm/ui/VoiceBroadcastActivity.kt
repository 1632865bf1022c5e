/*
 * Lists stored voice sentences as cards and edits them in a dialog. onCreate reads the pick-mode
 * extras, wires the toolbar, add button, engine row and preview-volume bar, then launches
 * loadSentences. renderSentences rebuilds one card per entity; long presses and openEditor go
 * through VoiceEditorLoader, and showSentenceEditorInternal builds the editor. The editor's
 * dialog, preview flag and preview button live in Ref holders shared by its lambdas and the
 * companion's static handlers. Saving inserts or updates on the IO dispatcher, dismisses the
 * dialog and calls refreshSentences, which rereads every row and renders again.
 */
package com.lorrarex.alarm.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.util.VoiceSentenceRepository
import com.lorrarex.alarm.util.VoiceTtsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.ActionCallback
import unnamed.AlarmActionTask
import unnamed.DeferredActionTask
import unnamed.TaggedTaskRunnable
import unnamed.ActivityClickListener
import unnamed.AppPrefs
import unnamed.MultiActionTask
import unnamed.MultiTask
import unnamed.SeekBarHandler
import unnamed.TtsEngineOption
import unnamed.VoiceEditorLoader
import unnamed.deleteVoiceSentence
import unnamed.loadSentences
import java.util.Locale

/**
 * Voice sentences: the preset and the user's sentences as cards, an editor (title, text, speed,
 * pitch, greeting interval, pre-bell) with preview and delete, the TTS engine and the preview
 * volume. With the extra `pick_voice_sentence` a card click returns its id to the alarm editor.
 */
class VoiceBroadcastActivity : AppCompatActivity() {
    companion object {
        /**
         * A boolean extra read in onCreate; true turns card clicks into a returned result.
         */
        const val EXTRA_PICK = "pick_voice_sentence"
        /**
         * An int extra read in onCreate (default 0) to check one card's radio button, and the
         * extra under which the chosen id is returned.
         */
        const val EXTRA_SELECTED_ID = "selected_voice_sentence_id"

        /** Pick mode returns the sentence; otherwise its editor opens with the alarms using it. */
        @JvmStatic
        fun onSentenceCardClicked(activity: VoiceBroadcastActivity, entity: VoiceSentenceEntity) {
            // The result carries the entity id under EXTRA_SELECTED_ID with RESULT_OK, and the
            // activity finishes right away.
            if (activity.pickMode) {
                activity.setResult(RESULT_OK, Intent().putExtra(EXTRA_SELECTED_ID, entity.id))
                activity.finish()
            } else {
                activity.openEditor(entity)
            }
        }

        /** Focuses the editor's text field and shows the keyboard. */
        @JvmStatic
        fun handleView(activity: VoiceBroadcastActivity, view: View) {
            // showSoftInput acts on the focused view, so focus is requested first; if the
            // InputMethodManager service is null, no keyboard is shown.
            view.requestFocus()
            activity.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        /** The editor's delete button: asks first, saying how many alarms lose the sentence. */
        @JvmStatic
        fun onDeleteSentenceClicked(
            entity: VoiceSentenceEntity,
            activity: VoiceBroadcastActivity,
            alarms: List<AlarmEntity>,
            editor: Ref.ObjectRef<AlertDialog?>,
            view: View,
        ) {
            // The message is filled with the number of alarms; for example, three alarms using the
            // sentence put 3 into voice_delete_message. The load lambda dismisses the editor if
            // editor.element still holds it and reloads the list on the main-bound lifecycle
            // scope.
            AlertDialog.Builder(activity)
                .setTitle(R.string.voice_delete_title)
                .setMessage(activity.getString(R.string.voice_delete_message, alarms.size))
                .setPositiveButton(R.string.btn_delete) { _, _ ->
                    val load = {
                        editor.element?.dismiss()
                        activity.lifecycleScope.launch { activity.refreshSentences() }
                        Unit
                    }
                    // The explicit Unit above makes load a () -> Unit, the type handed on here
                    // with kind 2.
                    DeferredActionTask(activity, entity, alarms, load, 2).invoke()
                }
                .setNegativeButton(R.string.btn_cancel, null)
                .show()
        }

        /** Deletes the sentence, clearing it from [alarms], then runs [load]. */
        @JvmStatic
        fun onSentenceAction(activity: VoiceBroadcastActivity, entity: VoiceSentenceEntity, alarms: List<AlarmEntity>, load: () -> Unit) {
            // The delete is launched in lifecycleScope on Dispatchers.IO, so the database work
            // runs off the main thread; load is passed through to deleteVoiceSentence.
            activity.lifecycleScope.launch(Dispatchers.IO) { activity.deleteVoiceSentence(entity, alarms, load) }
        }

        /** The editor closed: a running preview stops. */
        @JvmStatic
        fun onDialogAction(
            activity: VoiceBroadcastActivity,
            editor: Ref.ObjectRef<AlertDialog?>,
            previewing: Ref.BooleanRef,
            previewButton: Ref.ObjectRef<Button?>,
        ) {
            // Playback is stopped only while this editor's preview runs, so closing the editor
            // leaves a preview started elsewhere untouched.
            if (previewing.element) VoiceTtsManager.stop()
            previewing.element = false
            handleDialogResult(previewButton, false)
            // Clearing the holder means a later delete-confirm load finds null and does not
            // dismiss the closed dialog again.
            editor.element = null
        }

        /** Shows on the preview button whether a preview plays. */
        @JvmStatic
        fun handleDialogResult(button: Ref.ObjectRef<Button?>, playing: Boolean) {
            // If no preview button was found in the layout, the label update is skipped.
            val b = button.element ?: return
            b.setText(if (playing) R.string.voice_stop else R.string.voice_preview)
        }

        /** Stores the chosen engine; index 0 is the system default ("system"). */
        @JvmStatic
        fun saveSelectedEngine(options: List<TtsEngineOption>, activity: VoiceBroadcastActivity, which: Int?) {
            // A null or out-of-range index returns without writing anything.
            val option = options.getOrNull(which ?: return) ?: return
            // apply() updates the in-memory prefs at once, so the showEngine call just after
            // already sees the new value.
            activity.getSharedPreferences("lorrarex_prefs", MODE_PRIVATE).edit()
                .putString("tts_engine", option.packageName).apply()
            activity.showEngine()
        }

        /** End or error of a preview: the preview state goes back to idle. */
        @JvmStatic
        fun stopPreviewCallback(setPlaying: (Boolean) -> Unit) = setPlaying(false)
    }

    /**
     * Public, because onSentenceCardClicked reads it from the companion.
     */
    var pickMode = false
    /**
     * With the default 0, no card is checked unless an entity has id 0.
     */
    private var selectedId = 0
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_broadcast)
        pickMode = intent.getBooleanExtra(EXTRA_PICK, false)
        selectedId = intent.getIntExtra(EXTRA_SELECTED_ID, 0)
        val toolbar = findViewById<MaterialToolbar>(R.id.voiceToolbar)!!
        toolbar.setTitle(if (pickMode) R.string.voice_pick_title else R.string.settings_voice_title)
        toolbar.setNavigationOnClickListener { finish() }
        list = findViewById(R.id.voiceSentenceList)!!
        findViewById<View>(R.id.voiceAddButton)!!.setOnClickListener { openEditor(null) }
        findViewById<View>(R.id.voiceEngineRow)!!.setOnClickListener { chooseEngine() }
        val volume = findViewById<SeekBar>(R.id.voicePreviewVolume)!!
        volume.progress = AppPrefs.getTtsPreviewVolume(this)
        volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are saved and forwarded; programmatic progress changes are
                // ignored.
                if (!fromUser) return
                getSharedPreferences("lorrarex_prefs", MODE_PRIVATE).edit().putInt("tts_preview_volume_percent", progress).apply()
                // The new percentage is applied to preview playback immediately as well as being
                // stored.
                VoiceTtsManager.updatePreviewVolume(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        showEngine()
        lifecycleScope.launch { loadSentences() }
    }

    override fun onPause() {
        super.onPause()
        // Any preview stops when the screen leaves the foreground.
        VoiceTtsManager.stop()
    }

    /**
     * Locale.US keeps a dot as the decimal separator on every device; for example, 2f gives "2.0".
     */
    fun formatDecimal(value: Float): String = String.format(Locale.US, "%.1f", value)

    fun showEngine() {
        val setting = AppPrefs.getTtsEngine(this)
        // The label is null when no listed engine has the stored package name, for example the
        // stored "system" value or an engine that was removed; the system label is shown instead.
        val label = VoiceTtsManager.findTtsEngineOptions(this).firstOrNull { it.packageName == setting }?.label
        findViewById<TextView>(R.id.voiceEngineValue)!!.text = label ?: getString(R.string.voice_engine_system)
    }

    private fun chooseEngine() {
        // The "system" entry is prepended, so it always sits at index 0.
        val options = listOf(TtsEngineOption("system", getString(R.string.voice_engine_system))) +
            VoiceTtsManager.findTtsEngineOptions(this)
        // indexOfFirst gives -1 when the stored engine is not listed; coercing to 0 checks the
        // system row.
        val current = options.indexOfFirst { it.packageName == AppPrefs.getTtsEngine(this) }.coerceAtLeast(0)
        AlertDialog.Builder(this).setTitle(R.string.voice_engine_title)
            .setSingleChoiceItems(options.map { it.label }.toTypedArray(), current) { dialog, which ->
                MultiActionTask(options, this, 11).invoke(which)
                dialog.dismiss()
            }.show()
    }

    suspend fun refreshSentences() {
        // The rows are read on Dispatchers.IO; withContext then returns to the caller's
        // main-thread scope, so rendering touches views on the right thread.
        val sentences = withContext(Dispatchers.IO) { (application as LorraRexApp).database.voiceSentenceDao().getAllSync() }
        renderSentences(sentences)
    }

    fun renderSentences(sentences: List<VoiceSentenceEntity>) {
        // Every render first empties the container, so a refresh replaces the cards instead of
        // appending duplicates.
        list.removeAllViews()
        val inflater = LayoutInflater.from(this)
        for (entity in sentences) {
            // Passing the list as parent with attachToRoot false gives the card its layout params;
            // addView attaches it at the end of the loop.
            val card = inflater.inflate(R.layout.item_voice_sentence, list, false)
            // The display text is computed once and used both on the card and in the preview copy,
            // so the preview speaks exactly what the card shows.
            val text = VoiceSentenceRepository.displayText(this, entity)
            card.requireViewById<TextView>(R.id.sentenceTitle).text = VoiceSentenceRepository.displayTitle(this, entity)
            card.requireViewById<TextView>(R.id.sentenceText).text = text
            card.requireViewById<RadioButton>(R.id.sentenceSelected).apply {
                visibility = if (pickMode) View.VISIBLE else View.GONE
                isChecked = entity.id == selectedId
            }
            card.requireViewById<View>(R.id.sentencePreview).setOnClickListener {
                // The button toggles: if any preview is playing, even another card's, it stops;
                // otherwise this card is previewed.
                if (VoiceTtsManager.isPlaying()) VoiceTtsManager.stop() else VoiceTtsManager.preview(this, entity.copy(text = text))
            }
            // A plain click goes to AlarmActionTask with kind 6.
            card.setOnClickListener { AlarmActionTask(this, entity, 6).invoke() }
            // In pick mode a click returns the card, so a long press edits it.
            card.setOnLongClickListener { openEditor(entity); true }
            list.addView(card)
        }
    }

    private fun openEditor(entity: VoiceSentenceEntity?) {
        lifecycleScope.launch { VoiceEditorLoader(entity, this@VoiceBroadcastActivity).load() }
    }

    /** The editor of [entity] (null: a new sentence); [alarms] are those that use it. */
    fun showSentenceEditorInternal(entity: VoiceSentenceEntity?, alarms: List<AlarmEntity>) {
        // Inflated without a parent because the view becomes the dialog's content.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_voice_sentence_editor, null)
        val title = view.requireViewById<EditText>(R.id.voiceTitleEdit)
        val text = view.requireViewById<EditText>(R.id.voiceTextEdit)
        val preBell = view.requireViewById<SwitchMaterial>(R.id.voicePreBellSwitch)
        // An empty title and text for a new sentence; both are kept so edited() can detect whether
        // the user changed them.
        val shownTitle = entity?.let { VoiceSentenceRepository.displayTitle(this, it) }.orEmpty()
        val shownText = entity?.let { VoiceSentenceRepository.displayText(this, it) }.orEmpty()
        title.setText(shownTitle)
        text.setText(shownText)
        preBell.isChecked = entity?.preBell ?: false
        // Seek bars: speed and pitch 0.5..2.0, greeting interval 0.1..5.0 s, in steps of 0.1.
        val sliders = listOf(
            Triple(R.id.voiceSpeedSeek, R.id.voiceSpeedEdit, R.id.voiceSpeedValue) to ((entity?.speechRate ?: 1f) - 0.5f),
            Triple(R.id.voicePitchSeek, R.id.voicePitchEdit, R.id.voicePitchValue) to ((entity?.pitch ?: 1f) - 0.5f),
            Triple(R.id.voiceGreetingSeek, R.id.voiceGreetingEdit, R.id.voiceGreetingValue) to ((entity?.intervalMs ?: 500L) / 1000f - 0.1f),
        )
        // The index, 0 speed, 1 pitch, 2 greeting interval, is passed as the handler kind. The
        // resulting EditText list is what value(i) in edited() reads, in the same order.
        val edits = sliders.mapIndexed { kind, (ids, offset) ->
            val seek = view.requireViewById<SeekBar>(ids.first)
            val edit = view.requireViewById<EditText>(ids.second)
            val handler = SeekBarHandler(edit, this, view.requireViewById(ids.third), kind.toByte())
            seek.setOnSeekBarChangeListener(handler)
            // Progress is the offset in tenths: a rate of 1.0 gives (1.0 - 0.5) * 10 = 5, and 500
            // ms gives (0.5 - 0.1) * 10 = 4. Values outside the bar's range are clamped to 0..max.
            seek.progress = Math.round(offset * 10).coerceIn(0, seek.max)
            // setProgress reports only a change, so the fields are filled here for progress 0 too.
            handler.onProgressChanged(seek, seek.progress, false)
            edit
        }
        // Shows how many alarms use this sentence, 0 for a new one.
        view.requireViewById<TextView>(R.id.voiceUsage).text = getString(R.string.voice_used_by, alarms.size)

        // The holders let the lambdas below and the companion handlers share and change the same
        // dialog, preview flag and button.
        val editor = Ref.ObjectRef<AlertDialog?>()
        val previewing = Ref.BooleanRef()
        val previewButton = Ref.ObjectRef<Button?>()
        previewButton.element = view.findViewById(R.id.voicePreviewButton)
        // ActionCallback with kind 1 wraps the button holder and updates its label.
        val showPlaying = ActionCallback(previewButton, 1)
        // Keeps the preview flag and the button label in step on every state change.
        val setPlaying: (Boolean) -> Unit = { playing ->
            previewing.element = playing
            showPlaying.invoke(playing)
        }

        // Builds the sentence to save or preview. It returns null and marks the text field with an
        // error when the trimmed text is empty.
        fun edited(): VoiceSentenceEntity? {
            val body = text.text.toString().trim()
            if (body.isEmpty()) {
                text.error = getString(R.string.voice_text_required)
                return null
            }
            // A blank title falls back to the first 20 characters of the text; for example, "Good
            // morning, time to get up" becomes "Good morning, time t".
            val name = title.text.toString().trim().ifEmpty { body.take(20) }
            // An empty or unparsable field falls back to the given default.
            fun value(i: Int, default: Float) = edits[i].text.toString().toFloatOrNull() ?: default
            val base = entity ?: VoiceSentenceEntity(title = name, text = body)
            // A preset edited by the user becomes the user's own text.
            val keepPreset = entity != null && name == shownTitle && body == shownText
            // Values are clamped to the slider ranges; for example, an interval field of 2.5
            // becomes 2500 ms, and 9 becomes 5.0, stored as 5000 ms.
            return base.copy(
                presetKey = if (keepPreset) base.presetKey else "",
                title = name,
                text = body,
                preBell = preBell.isChecked,
                speechRate = value(0, 1f).coerceIn(0.5f, 2f),
                pitch = value(1, 1f).coerceIn(0.5f, 2f),
                intervalMs = (value(2, 0.5f).coerceIn(0.1f, 5f) * 1000).toLong(),
            )
        }

        previewButton.element!!.setOnClickListener {
            if (previewing.element) {
                VoiceTtsManager.stop()
                setPlaying(false)
            } else {
                // If the text is empty, the preview does not start and the error set by edited()
                // is shown.
                val sentence = edited() ?: return@setOnClickListener
                @Suppress("UNCHECKED_CAST")
                val stopped = MultiTask(setPlaying, 15) as () -> Unit
                VoiceTtsManager.preview(this, sentence, stopped, stopped)
                setPlaying(true)
            }
        }
        val delete = view.requireViewById<View>(R.id.voiceDeleteButton)
        // A new sentence has nothing to delete, so the button is hidden and no listener is set.
        delete.visibility = if (entity == null) View.GONE else View.VISIBLE
        if (entity != null) delete.setOnClickListener(ActivityClickListener(entity, this, alarms, editor, 2))

        // The positive button gets no listener here, so the builder's auto-dismiss is avoided. The
        // listener set after show() keeps the dialog open when edited() rejects the input.
        val dialog = AlertDialog.Builder(this)
            .setTitle(if (entity == null) R.string.voice_add_title else R.string.voice_edit_title)
            .setView(view)
            .setPositiveButton(R.string.btn_confirm, null)
            .setNegativeButton(R.string.btn_cancel, null)
            .create()
        // The dialog is stored before show, so the delete handler and the dismiss listener can
        // reach it.
        editor.element = dialog
        // Runs on every dismissal, whether by cancel, back, confirm or delete, so the preview
        // state is reset in every case.
        dialog.setOnDismissListener { DeferredActionTask(this, editor, previewing, previewButton).invoke() }
        dialog.show()
        // getButton is called only after show(), because the dialog's buttons exist only once it
        // has been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val sentence = edited() ?: return@setOnClickListener
            lifecycleScope.launch {
                val dao = (application as LorraRexApp).database.voiceSentenceDao()
                // A null entity means a new row is inserted; otherwise the edited copy, keeping
                // the original id, is updated.
                withContext(Dispatchers.IO) { if (entity == null) dao.insert(sentence) else dao.update(sentence) }
                dialog.dismiss()
                refreshSentences()
            }
        }
        // The post waits until the view is attached before TaggedTaskRunnable with kind 6 runs on
        // the text field.
        text.post(TaggedTaskRunnable(this, text, 6))
    }
}
