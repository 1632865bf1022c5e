package unnamed

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.ui.MainActivity
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// The listeners of the quick-alarm dialog that SettingsAction (case 12) builds.

/** A duration chip was checked: it becomes the chosen duration and alone shows the formatted text. */
class DurationChipCheckListener(
    private val selectedMinutes: Ref.IntRef,
    private val duration: Int,
    private val chips: List<Chip>,
    private val activity: MainActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (!checked) return
        selectedMinutes.element = duration
        for (chip in chips) {
            val minutes = chip.tag as Int
            chip.text = if (minutes == duration) QuickAlarmUtils.formatMinutes(activity, minutes) else minutes.toString()
        }
    }
}

/** A duration chip was tapped: the alarm time becomes now plus that many minutes, on a whole second. */
class DurationChipClickListener(
    private val selectedMinutes: Ref.IntRef,
    private val duration: Int,
    private val activity: MainActivity,
    private val alarmTime: Ref.LongRef,
    private val zeroSeconds: Ref.BooleanRef,
    private val dateView: TextView,
    private val timeView: TextView,
) : View.OnClickListener {
    override fun onClick(view: View) {
        selectedMinutes.element = duration
        alarmTime.element = (System.currentTimeMillis() + duration * 60000L) / 1000L * 1000L
        QuickAlarmUtils.applyTime(zeroSeconds, alarmTime, dateView, timeView)
    }
}

/** "Ring on the whole minute": with it set, the seconds are dropped from the alarm time. */
class ZeroSecondsChangeListener(
    private val zeroSeconds: Ref.BooleanRef,
    private val alarmTime: Ref.LongRef,
    private val dateView: TextView,
    private val timeView: TextView,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        zeroSeconds.element = checked
        QuickAlarmUtils.applyTime(zeroSeconds, alarmTime, dateView, timeView)
    }
}

/** The date text: loads the rest days, then opens the calendar picker at the alarm's date. */
class PrimaryTimeClickListener(
    private val dateView: TextView,
    private val activity: MainActivity,
    private val content: LinearLayout,
    private val alarmTime: Ref.LongRef,
    private val zeroSeconds: Ref.BooleanRef,
    private val timeView: TextView,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // HolidayRefreshJob enables the view again on every exit.
        dateView.isEnabled = false
        activity.lifecycleScope.launch(block = HolidayRefreshJob(activity, content, alarmTime, dateView, zeroSeconds, timeView))
    }
}

/**
 * Gives the dialog's add button its click handler once shown, so a time that has passed keeps the
 * dialog open. A valid one is stored as a one-time alarm on that date through onAdd.
 */
class QuickAlarmShowListener(
    private val dialog: AlertDialog,
    private val zeroSeconds: Ref.BooleanRef,
    private val alarmTime: Ref.LongRef,
    private val activity: MainActivity,
    private val titleInput: TextInputEditText,
    private val selectedMinutes: Ref.IntRef,
    private val deleteSwitch: SwitchMaterial,
    private val onAdd: ActivityCallback,
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (alarmTime.element <= System.currentTimeMillis()) {
                Toast.makeText(activity, R.string.quick_alarm_time_passed, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            activity.getSharedPreferences("lorrarex_prefs", 0).edit()
                .putInt("quick_alarm_minutes", selectedMinutes.element).apply()
            val time = Calendar.getInstance().apply { timeInMillis = alarmTime.element }
            val label = titleInput.text?.toString()?.trim().orEmpty()
            val alarm = AlarmEntity(
                hour = time.get(Calendar.HOUR_OF_DAY),
                minute = time.get(Calendar.MINUTE),
                second = time.get(Calendar.SECOND),
                deleteAfterDismiss = deleteSwitch.isChecked,
                label = label.ifEmpty { activity.getString(R.string.quick_alarm_title) },
                repeatType = RepeatType.ONCE,
                specificDate = alarmTime.element,
            )
            dialog.dismiss()
            activity.lifecycleScope.launch { onAdd(alarm) }
        }
    }
}

/** The quick alarm's onAdd (kind 12): stores and schedules the new alarm through the view model. */
class ActivityCallback(private val activity: MainActivity, private val kind: Byte) : suspend (AlarmEntity) -> Unit {
    override suspend fun invoke(alarm: AlarmEntity) {
        activity.getViewModel().insert(alarm)
    }
}
