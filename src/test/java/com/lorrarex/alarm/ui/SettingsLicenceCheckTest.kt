package com.lorrarex.alarm.ui

import android.widget.TextView
import com.lorrarex.alarm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppPrefs
import unnamed.SubscriptionState

/** Settings re-checks a stored sync code with the licence server when it shows (syncLicenseStatus). */
@RunWith(RobolectricTestRunner::class)
class SettingsLicenceCheckTest {
    private val app = ScreensTestSupport.app()

    @Test
    fun storedSyncCodeIsCheckedOnOpeningAndTheRefusalShown() {
        ScreensTestSupport.freshDatabase()
        StandInServer().use { server ->
            server.pointApp(app)
            AppPrefs.setSyncCode(app, "AB12CD34EF")
            val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            val value = a.findViewById<TextView>(R.id.subscriptionValue)!!
            ScreensTestSupport.waitFor { value.text.toString() == app.getString(R.string.subscription_manage_invalid) }

            // The stand-in licence server always refuses.
            assertEquals(SubscriptionState.INVALID, AppPrefs.getMemberStatus(app))
            assertTrue(AppPrefs.getSecurePrefs(app).getLong("license_status_last_verified_at_ms", 0) > 0)
        }
    }
}
