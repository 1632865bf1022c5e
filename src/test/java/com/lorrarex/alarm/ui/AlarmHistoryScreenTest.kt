/*
 * Drives the alarm history screen under Robolectric against three history rows seeded before each
 * test, for two alarms at distinct scheduled times. The first test checks newest-first order, read
 * marking of missed rows and the status and type filter dialogs. The second reaches the list's
 * swipe callback by reflection to add a note, delete a row and restore it, then clears filtered
 * and unfiltered rows until the empty view shows.
 */
package com.lorrarex.alarm.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.ui.ScreensTestSupport.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AlarmHistoryScreenTest {
    /**
     * Each read of db calls ScreensTestSupport.freshDatabase() again, and each read of dao fetches
     * the history DAO from AlarmDatabase.getDatabase anew.
     */
    private val db get() = ScreensTestSupport.freshDatabase()
    private val dao get() = com.lorrarex.alarm.data.AlarmDatabase.getDatabase(ScreensTestSupport.app()).historyDao()

    @Before
    fun seed() = runBlocking {
        // Evaluated only for its freshDatabase call, which has to run before the inserts below.
        db
        // By scheduledTime the newest-first order is MISSED (3_000_000), SNOOZED (2_000_000),
        // CONFIRMED (1_000_000); both WAKE_UP rows belong to alarm 1.
        dao.insertAll(listOf(
            AlarmHistoryEntity(alarmId = 1, label = "Wake", alarmTypeName = "WAKE_UP", scheduledTime = 1_000_000L, status = "CONFIRMED"),
            AlarmHistoryEntity(alarmId = 2, label = "Pills", alarmTypeName = "MEDICINE", scheduledTime = 3_000_000L, status = "MISSED"),
            AlarmHistoryEntity(alarmId = 1, label = "Wake", alarmTypeName = "WAKE_UP", scheduledTime = 2_000_000L, status = "SNOOZED"),
        ))
    }

    private fun start() = Robolectric.buildActivity(AlarmHistoryActivity::class.java).setup().get()

    /**
     * Yields the status of each row in the adapter's current list, in display order.
     */
    private fun labels(a: AlarmHistoryActivity) = a.adapter.currentList.map { it.status }

    @Test
    fun listsNewestFirstMarksMissedReadAndFilters() {
        val a = start()
        // The list fills asynchronously, so the test polls until all three seeded rows are
        // present.
        waitFor { a.adapter.currentList.size == 3 }
        assertEquals(listOf("MISSED", "SNOOZED", "CONFIRMED"), labels(a))
        val list = a.findViewById<RecyclerView>(R.id.historyList)!!
        // Measuring and laying out the RecyclerView makes it bind rows, so
        // findViewHolderForAdapterPosition can return a holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(first.findViewById<TextView>(R.id.historyStatus)!!.text.contains("Medicine"))
        // Opening the screen marked the missed row read (the badge count clears).
        assertEquals(0, runBlocking(Dispatchers.IO) { dao.countUnreadMissedHistory() })

        // Status filter through the menu dialog: "All" is item 0, then HistoryStatus order (MISSED first).
        shadowOf(a).clickMenuItem(R.id.historyFilterStatus)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        waitFor { labels(a) == listOf("MISSED") }

        // Type filter: "All", then the stored types in the DAO's order.
        a.statusFilter = null
        shadowOf(a).clickMenuItem(R.id.historyFilterType)
        // The type dialog must be a new dialog that is showing; without the identity check the
        // status dialog from above could be returned.
        waitFor { (ShadowDialog.getLatestDialog() as AlertDialog?)?.let { it !== dialog && it.isShowing } == true }
        val typeDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Finds the entry by its display text rather than a fixed index, so the result does not
        // depend on how many types are listed.
        val wakeUp = (0 until typeDialog.listView.count).first { typeDialog.listView.getItemAtPosition(it) == "Wake up" }
        typeDialog.listView.performItemClick(null, wakeUp, wakeUp.toLong())
        // Wake up covers the two WAKE_UP rows of alarm 1, newest first.
        waitFor { labels(a) == listOf("SNOOZED", "CONFIRMED") }
    }

    @Test
    fun noteSwipeDeleteRestoreAndClear() {
        val a = start()
        waitFor { a.adapter.currentList.size == 3 }
        val list = a.findViewById<RecyclerView>(R.id.historyList)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // mCallback is private in ItemTouchHelper, so reflection reaches the swipe callback and
        // onSwiped can be called without simulating a drag.
        val touch = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        // ItemTouchHelper adds itself as an item decoration of the list it attaches to, which is
        // how the helper instance is found.
        val helperField = list.itemDecorationCount.let { (0 until it).map { i -> list.getItemDecorationAt(i) } }
            .first { it is ItemTouchHelper } as ItemTouchHelper
        val callback = touch.get(helperField) as ItemTouchHelper.Callback

        // Swipe right on the newest row: note dialog; saving stores the note.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.RIGHT)
        val noteDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Runs pending main-looper work so the dialog's content, including the note input, exists
        // before it is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        noteDialog.findViewById<EditText>(R.id.historyNoteInput)!!.setText("took them late")
        noteDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { a.adapter.currentList.first().note == "took them late" }
        assertTrue(!noteDialog.isShowing)

        // Swipe left deletes; "restore" brings it back.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        // Swiping left on position 0 removes the MISSED row that now carries the note, leaving
        // two.
        waitFor { a.adapter.currentList.size == 2 }
        shadowOf(a).clickMenuItem(R.id.historyRestore)
        waitFor { a.adapter.currentList.size == 3 }
        // The toast text is the restore-done string formatted with a count of 1, for the one
        // deleted row.
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == a.getString(R.string.history_restore_done, 1) }

        // Clear with the status filter removes only those rows; clear all leaves the empty state.
        a.statusFilter = "CONFIRMED"; a.reloadHistory()
        waitFor { labels(a) == listOf("CONFIRMED") }
        // With CONFIRMED as the filter, clearing removes that row only; the unfiltered reload that
        // follows must still show the other two.
        shadowOf(a).clickMenuItem(R.id.historyClear)
        a.statusFilter = null; a.reloadHistory()
        waitFor { labels(a) == listOf("MISSED", "SNOOZED") }
        shadowOf(a).clickMenuItem(R.id.historyClear)
        waitFor { a.adapter.currentList.isEmpty() }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.historyEmpty)!!.visibility)
    }
}
