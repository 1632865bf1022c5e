/*
 * Callback objects for the alarm editor activity. Each holds the activity and usually an Int kind
 * that picks one branch of a when or an if. They keep no state of their own: each branch writes
 * the activity's fields (shift times, volume, snooze, lunar mode, ringtone fields) and then calls
 * its refresh methods. The activity therefore carries the editor state, and these classes only
 * route events into it. The suspend classes are values of type suspend (CoroutineScope) -> Unit,
 * which fits the block of a coroutine launch. On each run they build a fresh AddEditAlarmCoroutine
 * or AddEditAlarmLoader to do the work.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.ui.AddEditAlarmActivity
import com.lorrarex.alarm.util.VoiceSentenceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Posted runnables of the alarm editor: 0 ends the repeat-row highlight, 1 stops the sound preview. */
class AddEditRunnable(private val activity: AddEditAlarmActivity, private val kind: Int) : Runnable {
    override fun run() {
        // Kind 1 only stops the sound preview; every other kind falls through to the repeat-row
        // fade.
        if (kind == 1) {
            activity.stopPreview()
            return
        }
        val target = activity.binding.spinnerRepeat
        // The alpha runs from 255 to 0, the full range of a Drawable's alpha. The
        // background?.alpha call skips frames while no background is set.
        val fade = android.animation.ValueAnimator.ofInt(255, 0)
        fade.duration = 300L
        fade.addUpdateListener { target.background?.alpha = it.animatedValue as Int }
        fade.addListener(object : android.animation.AnimatorListenerAdapter() {
            // Android also calls onAnimationEnd after a cancel, so the background, the layer type
            // and previewAnimator are reset however the fade stops.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                target.background = null
                target.setLayerType(View.LAYER_TYPE_NONE, null)
                activity.previewAnimator = null
            }
        })
        // The running animator is kept on the activity until its end listener clears it.
        activity.previewAnimator = fade
        fade.start()
    }
}

/** Background jobs of the editor: 0 holiday data, 2 voice preview, 3 licence re-check. */
class AddEditTask(private val activity: AddEditAlarmActivity, cont: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val work = AddEditAlarmCoroutine(activity)
        // Any kind other than 0 and 2 ends in cleanUp.
        when (kind) {
            0 -> work.ensureHolidays()
            2 -> work.previewFirstSentence()
            else -> work.cleanUp()
        }
    }
}

/** Edit mode: loads the alarm into the editor. */
class LoadAlarmTask(private val activity: AddEditAlarmActivity, private val alarmId: Int, cont: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = AddEditAlarmLoader(activity, alarmId).load()
}

/** Inserts or updates the edited alarm through the view model, then closes the editor. */
class SaveAlarmTask(
    private val isNew: Boolean,
    private val activity: AddEditAlarmActivity,
    private val entity: AlarmEntity,
    cont: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ok = if (isNew) activity.viewModel.insert(entity) else activity.viewModel.update(entity)
        // On success, RESULT_OK is set before finish so the caller receives it. On failure, the
        // saving flag and the Save button are reset so the user can try again, and a short toast
        // reports the failure.
        if (ok) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            activity.saving = false
            activity.binding.btnSave.isEnabled = true
            Toast.makeText(activity, R.string.toast_alarm_save_failed, Toast.LENGTH_SHORT).show()
        }
    }
}

/** Switches of the editor, by kind (see the activity's onCreate). */
class AddEditCheckedListener(private val activity: AddEditAlarmActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        val a = activity
        when (kind) {
            0 -> {
                // The flag is set first so each following call sees the new mode. The shift times
                // are rebuilt before their rows are drawn, and then the wheels and the example
                // text are updated.
                a.shiftSpecificTimes = checked
                a.rebuildShiftTimes()
                a.buildShiftTimeRows()
                a.updateTimeWheelsEnabled()
                a.updateExamples()
            }
            1 -> a.vibrate = checked
            2 -> {
                // Checked stores -1 in place of a percentage. Unchecked restores defaultVolume,
                // the last value the user moved the slider to: a slider left at 70 gives
                // volumePercent 70.
                a.volumePercent = if (checked) -1 else a.defaultVolume
                a.updateVolumeUi()
            }
            3 -> a.fadeInVolume = checked
            4 -> {
                a.snoozeEnabled = checked
                a.updateSnoozeUi()
            }
            5 -> {
                a.historyAutoDelete = checked
                a.updateHistoryViews()
            }
            6 -> {
                // While suppressSwitchListener is set, a change skips both the premium check and
                // the update of deleteAfterDismiss.
                if (a.suppressSwitchListener) return
                val premium = AppPrefs.isPremiumActive(a)
                MemberLockLabel.setText(a.binding.switchDeleteAfterDismiss, a.getString(R.string.delete_after_dismiss), !premium)
                // Turning the switch on without premium sets it back off. That change re-enters
                // this listener with checked false, which stores deleteAfterDismiss = false. The
                // toast then explains the limit.
                if (checked && !premium) {
                    button.isChecked = false
                    Toast.makeText(a, R.string.member_status_subscribe_limited, Toast.LENGTH_LONG).show()
                    return
                }
                a.deleteAfterDismiss = checked
            }
            7 -> {
                // Setting the same value again is ignored, so a redundant setChecked does not
                // re-clamp days or redraw.
                if (checked == a.lunarMode) return
                a.lunarMode = checked
                // Days are clamped to the newly chosen calendar before the repeat UI is refreshed
                // and the three labels are rewritten.
                a.clampLunarDays()
                a.refreshRepeatUi()
                a.binding.tvMonthDay.text = a.formatLunarDay(a.monthlyDay) + " ›"
                a.binding.tvSelectMonth.text = a.formatLunarMonth(a.lunarMonth) + " ›"
                a.binding.tvSelectDay.text = a.formatLunarDay(a.lunarDay) + " ›"
            }
            else -> a.skipHoliday = checked
        }
    }
}

/** Volume slider: a user's move sets the alarm's own volume and re-applies it to a running preview. */
class VolumeSeekBarListener(private val activity: AddEditAlarmActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user moves count; a setProgress from code leaves volumePercent, defaultVolume and
        // tvVolume as they were.
        if (!fromUser) return
        activity.volumePercent = progress
        // defaultVolume is the value the kind-2 switch restores when it is turned off.
        activity.defaultVolume = progress
        activity.binding.tvVolume.text = activity.getString(R.string.volume_percent_format, progress)
        // A running preview is started again so the new level is heard at once.
        if (activity.previewing) activity.playPreview()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/** Results of the sound pickers: 0 system ringtone, 1 audio file, 2 voice sentence. */
class ActivityResultHandler(private val activity: AddEditAlarmActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // A cancelled picker, or a result without an Intent, changes nothing.
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val a = activity
        when (kind) {
            0 -> {
                // RingtoneManager leaves this extra null when no sound was picked; in that case
                // the current ringtone stays.
                val uri = IntentCompat.getParcelableExtra(data, RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java) ?: return
                a.ringtoneUri = uri.toString()
                // If the ringtone cannot be opened, the URI string becomes the title.
                a.ringtoneTitle = RingtoneManager.getRingtone(a, uri)?.getTitle(a) ?: uri.toString()
                // A system or file pick sets ringtoneVolume to 0; the voice branch stores the
                // chosen sentence id there instead.
                a.ringtoneVolume = 0
            }
            1 -> {
                val uri = data.data ?: return
                try {
                    // Asks for read access that lasts beyond this process. A provider that offers
                    // no persistable grant throws SecurityException, which is ignored so the URI
                    // is still stored.
                    a.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: SecurityException) {
                }
                a.ringtoneUri = uri.toString()
                // The title is the provider's DISPLAY_NAME if there is one, else the URI's last
                // path segment, else the whole URI string. The use block closes the cursor.
                a.ringtoneTitle = a.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                } ?: uri.lastPathSegment ?: uri.toString()
                a.ringtoneVolume = 0
            }
            else -> {
                // A missing id reads as 0. Like any id of 0 or less, it leaves the current sound
                // unchanged.
                val id = data.getIntExtra("selected_voice_sentence_id", 0)
                if (id <= 0) return
                a.ringtoneVolume = id
                a.stopPreview()
                // The sentence is read on Dispatchers.IO and the title is set back on the
                // lifecycle scope. If no row matches, the old title stays, but the UI is still
                // refreshed.
                a.lifecycleScope.launch {
                    val db = (a.application as LorraRexApp).database
                    val sentence = withContext(Dispatchers.IO) { db.voiceSentenceDao().getById(id) }
                    if (sentence != null) a.ringtoneTitle = VoiceSentenceRepository.displayTitle(a, sentence)
                    a.updateRingtoneUi()
                }
                // This branch returns early because it has already stopped the preview and
                // refreshes the UI only after the lookup. Kinds 0 and 1 fall through to the shared
                // stop and refresh below.
                return
            }
        }
        a.stopPreview()
        a.updateRingtoneUi()
    }
}

/** A row of the per-day shift times: opens the hour/minute wheels for that work day. */
class ShiftTimeClickListener(private val index: Int, private val minutes: Int, private val activity: AddEditAlarmActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Labels are zero-padded ("00" to "23" and "00" to "59"), so each list index equals the
        // value it shows.
        val hours = (0..23).map { String.format("%02d", it) }
        val mins = (0..59).map { String.format("%02d", it) }
        activity.showWheelDialog(
            activity.getString(R.string.shift_specific_day_format, index + 1),
            listOf(Pair(hours, minutes / 60), Pair(mins, minutes % 60)),
            TimeSetCallback(minutes, index, activity) as (List<Int>) -> Unit,
        )
    }
}

/** End or error of a voice preview: stops it. */
class PreviewCallback(private val activity: AddEditAlarmActivity, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.stopPreview()
}
