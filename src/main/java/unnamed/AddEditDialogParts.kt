package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.lorrarex.alarm.ui.AddEditAlarmActivity
import com.lorrarex.alarm.ui.WheelPickerView
import java.util.Calendar
import kotlin.jvm.internal.Ref

/** "-" (kind 0) and "+" (kind 1) of the interval dialog: one step in the current unit. */
class StepClickListener(private val edit: EditText, private val hours: Ref.BooleanRef, private val kind: Byte) : () -> Unit {
    override fun invoke() = AlarmUiHelper.stepHours(edit, hours, if (kind.toInt() == 0) -1 else 1)
}

/** Minutes (kind 0) and hours (kind 1) labels of the interval dialog. */
class UnitClickListener(
    private val hours: Ref.BooleanRef,
    private val edit: EditText,
    private val minutesView: TextView,
    private val hoursView: TextView,
    private val primary: Int,
    private val secondary: Int,
    private val context: Context,
    private val highlight: Int,
    private val kind: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) =
        AlarmUiHelper.setUnit(hours, edit, minutesView, hoursView, primary, secondary, context, highlight, kind.toInt() == 1)
}

/** "-" (kind 0) and "+" (kind 1) of the every-N-days dialog. */
class DayStepListener(private val edit: EditText, private val kind: Byte) : () -> Unit {
    override fun invoke() = AlarmUiHelper.stepDays(edit, if (kind.toInt() == 0) -1 else 1)
}

/** Cancel button of a hand-built dialog: dismisses the dialog held in the ref. */
class CancelListener(private val dialog: Ref.ObjectRef<*>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        (dialog.element as Dialog?)?.dismiss()
    }
}

/** Focuses the dialog's number field and opens the keyboard once the dialog shows. */
class DialogShowListener(private val edit: EditText, private val dialog: Ref.ObjectRef<*>, private val kind: Byte) :
    DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        edit.requestFocus()
        val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** Year or month wheel of a date dialog changed: refits the day wheel (kinds 0/1 shift start, 2/3 every-N-days start). */
class WheelChangeListener(
    private val baseYear: Int,
    private val yearWheel: WheelPickerView,
    private val monthWheel: WheelPickerView,
    private val dayWheel: WheelPickerView,
    private val kind: Byte,
) : (Any?) -> Unit {
    override fun invoke(index: Any?) {
        if (kind < 2) {
            AddEditAlarmActivity.updateDayWheelForYear(baseYear, yearWheel, monthWheel, dayWheel)
        } else {
            AddEditAlarmActivity.updateDayWheelForStartYear(baseYear, yearWheel, monthWheel, dayWheel)
        }
    }
}

private fun midnightOf(year: Int, month: Int, day: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.clear()
    calendar.set(year, month, day)
    return calendar.timeInMillis
}

/** Confirm of a year/month/day wheel dialog: the shift start date, or (other argument order) the every-N-days start. */
class TimePickerConfirmListener private constructor(
    private val activity: AddEditAlarmActivity,
    private val baseYear: Int,
    private val yearWheel: WheelPickerView,
    private val monthWheel: WheelPickerView,
    private val dayWheel: WheelPickerView,
    private val shiftStart: Boolean,
) : DialogInterface.OnClickListener {
    constructor(activity: AddEditAlarmActivity, baseYear: Int, y: WheelPickerView, m: WheelPickerView, d: WheelPickerView) :
        this(activity, baseYear, y, m, d, true)

    constructor(y: WheelPickerView, m: WheelPickerView, d: WheelPickerView, activity: AddEditAlarmActivity, baseYear: Int) :
        this(activity, baseYear, y, m, d, false)

    override fun onClick(dialog: DialogInterface, which: Int) {
        val millis = midnightOf(baseYear + yearWheel.currentIndex, monthWheel.currentIndex, dayWheel.currentIndex + 1)
        if (shiftStart) {
            activity.startDateMillis = millis
            activity.updateShiftStartText()
            activity.updateExamples()
        } else {
            activity.dateMillis = millis
            activity.updateEveryNDaysUi()
        }
    }
}

/** Confirm of the solar one-time date dialog (year wheel starts at year 1). */
class DatePickerConfirmListener(
    private val yearWheel: WheelPickerView,
    private val monthWheel: WheelPickerView,
    private val dayWheel: WheelPickerView,
    private val activity: AddEditAlarmActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.dateMillis = midnightOf(yearWheel.currentIndex + 1, monthWheel.currentIndex, dayWheel.currentIndex + 1)
        activity.updateDateText()
    }
}
