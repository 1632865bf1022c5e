/*
 * Lists stored alarm history in a RecyclerView through a ListAdapter, filtered by two nullable
 * fields where null means no filter. Every change of filter removes this activity's observers from
 * historyLiveData and runs loadHistory again with the DAO and SETTLE_WINDOW_MS. Swipes go through
 * a SwipeCallback: a left swipe deletes through AlarmActionTask mode 3, and a right swipe puts the
 * row back and opens the note editor. The deleted rows are kept as JSON in shared preferences
 * under BACKUP_KEY. Whether that key exists decides whether the restore item shows, and restoring
 * removes the key before the rows are reinserted.
 */
package com.lorrarex.alarm.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmHistoryDao
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.data.AlarmType
import com.lorrarex.alarm.data.HistoryStatus
import java.text.DateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import unnamed.AlarmActionTask
import unnamed.AlarmTexts
import unnamed.MultiTask
import unnamed.SwipeCallback
import unnamed.loadHistory
import unnamed.markHistoryRead
import unnamed.saveHistoryNote
import unnamed.showHistoryTypeFilter

/**
 * Alarm history: rows newest first with status and type, filters by status and type, a note per
 * row (swipe right), delete with one-step undo (swipe left, "restore"), and clear of what is shown.
 */
class AlarmHistoryActivity : AppCompatActivity() {
    companion object {
        /**
         * The first load and every reload pass the same value to loadHistory.
         */
        private const val SETTLE_WINDOW_MS = 150L
        /**
         * restoreDeleted reads this key with Gson as a List<AlarmHistoryEntity>.
         */
        private const val BACKUP_KEY = "deleted_history_backup"
    }

    /**
     * A public Gson instance, used by restoreDeleted to decode the backup.
     */
    @JvmField val serializer = Gson()
    /** Token of the newest list emission (see HistoryObserverHelper). */
    @JvmField var currentAlarmId = 0L
    @JvmField var submitGeneration = 0L
    @JvmField val adapter = HistoryAdapter()
    /**
     * Holds a HistoryStatus constant name, or null to show every status.
     */
    var statusFilter: String? = null
    /**
     * Holds a stored alarm type name, or null to show every type.
     */
    var typeFilter: String? = null
    /**
     * Kept so that reloadHistory can detach the previous query's observers. While it is null, that
     * removal is skipped.
     */
    var historyLiveData: LiveData<List<AlarmHistoryEntity>>? = null
    private lateinit var emptyView: TextView
    /**
     * Looked up on every access through getDatabase with the application context.
     */
    private val historyDao: AlarmHistoryDao get() = AlarmDatabase.getDatabase(applicationContext).historyDao()
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val prefs get() = getSharedPreferences("lorrarex_prefs", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_history)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.historyToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        emptyView = findViewById(R.id.historyEmpty)!!
        val list = findViewById<RecyclerView>(R.id.historyList)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // 14 sp is converted to pixels with scaledDensity, so the swipe label follows the user's
        // font size.
        val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 14 * resources.displayMetrics.scaledDensity }
        ItemTouchHelper(object : SwipeCallback(this, Paint(Paint.ANTI_ALIAS_FLAG), labelPaint) {
            // Dragging to reorder is refused, so only swipes are handled.
            override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false
            override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
                // bindingAdapterPosition can be NO_POSITION (-1) while a row is rebinding.
                // getOrNull then gives null and the swipe is ignored.
                val entry = adapter.currentList.getOrNull(vh.bindingAdapterPosition) ?: return
                if (direction == ItemTouchHelper.LEFT) deleteEntry(entry) else {
                    // Redraws the swiped row in place, which undoes the swipe so the row stays in
                    // the list while its note is edited.
                    adapter.notifyItemChanged(vh.bindingAdapterPosition)
                    showNoteDialog(entry)
                }
            }
        }).attachToRecyclerView(list)
        lifecycleScope.launch {
            // Both steps run in one coroutine, so rows are marked read before the list loads.
            markHistoryRead(historyDao, this@AlarmHistoryActivity)
            loadHistory(this@AlarmHistoryActivity, historyDao, SETTLE_WINDOW_MS)
        }
    }

    /** Re-queries with the current filters. */
    fun reloadHistory() {
        // The old observers are removed before the new query, so two LiveData sources never both
        // feed the adapter.
        historyLiveData?.removeObservers(this)
        lifecycleScope.launch { loadHistory(this@AlarmHistoryActivity, historyDao, SETTLE_WINDOW_MS) }
    }

    fun showEmptyState(empty: Boolean) {
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * A name that matches an AlarmType constant gets its localized label. Any other name is shown
     * as stored.
     */
    fun historyTypeLabel(context: Context, type: String): String =
        AlarmType.values().firstOrNull { it.name == type }?.let { AlarmTexts.alarmTypeLabel(it, context) } ?: type

    /** Index 0 is "all"; index i picks types[i - 1]. */
    fun filterHistoryByType(types: List<String>, allLabel: String, index: Int) {
        // An index of 0 or below clears the filter. For example, types [A, B] with index 2 picks
        // B.
        typeFilter = if (index <= 0) null else types[index - 1]
        // The subtitle shows the chosen type's label and is cleared when all types are shown.
        supportActionBar?.subtitle = if (typeFilter == null) null else historyTypeLabel(this, typeFilter!!)
        reloadHistory()
    }

    private fun showStatusFilter() {
        val statuses = HistoryStatus.values()
        val items = arrayOf(getString(R.string.history_type_filter_all)) + statuses.map { it.label }
        // indexOfFirst gives -1 when nothing matches, so a null filter checks item 0 ("all"). The
        // status at position k checks item k + 1.
        val checked = statuses.indexOfFirst { it.name == statusFilter } + 1
        AlertDialog.Builder(this).setTitle(R.string.history_status_filter_title)
            .setSingleChoiceItems(items, checked) { dialog, which ->
                statusFilter = if (which == 0) null else statuses[which - 1].name
                // The dialog closes first, then the list reloads. Choosing the same item again
                // still reloads.
                dialog.dismiss()
                reloadHistory()
            }.show()
    }

    private fun deleteEntry(entry: AlarmHistoryEntity) {
        // Only the last deleted row is kept for restore.
        AlarmActionTask(this, entry, 3.toByte()).invoke()
    }

    private fun restoreDeleted() {
        // Does nothing when no backup is stored.
        val json = prefs.getString(BACKUP_KEY, null) ?: return
        val entries: List<AlarmHistoryEntity> =
            serializer.fromJson(json, object : TypeToken<List<AlarmHistoryEntity>>() {}.type)
        // The key is removed and the menu rebuilt before the rows go back, so the restore item is
        // hidden and cannot restore the same rows twice.
        prefs.edit().remove(BACKUP_KEY).apply()
        invalidateOptionsMenu()
        // Mode 2 reinserts the decoded rows.
        AlarmActionTask(this, entries, 2.toByte()).invoke()
    }

    /** Clears what the filters show: by status and type, by one of them, or all. */
    private fun clearShown() {
        MultiTask(this, 0.toByte()).invoke()
    }

    private fun showNoteDialog(entry: AlarmHistoryEntity) {
        val input = EditText(this)
        // A fixed id lets the framework save and restore the field's text with the dialog's view
        // state.
        input.id = R.id.historyNoteInput
        input.setText(entry.note)
        val dialog = AlertDialog.Builder(this).setTitle(R.string.history_note_label).setView(input)
            .setPositiveButton(R.string.btn_confirm, null).setNegativeButton(R.string.btn_cancel, null).create()
        // The flag is shared with saveHistoryNote, which also receives the controls disabled
        // below.
        val saving = Ref.BooleanRef()
        // The buttons exist only once the dialog is shown, so their listeners are set here.
        // Setting the positive listener directly also keeps a click from dismissing the dialog by
        // itself.
        dialog.setOnShowListener {
            val save = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            save.setOnClickListener {
                // Ignores a second tap that arrives before the button is disabled.
                if (saving.element) return@setOnClickListener
                saving.element = true
                save.isEnabled = false
                cancel.isEnabled = false
                input.isEnabled = false
                dialog.setCancelable(false)
                lifecycleScope.launch {
                    // The text is trimmed before saving. A note of only spaces becomes empty, and
                    // bind then hides the note view.
                    saveHistoryNote(entry, input.text.toString().trim(), this@AlarmHistoryActivity, dialog, saving, save, cancel, input)
                }
            }
        }
        dialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_history, menu)
        // The restore item is visible only while a backup is stored.
        menu.findItem(R.id.historyRestore).isVisible = prefs.contains(BACKUP_KEY)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.historyFilterStatus -> showStatusFilter()
            // Choosing a type filter needs a DAO query, so it runs in a coroutine.
            R.id.historyFilterType -> lifecycleScope.launch { showHistoryTypeFilter(historyDao) }
            R.id.historyClear -> clearShown()
            R.id.historyRestore -> restoreDeleted()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    inner class HistoryAdapter : ListAdapter<AlarmHistoryEntity, HistoryHolder>(object : DiffUtil.ItemCallback<AlarmHistoryEntity>() {
        /**
         * Rows count as the same item when their ids match. Their contents are compared with
         * equals, so a changed note rebinds the row.
         */
        override fun areItemsTheSame(a: AlarmHistoryEntity, b: AlarmHistoryEntity) = a.id == b.id
        override fun areContentsTheSame(a: AlarmHistoryEntity, b: AlarmHistoryEntity) = a == b
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            HistoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alarm_history, parent, false))

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) = holder.bind(getItem(position))
    }

    inner class HistoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val time: TextView = view.findViewById(R.id.historyTime)!!
        private val label: TextView = view.findViewById(R.id.historyLabel)!!
        private val status: TextView = view.findViewById(R.id.historyStatus)!!
        private val note: TextView = view.findViewById(R.id.historyNote)!!

        fun bind(entry: AlarmHistoryEntity) {
            // Formatted as a short date and short time in the device's locale and time zone.
            time.text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(entry.scheduledTime))
            label.text = entry.label
            // A status name that matches no HistoryStatus is shown as stored.
            val statusLabel = HistoryStatus.values().firstOrNull { it.name == entry.status }?.label ?: entry.status
            status.text = "$statusLabel · ${historyTypeLabel(itemView.context, entry.alarmTypeName)}"
            note.text = entry.note
            note.visibility = if (entry.note.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
