/*
 * Shows a calendar for the selected day, that day's alarms and the alarm groups. The selected day
 * lives in calendar, cleared to the start of its day. Changes to it go through refreshAgenda,
 * which reloads groups and rest dates on IO and then rebuilds either the month grid or the week
 * strip. Both rebuilds end in renderDay, which draws the alarm rows and groups from events. events
 * is filled by collecting the DAO flow through DateAgendaCallback, and a "holiday_data_updated"
 * broadcast also calls refreshAgenda. The many public fields carry scroll and swipe state for the
 * touch, scroll and gesture listeners this activity hands itself to.
 */
package com.lorrarex.alarm.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmGroupEntity
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AgendaRows
import unnamed.AgendaScrollListener
import unnamed.AgendaTouchListener
import unnamed.AlarmActionTask
import unnamed.AlarmScheduler
import unnamed.AppPrefs
import unnamed.AlarmTouchListener
import unnamed.AssignAlarmsCoroutine
import unnamed.BackgroundTask
import unnamed.CalendarMonthBuilder
import unnamed.CalendarPickerDialog
import unnamed.DateAgendaCallback
import unnamed.DateAgendaGestureListener
import unnamed.DateNavigationClickListener
import unnamed.GroupToggleJob
import unnamed.DeferredActionTask

/**
 * The date agenda: a month grid (or, once collapsed by an upward swipe, a week strip) of the
 * selected day, the alarms that fire on that day (and those skipped on it by a holiday, rest day
 * or one-off skip), and the alarm groups (add/rename/delete, assign alarms, switch a group on or off).
 */
class DateAgendaActivity : AppCompatActivity() {
    companion object {
        /** Clears the time of day, so the calendar stands at the start of its day. */
        @JvmStatic
        fun normalizeCalendar(calendar: Calendar) = CalendarPickerDialog.clearTime(calendar)
    }

    /** The selected day. */
    @JvmField val calendar: Calendar = Calendar.getInstance().also { normalizeCalendar(it) }
    /** All alarms, as the database flow last gave them. */
    @JvmField var events: List<*> = emptyList<Any>()
    /**
     * True while the week strip is shown. collapseSheet sets it together with isExpanded = false
     * and expandSheet clears it, so the two stay opposite.
     */
    @JvmField var weekMode = false
    /** The month grid is shown in full; an upward swipe collapses it to the week strip. */
    @JvmField var isExpanded = true
    /**
     * Combined with isExpanded in updateScrollEdge to give swipeUpEnabled.
     */
    @JvmField var canCollapse = true
    /**
     * Reset to 0 on each collapse.
     */
    @JvmField var scrollAccumulated = 0f
    /**
     * Set by updateScrollEdge: true when the agenda cannot scroll further up.
     */
    @JvmField var atScrollEdge = true
    @JvmField var swipeUpEnabled = true
    @JvmField var swipeTracking = false
    @JvmField var swipeOffset = 0f
    @JvmField var downY = 0f
    @JvmField var snapping = false
    @JvmField var canScroll = false
    @JvmField var animating = false
    @JvmField var velocity = 0f
    @JvmField var offset = 0f

    /**
     * Loaded by refreshAgenda. renderGroups draws these groups.
     */
    var groups: List<AlarmGroupEntity> = emptyList()
    /**
     * Loaded by refreshAgenda and passed to the month grid's CalendarPickerDialog.
     */
    var restDates: Set<String> = emptySet()
    private lateinit var title: TextView
    private lateinit var monthTitle: TextView
    private lateinit var calendarView: LinearLayout
    private lateinit var agendaScroll: ScrollView
    private lateinit var agendaList: LinearLayout
    private lateinit var groupList: LinearLayout
    /**
     * Registered in onCreate and unregistered in onDestroy. Each broadcast reloads the data and
     * redraws.
     */
    private val holidayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = refreshAgenda()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_agenda)
        title = findViewById(R.id.agendaTitle)!!
        monthTitle = findViewById(R.id.agendaMonthTitle)!!
        calendarView = findViewById(R.id.agendaCalendar)!!
        agendaScroll = findViewById(R.id.agendaScroll)!!
        agendaList = findViewById(R.id.agendaList)!!
        groupList = findViewById(R.id.agendaGroups)!!
        findViewById<Button>(R.id.agendaPickDate)!!.setOnClickListener(DateNavigationClickListener(this, 0))
        findViewById<Button>(R.id.agendaBack)!!.setOnClickListener(DateNavigationClickListener(this, 1))
        findViewById<Button>(R.id.agendaPrev)!!.setOnClickListener(DateNavigationClickListener(this, 2))
        findViewById<Button>(R.id.agendaNext)!!.setOnClickListener(DateNavigationClickListener(this, 3))
        findViewById<Button>(R.id.agendaToday)!!.setOnClickListener(DateNavigationClickListener(this, 4))
        findViewById<Button>(R.id.agendaAddGroup)!!.setOnClickListener { editGroup(null) }
        title.setOnClickListener { expandSheet() }
        val gestures = GestureDetector(this, DateAgendaGestureListener(this))
        agendaScroll.setOnTouchListener(AgendaTouchListener(this, gestures))
        agendaScroll.setOnScrollChangeListener(AgendaScrollListener(this))
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, holidayReceiver, IntentFilter("holiday_data_updated"), ContextCompat.RECEIVER_NOT_EXPORTED)
        val onAlarms = DateAgendaCallback(this, 0)
        val dao = AlarmDatabase.getDatabase(applicationContext).alarmDao()
        // Collects for as long as lifecycleScope lives, and each emitted list goes to
        // DateAgendaCallback mode 0.
        lifecycleScope.launch { dao.getAllAlarms().collect { onAlarms.invoke(it) } }
        // Runs before the flow has delivered anything, so this first draw may find events still
        // empty.
        refreshAgenda()
    }

    override fun onDestroy() {
        unregisterReceiver(holidayReceiver)
        super.onDestroy()
    }

    /** Reloads the groups and the rest dates, then redraws the selected day. */
    fun refreshAgenda() {
        lifecycleScope.launch {
            val db = AlarmDatabase.getDatabase(applicationContext)
            // Both loads finish before the redraw, and weekMode is read only after them.
            groups = withContext(Dispatchers.IO) { db.alarmGroupDao().getAllSync() }
            // The cast to Set<String> is unchecked and depends on BackgroundTask mode 5 returning
            // a set.
            restDates = withContext(Dispatchers.IO, BackgroundTask(applicationContext, null, 5) as suspend CoroutineScope.() -> Any?) as Set<String>
            if (weekMode) rebuildWeekAgenda() else rebuildMonthGrid()
        }
    }

    fun rebuildMonthGrid() {
        val density = resources.displayMetrics.density
        // A clone moved to day 1 gives the month to draw, and the selected day stays where it is.
        val month = (calendar.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val monthStep = Ref.ObjectRef<Any>()
        // The arrows move the selected day by whole months. Calendar.add clamps the day of month,
        // so 31 January plus one month gives the last day of February.
        monthStep.element = { step: Int ->
            calendar.add(Calendar.MONTH, step)
            refreshAgenda()
        }
        val onDayPicked = Ref.ObjectRef<Any>()
        onDayPicked.element = { refreshAgenda() }
        // The old grid is removed before a new one is added, so repeated refreshes never stack
        // grids.
        calendarView.removeAllViews()
        val grid = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        calendarView.addView(grid)
        CalendarMonthBuilder(monthTitle, CalendarPickerDialog(this, restDates), month, Locale.getDefault(), grid, true,
            calendar, monthStep, density, onDayPicked).invoke()
        renderDay()
    }

    fun rebuildWeekAgenda() {
        calendarView.removeAllViews()
        val strip = LinearLayout(this)
        // Steps back to the start of the week set by firstDayOfWeek. A Wednesday (4) with Monday
        // (2) first goes back (4 - 2 + 7) % 7 = 2 days. A Sunday (1) with Monday first goes back 6
        // days, and the +7 keeps that value non-negative.
        val day = (calendar.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7))
        }
        // The title shows the selected day's month and year in the locale's preferred pattern,
        // even when the week spans two months.
        monthTitle.text = android.text.format.DateFormat.format(
            android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMM"), calendar)
        repeat(7) {
            val cell = day.clone() as Calendar
            // Days are compared by year and day of year, not by milliseconds.
            val selected = cell.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) &&
                cell.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
            strip.addView(TextView(this).apply {
                text = cell.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()) + "\n" + cell.get(Calendar.DAY_OF_MONTH)
                gravity = Gravity.CENTER
                minHeight = (48 * resources.displayMetrics.density).toInt()
                if (selected) setTextColor(getColor(R.color.primary_dark))
                paint.isFakeBoldText = selected
                setOnClickListener {
                    // Each cell is a day-by-day step from the day-cleared calendar, so picking it
                    // keeps calendar at the start of that day.
                    calendar.timeInMillis = cell.timeInMillis
                    refreshAgenda()
                }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        calendarView.addView(strip)
        renderDay()
    }

    /** The alarms firing on the selected day, and those whose firing there is skipped. */
    fun agendaRows(): AgendaRows {
        val dayStart = calendar.timeInMillis
        // The day spans from its start up to, but not including, the next day's start. Adding a
        // day through Calendar keeps 23- and 25-hour days right across daylight-saving changes.
        val dayEnd = (calendar.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        val active = ArrayList<Pair<AlarmEntity, Long>>()
        val skipped = ArrayList<Pair<AlarmEntity, Long>>()
        // Only enabled alarms count. events is an untyped list, so any item that is not an
        // AlarmEntity is dropped.
        for (alarm in events.filterIsInstance<AlarmEntity>().filter { it.isEnabled }) {
            // Starting one millisecond before the day lets a firing at exactly dayStart be found,
            // when the search looks after the given instant.
            val firing = AlarmScheduler.nextFiringSkippingRest(dayStart - 1, this, alarm)
            // An alarm whose real next firing falls on this day is listed as active and is not
            // checked again.
            if (firing in dayStart until dayEnd) {
                active.add(alarm to firing)
                continue
            }
            // Otherwise the firing that ignores rest days is computed. If it lands on this day,
            // that firing was skipped. For example, a daily 07:00 alarm on a rest day has its real
            // next firing on the next day, outside the range, while the plain firing is today at
            // 07:00, so it is listed as skipped.
            val plain = AlarmScheduler.computeNextFiring(dayStart - 1, this, alarm)
            if (plain in dayStart until dayEnd) skipped.add(alarm to plain)
        }
        // Each list is sorted by firing time.
        return AgendaRows(active.sortedBy { it.second }, skipped.sortedBy { it.second })
    }

    private fun renderDay() {
        title.text = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.time)
        agendaList.removeAllViews()
        val rows = agendaRows()
        // DateAgendaCallback mode 2 turns a firing time into the row's time text.
        val timeText = DateAgendaCallback(this, 2)
        val slop = ViewConfiguration.get(this).scaledTouchSlop
        // Active rows come first, then skipped rows, which get a suffix and strikethrough.
        for ((list, skipped) in listOf(rows.active to false, rows.skipped to true)) {
            @Suppress("UNCHECKED_CAST")
            for ((alarm, firing) in list as List<Pair<AlarmEntity, Long>>) {
                agendaList.addView(TextView(this).apply {
                    text = timeText.invoke(firing).toString() + "  " + alarm.label +
                        if (skipped) "  (" + getString(R.string.date_agenda_skipped) + ")" else ""
                    textSize = 18f
                    minHeight = (48 * resources.displayMetrics.density).toInt()
                    gravity = Gravity.CENTER_VERTICAL
                    if (skipped) paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // Each row gets its own fresh refs, so touch state is never shared between
                    // rows. The selected day's start is taken at render time.
                    setOnTouchListener(AlarmTouchListener(Ref.FloatRef(), Ref.FloatRef(), Ref.BooleanRef(), slop,
                        this@DateAgendaActivity, alarm, calendar.timeInMillis))
                })
            }
        }
        // The empty message is added only when neither list has rows.
        if (agendaList.childCount == 0) {
            agendaList.addView(TextView(this).apply { setText(R.string.date_agenda_empty) })
        }
        renderGroups()
        // The scroll edge is checked again after the content has changed height.
        updateScrollEdge()
    }

    private fun renderGroups() {
        groupList.removeAllViews()
        val alarms = events.filterIsInstance<AlarmEntity>()
        for (group in groups) {
            // Members are matched by groupUid. An alarm that belongs to no group appears under
            // none.
            val members = alarms.filter { it.groupUid == group.uid }
            // The switch shows on if any member is enabled, so a group with no members shows off.
            val enabled = members.any { it.isEnabled }
            val row = LinearLayout(this).apply { gravity = Gravity.CENTER_VERTICAL }
            row.addView(TextView(this).apply {
                text = group.name + " (" + members.size + ")"
                textSize = 16f
                setOnClickListener { assignAlarms(group) }
                setOnLongClickListener { editGroup(group); true }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(SwitchMaterial(this).apply {
                isChecked = enabled
                setOnCheckedChangeListener { button, _ ->
                    button.isEnabled = false
                    lifecycleScope.launch { GroupToggleJob(this@DateAgendaActivity, group, enabled).invoke(this) }
                }
            })
            groupList.addView(row)
        }
    }

    /** The add/rename dialog of a group (null adds one); an existing group can be deleted from it. */
    fun editGroup(group: AlarmGroupEntity?) {
        val input = EditText(this).apply {
            hint = getString(R.string.date_agenda_group_name_hint)
            setText(group?.name.orEmpty())
        }
        // The title is the add title even when an existing group is being renamed.
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.date_agenda_add_group)
            .setView(input)
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.btn_confirm, null)
            .apply { if (group != null) setNeutralButton(R.string.btn_delete) { _, _ -> AlarmActionTask(this@DateAgendaActivity, group, 8).invoke() } }
            .create()
        dialog.setOnShowListener {
            // The positive listener is set after show, so a click does not dismiss the dialog by
            // itself. The dialog is passed to DeferredActionTask inside an ObjectRef.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                DeferredActionTask(input, this, group, Ref.ObjectRef<AlertDialog>().apply { element = dialog }).invoke()
            }
        }
        dialog.show()
    }

    /** A multi-choice list of every alarm; the checked ones make up the group. */
    fun assignAlarms(group: AlarmGroupEntity) {
        val alarms = events.filterIsInstance<AlarmEntity>()
        // Alarms already in the group start checked. The array is updated in place as boxes
        // change.
        val checked = BooleanArray(alarms.size) { alarms[it].groupUid == group.uid }
        val names = alarms.map { AppPrefs.formatTimeLocalized(it.hour, it.minute, this) + "  " + it.label }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.date_agenda_assign_alarms, group.name))
            .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                val selected = checked.indices.filter { checked[it] }.toSet()
                // selected holds indices into alarms. alarms was captured when the dialog opened,
                // so the indices stay aligned even if events changes meanwhile.
                lifecycleScope.launch { AssignAlarmsCoroutine(this@DateAgendaActivity, selected, group, alarms).run() }
            }
            .show()
    }

    private fun expandSheet() {
        // Does nothing when already expanded, which also avoids a needless rebuild.
        if (isExpanded) return
        isExpanded = true
        weekMode = false
        rebuildMonthGrid()
    }

    /** Collapses the month grid to the week strip. */
    fun collapseSheet() {
        if (!isExpanded) return
        isExpanded = false
        weekMode = true
        // Reset so that a later gesture starts counting from zero.
        scrollAccumulated = 0f
        rebuildWeekAgenda()
    }

    /** The agenda stands at its top: an upward swipe there collapses the month grid. */
    fun updateScrollEdge() {
        // canScrollVertically(-1) is false when the agenda is at its top.
        atScrollEdge = !agendaScroll.canScrollVertically(-1)
        // A swipe up is allowed only while the grid is expanded and canCollapse holds.
        swipeUpEnabled = isExpanded && canCollapse
    }

    fun onSwipeUp() {
        // Tracking ends before collapsing. collapseSheet ignores the call when the grid is already
        // collapsed.
        swipeTracking = false
        collapseSheet()
    }

    fun onAgendaScrolled() {
        updateScrollEdge()
    }

    /** Stops a running fling of the agenda. */
    fun settleScroll() {
        // Done with a zero-distance smoothScrollBy, which leaves the scroll position unchanged.
        agendaScroll.smoothScrollBy(0, 0)
    }
}
