/*
 * Checks in Robolectric that the agenda screen's group dialog refuses a blank name and then saves
 * a trimmed one. The test starts from ScreensTestSupport.freshDatabase and opens
 * DateAgendaActivity. It then drives the AlertDialog that editGroup leaves on screen and polls the
 * group table with waitFor until the saved row appears.
 */
package com.lorrarex.alarm.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.ui.ScreensTestSupport.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Jobs that run through app cases of the R8-merged task classes (DeferredActionTask, ...). */
@RunWith(RobolectricTestRunner::class)
class MergedTaskCasesTest {
    private val app = ScreensTestSupport.app()
    /**
     * A getter, so each use asks AlarmDatabase.getDatabase again and follows the database that
     * freshDatabase sets up, not one captured when the test object was built.
     */
    private val groupDao get() = AlarmDatabase.getDatabase(app).alarmGroupDao()

    @Before
    fun clean() {
        ScreensTestSupport.freshDatabase()
    }

    @Test
    fun agendaGroupNameIsRequiredThenTheGroupIsSaved() {
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        // A null argument opens the dialog with no existing group to edit, so a successful save
        // inserts a new row.
        a.editGroup(null)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Runs posted main-thread work so the dialog's content view is in place before it is
        // searched for the input.
        ShadowLooper.idleMainLooper()
        val input = findEdit(dialog.window!!.decorView)!!
        // A name of only spaces must be refused: the hint text becomes the field's error and the
        // dialog stays open.
        input.setText("   ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(a.getString(R.string.date_agenda_group_name_hint), input.error)
        assertTrue(dialog.isShowing)

        // The surrounding spaces are trimmed, so the stored name is exactly "Work" and the group
        // list has one entry.
        input.setText(" Work ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { runBlocking { groupDao.getAllSync() }.map { it.name } == listOf("Work") }
        waitFor { !dialog.isShowing }
    }

    /**
     * Depth-first search that returns the first EditText found under the view, or null when the
     * tree has none.
     */
    private fun findEdit(view: View): EditText? =
        view as? EditText ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }
}
