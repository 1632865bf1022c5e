/*
 * Lists the stored rest schedules and edits one at a time on the same screen, switching between
 * the list view and the editor view by visibility. Opening the editor loads editingId,
 * editingEnabled, the two text fields and selectedAlarmIds. The alarm picker and the companion
 * helpers then update that state, and save checks the fields before passing the name and a
 * normalized date string to RestScheduleSaveJob. After a save or delete the screen either finishes
 * or returns to a freshly loaded list, depending on the current intent's return_to_home extra.
 */
package com.lorrarex.alarm.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDao
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RestScheduleDao
import com.lorrarex.alarm.data.RestScheduleEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.AlarmScheduler
import unnamed.RestScheduleSaveJob
import unnamed.deleteRestSchedule
import unnamed.rescheduleRestSchedule

/**
 * Personal rest schedules: a named set of rest dates ("yyyy-MM-dd", comma separated) bound to
 * alarms, which then skip those dates. A list with an on/off switch per schedule, and an editor.
 * Extras: `rest_schedule_id` opens that schedule, `return_to_home` finishes after its save.
 */
class RestScheduleActivity : AppCompatActivity() {
    companion object {
        /**
         * Checks only the shape: four, two and two digits. The strict parse below accepts
         * one-digit fields and ignores trailing text, so both checks are needed.
         */
        private val DATE = Regex("\\d{4}-\\d{2}-\\d{2}")

        /**
         * Non-lenient parsing rejects out-of-range fields such as month 13 or day 32 instead of
         * rolling them into a later date, and a ParseException becomes false.
         */
        private fun isRealDate(s: String): Boolean = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(s) != null
        } catch (e: ParseException) {
            false
        }

        @JvmStatic
        fun onScheduleToggled(activity: RestScheduleActivity, schedule: RestScheduleEntity, button: CompoundButton, checked: Boolean) {
            // Stays disabled until the reload, because loadSchedules rebuilds every row and the
            // new row's switch comes back enabled.
            button.isEnabled = false
            activity.lifecycleScope.launch {
                activity.rescheduleRestSchedule(schedule, checked)
                activity.loadSchedules()
            }
        }

        /** Result of the alarm picker: the ids of the checked alarms. */
        @JvmStatic
        fun onAlarmPickerConfirmed(activity: RestScheduleActivity, alarms: List<AlarmEntity>, checked: Set<Int>) {
            // Keeps only the ids of alarms that were shown in the picker, so an id in checked that
            // belongs to no listed alarm is dropped. The label then shows the resulting count.
            activity.selectedAlarmIds = alarms.map { it.id }.filter { it in checked }.toSet()
            activity.pickedText.text = activity.getString(R.string.rest_schedule_alarms_picked, activity.selectedAlarmIds.size)
        }

        /**
         * Gives minutes since midnight, so the picker lists alarms from earliest to latest in the
         * day. For example, 7:30 gives 7 * 60 + 30 = 450. pickAlarms casts the key back to Int for
         * sortedBy.
         */
        @JvmStatic
        fun pickerAlarmHourSortKey(alarm: AlarmEntity): Comparable<*> = alarm.hour * 60 + alarm.minute
    }

    /**
     * Lazy, so the database is first opened when a list, editor or picker coroutine needs it, not
     * while the activity is being constructed.
     */
    val scheduleDao: RestScheduleDao by lazy { AlarmDatabase.getDatabase(applicationContext).restScheduleDao() }
    val alarmDao: AlarmDao by lazy { AlarmDatabase.getDatabase(applicationContext).alarmDao() }
    /**
     * 0 marks a new schedule. New schedules start enabled, while an opened schedule keeps its own
     * id and switch state.
     */
    var editingId = 0
    var editingEnabled = true
    /**
     * Ids of the alarms bound to the edited schedule. openEditor fills it asynchronously and the
     * picker replaces it.
     */
    var selectedAlarmIds: Set<Int> = emptySet()
    private lateinit var listView: LinearLayout
    private lateinit var editorView: View
    private lateinit var nameInput: EditText
    private lateinit var datesInput: EditText
    lateinit var pickedText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rest_schedule)
        listView = findViewById(R.id.restScheduleList)!!
        editorView = findViewById(R.id.restScheduleEditor)!!
        nameInput = findViewById(R.id.restScheduleName)!!
        datesInput = findViewById(R.id.restScheduleDates)!!
        pickedText = findViewById(R.id.restSchedulePicked)!!
        findViewById<Button>(R.id.restScheduleAdd)!!.setOnClickListener { openEditor(null) }
        findViewById<Button>(R.id.restSchedulePickAlarms)!!.setOnClickListener { pickAlarms() }
        findViewById<Button>(R.id.restScheduleSave)!!.setOnClickListener { save() }
        findViewById<Button>(R.id.restScheduleDelete)!!.setOnClickListener {
            // The id is read at click time, before the coroutine starts, so the deletion targets
            // the schedule that was in the editor at that moment.
            val id = editingId
            lifecycleScope.launch { deleteRestSchedule(id); showList() }
        }
        // A missing extra or 0 leaves only the list. A positive id opens the editor once that
        // schedule is read, and the screen stays on the list if no such schedule exists.
        val openId = intent.getIntExtra("rest_schedule_id", 0)
        loadSchedules()
        if (openId > 0) lifecycleScope.launch { scheduleDao.getById(openId)?.let { openEditor(it) } }
    }

    /** Redraws the list of schedules. */
    fun loadSchedules() {
        lifecycleScope.launch {
            val schedules = scheduleDao.getAllSync()
            // Rows are rebuilt from scratch on each call, so repeated loads don't duplicate them.
            listView.removeAllViews()
            for (schedule in schedules) {
                val row = layoutInflater.inflate(R.layout.item_rest_schedule, listView, false)
                row.findViewById<TextView>(R.id.restScheduleRowName)!!.text = schedule.name
                row.findViewById<TextView>(R.id.restScheduleRowDates)!!.text = schedule.dates
                val toggle = row.findViewById<SwitchMaterial>(R.id.restScheduleRowSwitch)!!
                // Set before the listener is attached, so binding a row doesn't fire
                // onScheduleToggled.
                toggle.isChecked = schedule.isEnabled
                toggle.setOnCheckedChangeListener { button, checked -> onScheduleToggled(this@RestScheduleActivity, schedule, button, checked) }
                row.setOnClickListener { openEditor(schedule) }
                listView.addView(row)
            }
        }
    }

    private fun openEditor(schedule: RestScheduleEntity?) {
        editingId = schedule?.id ?: 0
        editingEnabled = schedule?.isEnabled ?: true
        nameInput.setText(schedule?.name ?: "")
        datesInput.setText(schedule?.dates ?: "")
        // Only a stored schedule can be deleted, so the button is hidden for a new one.
        findViewById<View>(R.id.restScheduleDelete)!!.visibility = if (schedule == null) View.GONE else View.VISIBLE
        // The bound alarms are found by each alarm's restScheduleId in a background read. The
        // editor is already visible by then, and the count label updates when the read finishes.
        lifecycleScope.launch {
            selectedAlarmIds = if (schedule == null) emptySet()
            else alarmDao.getAllAlarmsSync().filter { it.restScheduleId == schedule.id }.map { it.id }.toSet()
            pickedText.text = getString(R.string.rest_schedule_alarms_picked, selectedAlarmIds.size)
        }
        listView.visibility = View.GONE
        editorView.visibility = View.VISIBLE
    }

    private fun showList() {
        editorView.visibility = View.GONE
        listView.visibility = View.VISIBLE
        loadSchedules()
    }

    private fun pickAlarms() {
        lifecycleScope.launch {
            val alarms = alarmDao.getAllAlarmsSync().sortedBy { pickerAlarmHourSortKey(it) as Int }
            // The dialog's listener writes into this array and the confirm button reads it by
            // index, so index i always refers to alarms[i]. Cancelling leaves selectedAlarmIds as
            // it was.
            val checked = BooleanArray(alarms.size) { alarms[it].id in selectedAlarmIds }
            val labels = alarms.map { String.format("%02d:%02d %s", it.hour, it.minute, it.label) }.toTypedArray()
            AlertDialog.Builder(this@RestScheduleActivity).setTitle(R.string.rest_schedule_pick_alarms)
                .setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton(R.string.btn_confirm) { _, _ ->
                    onAlarmPickerConfirmed(this@RestScheduleActivity, alarms, alarms.filterIndexed { i, _ -> checked[i] }.map { it.id }.toSet())
                }
                .setNegativeButton(R.string.btn_cancel, null).show()
        }
    }

    /** A name and at least one valid date are required; the dates are stored sorted and unique. */
    private fun save() {
        val name = nameInput.text.toString().trim()
        // Entries may be separated by commas, spaces or newlines. Empty pieces from runs of
        // separators are dropped.
        val dates = datesInput.text.toString().split(',', ' ', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        when {
            name.isEmpty() -> Toast.makeText(this, R.string.rest_schedule_name_required, Toast.LENGTH_SHORT).show()
            // One malformed or impossible date rejects the whole input. The name is checked first,
            // so only one message shows.
            dates.isEmpty() || dates.any { !DATE.matches(it) || !isRealDate(it) } ->
                Toast.makeText(this, R.string.rest_schedule_dates_required, Toast.LENGTH_SHORT).show()
            else -> lifecycleScope.launch {
                // Zero-padded yyyy-MM-dd strings sort as text in date order, so
                // distinct().sorted() yields unique dates in chronological order, joined by commas
                // with no spaces.
                RestScheduleSaveJob(this@RestScheduleActivity, name, dates.distinct().sorted().joinToString(",")).invoke(this)
                finishEditorOrShowList()
            }
        }
    }

    fun finishEditorOrShowList() {
        // Reads the current intent, which onNewIntent replaces, so the latest launch's
        // return_to_home extra decides.
        if (intent.getBooleanExtra("return_to_home", false)) finish() else showList()
    }

    /** Sets (or clears) every alarm's AlarmManager entry from the database. */
    suspend fun rescheduleAllAlarms() {
        // Runs the read and each AlarmScheduler.refreshAlarm call on the IO dispatcher, one alarm
        // at a time, with this activity as the context.
        withContext(Dispatchers.IO) {
            for (alarm in alarmDao.getAllAlarmsSync()) AlarmScheduler.refreshAlarm(alarm, this@RestScheduleActivity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would keep returning the first intent, and
        // finishEditorOrShowList would read its extra instead of the new one.
        setIntent(intent)
    }
}
