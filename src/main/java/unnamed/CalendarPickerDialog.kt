package unnamed

import android.content.ContextWrapper
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lorrarex.alarm.R
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The month calendar dialog (quick-alarm date and the agenda's date pick). A month grid from
 * CalendarMonthBuilder with holiday, adjusted-workday and personal-rest markers; prev/next step a
 * month (CalendarAction kind 0), a horizontal swipe on the grid does the same, a tap selects a day
 * and OK hands the selected day's millis to the caller. [holidays] are the personal rest dates
 * ("yyyy-MM-dd").
 */
class CalendarPickerDialog(@JvmField val host: AppCompatActivity, holidays: Set<*>?) : ContextWrapper(host) {
    @JvmField
    val holidays: Set<String> = holidays?.filterIsInstance<String>()?.toSet() ?: emptySet()

    companion object {
        @JvmStatic
        fun clearTime(calendar: Calendar) {
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        }
    }

    fun showCalendarDialog(initialMillis: Long, onPicked: (Long) -> Unit): AlertDialog {
        val density = resources.displayMetrics.density
        // The selected day, and the shown month (always on its first day).
        val selected = Calendar.getInstance().apply { timeInMillis = initialMillis; clearTime(this) }
        val month = (selected.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val content = LinearLayout(host).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (16 * density).toInt()
            setPadding(pad, pad / 2, pad, 0)
        }
        val header = LinearLayout(host).apply { gravity = Gravity.CENTER_VERTICAL }
        val prev = Button(host).apply { text = "<" }
        val next = Button(host).apply { text = ">" }
        val title = TextView(host).apply { gravity = Gravity.CENTER; textSize = 18f }
        header.addView(prev)
        header.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(next)
        val grid = LinearLayout(host).apply { orientation = LinearLayout.VERTICAL }
        content.addView(header)
        content.addView(grid)
        val dialog = AlertDialog.Builder(host)
            .setView(content)
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.btn_confirm) { _, _ -> onPicked(selected.timeInMillis) }
            .create()
        val renderMonth = Ref.ObjectRef<Function0<*>>()
        val step = Ref.ObjectRef<Any>()
        step.element = CalendarAction(month, this, renderMonth, dialog, 0)
        renderMonth.element = CalendarMonthBuilder(title, this, month, Locale.getDefault(), grid, true, selected, step, density, renderMonth)
        prev.setOnClickListener { (step.element as CalendarAction).invoke(-1) }
        next.setOnClickListener { (step.element as CalendarAction).invoke(1) }
        dialog.show()
        renderMonth.element!!.invoke()
        return dialog
    }
}
