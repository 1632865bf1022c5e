/*
 * Checks SettingsActivity's licence check against a StandInServer that each test starts and closes
 * with use, after pointing the app's server setting at it. One test stores a sync code before the
 * screen opens and waits for the refusal to show. The other enters codes in the sign-in dialog: a
 * malformed code keeps the dialog open and stores nothing, and an accepted one is stored and
 * checked at once. Both tests end with the member status INVALID.
 */
package com.lorrarex.alarm.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.lorrarex.alarm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.AppPrefs
import unnamed.SubscriptionState

/** Settings checks the sync code with the licence server when it shows (syncLicenseStatus) and after signing in. */
@RunWith(RobolectricTestRunner::class)
class SettingsLicenceCheckTest {
    private val app = ScreensTestSupport.app()

    @Test
    fun storedSyncCodeIsCheckedOnOpeningAndTheRefusalShown() {
        ScreensTestSupport.freshDatabase()
        StandInServer().use { server ->
            server.pointApp(app)
            // Stored before the activity is built, so the check made when the screen shows has a
            // code to send.
            AppPrefs.setSyncCode(app, "AB12CD34EF")
            val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            val value = a.findViewById<TextView>(R.id.subscriptionValue)!!
            ScreensTestSupport.waitFor { value.text.toString() == app.getString(R.string.subscription_manage_invalid) }

            // The stand-in licence server always refuses.
            assertEquals(SubscriptionState.INVALID, AppPrefs.getMemberStatus(app))
            // The default of 0 stands for no check yet, so a positive value shows the time of the
            // check was recorded.
            assertTrue(AppPrefs.getSecurePrefs(app).getLong("license_status_last_verified_at_ms", 0) > 0)
        }
    }

    @Test
    fun signInTakesTheCodeAsAboutDoesAndChecksIt() {
        ScreensTestSupport.freshDatabase()
        StandInServer().use { server ->
            server.pointApp(app)
            AppPrefs.setSyncCode(app, null)
            AppPrefs.setMemberStatus(app, SubscriptionState.UNKNOWN)
            val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            a.findViewById<View>(R.id.upgradeRow)!!.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val input = dialog.findViewById<TextInputEditText>(R.id.syncCodeInput)!!
            // This entry is refused: the dialog stays open and no code is saved.
            input.setText("ab12-cd34")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertTrue(dialog.isShowing)
            assertNull(AppPrefs.getSyncCode(app))
            // The accepted entry is stored upper-cased, as the next assertion shows.
            input.setText("ab12cd34ef")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertEquals("AB12CD34EF", AppPrefs.getSyncCode(app))
            // Checked at once; the stand-in licence server always refuses.
            ScreensTestSupport.waitFor { AppPrefs.getMemberStatus(app) == SubscriptionState.INVALID && a.findViewById<View>(R.id.upgradeRow)!!.isEnabled }
        }
    }
}
