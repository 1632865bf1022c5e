/*
 * Runs HolidayManager year fetches, the About screen's update check, AppPrefs licence checks and
 * WeatherRepository against one StandInServer shared by the whole class. The server starts once in
 * startServer and stops in stopServer. Before each test, point() directs the app to the server and
 * selects CN as the holiday region, so the tests depend on that preference and on the server's
 * fixed answers. Several tests set server_base_url in lorrarex_prefs to an unreachable address to
 * drive the failure paths, and later steps then see that address.
 */
package com.lorrarex.alarm.util

import android.content.Context
import com.lorrarex.alarm.ui.ScreensTestSupport
import com.lorrarex.alarm.ui.StandInServer
import java.util.Calendar
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.AboutActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import unnamed.AppPrefs
import unnamed.FetchStatus
import unnamed.SubscriptionState

@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {
    companion object {
        /**
         * It is lateinit in the companion, so one server serves every test of the class.
         * startServer sets it before any test runs.
         */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun startServer() { server = StandInServer() }

        @AfterClass @JvmStatic fun stopServer() { server.close() }
    }

    private lateinit var context: Context
    /** 2026-01-01 is a Thursday: bridge Friday 01-02 off, Saturday 01-03 worked. */
    private val nextYear = 2026

    @Before
    fun point() {
        context = ScreensTestSupport.app()
        server.pointApp(context)
        // commit writes synchronously, so the region is stored before fetchYear reads it.
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("holiday_region", "CN").commit()
    }

    @Test
    fun holidayFetchStoresTheYearAndAnswersDayTypes() {
        // On SUCCESS the year is stored, and the day-type reads below answer from that stored
        // data.
        assertEquals(FetchStatus.SUCCESS, HolidayManager.fetchYear(context, "CN", nextYear))
        assertTrue(HolidayManager.hasYear(context, nextYear))
        // Month and day are passed as plain numbers counted from 1, unlike java.util.Calendar
        // months.
        assertEquals(HolidayManager.DayType.HOLIDAY, HolidayManager.getDayType(context, nextYear, 10, 1))
        assertFalse(HolidayManager.isWorkday(context, nextYear, 5, 1))
        assertEquals("劳动节", HolidayManager.getFestivalsForYear(context, nextYear)!!["05-01"])
        // A Thursday holiday gives a bridge Friday off and an adjusted working Saturday.
        assertEquals(HolidayManager.DayType.HOLIDAY, HolidayManager.getDayType(context, nextYear, 1, 2))
        assertEquals(HolidayManager.DayType.WORKDAY, HolidayManager.getDayType(context, nextYear, 1, 3))
        assertTrue(HolidayManager.isWorkday(context, nextYear, 1, 3))
    }

    @Test
    fun holidayFetchErrorsLeaveStateAsTheCodeSays() {
        assertEquals(FetchStatus.SUCCESS, HolidayManager.fetchYear(context, "CN", nextYear))
        // Not published yet: the year is cleared.
        assertEquals(FetchStatus.NO_DATA, HolidayManager.fetchYear(context, "CN", Calendar.getInstance().get(Calendar.YEAR) + 5))
        // Another region than the selected one: stale request, nothing changes.
        assertEquals(FetchStatus.FAILED, HolidayManager.fetchYear(context, "US", nextYear))
        assertTrue(HolidayManager.hasYear(context, nextYear))
        // Unknown region: NOT_FOUND and the year is dropped.
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("holiday_region", "XX").commit()
        // The region preference is switched to XX first, so this request matches the selected
        // region and is not treated as stale.
        assertEquals(FetchStatus.NOT_FOUND, HolidayManager.fetchYear(context, "XX", nextYear))
        assertFalse(HolidayManager.hasYear(context, nextYear))
        // Unreachable server: FAILED, stored data untouched.
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("holiday_region", "CN").commit()
        // The year is fetched again so it is stored before the failure check. Its status is not
        // asserted.
        HolidayManager.fetchYear(context, "CN", nextYear)
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("server_base_url", "http://127.0.0.1:9").commit()
        assertEquals(FetchStatus.FAILED, HolidayManager.fetchYear(context, "CN", nextYear))
        assertTrue(HolidayManager.hasYear(context, nextYear))
    }

    /**
     * Depth-first search for the first TextView with exactly this text. It returns null when none
     * matches, so callers can assert on it or use !!.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aboutShowsTheVersionAndTheUpdateCheckAnswer() {
        val a = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // This only requires that the shown version contains 1.0, not that it matches an exact
        // string.
        assertTrue(a.findViewById<TextView>(R.id.aboutVersion)!!.text.contains("1.0"))
        a.findViewById<Button>(R.id.aboutCheckUpdate)!!.performClick()
        ScreensTestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val decor = dialog.window!!.decorView
        assertTrue(findText(decor, context.getString(R.string.update_available_title)) != null)
        // The stand-in answers one version above the installed code (1): skipping stores 2 and hides it.
        findText(decor, context.getString(R.string.update_skip_version))!!.performClick()
        assertEquals(2, context.getSharedPreferences("lorrarex_prefs", 0).getInt("skipped_version_code", 0))
        // With version 2 skipped, the same server answer is now reported as no update found
        // instead of a dialog.
        a.findViewById<Button>(R.id.aboutCheckUpdate)!!.performClick()
        val status = a.findViewById<TextView>(R.id.aboutStatus)!!
        ScreensTestSupport.waitFor { status.text.toString() == context.getString(R.string.update_not_found) }

        // A later check against the unreachable address reports failure in the same status line.
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("server_base_url", "http://127.0.0.1:9").commit()
        a.findViewById<Button>(R.id.aboutCheckUpdate)!!.performClick()
        ScreensTestSupport.waitFor { status.text.toString() == context.getString(R.string.update_check_failed) }
    }

    @Test
    fun licenceStatusIsStoredInvalidAndMemberFeaturesStayLocked() {
        // A well-formed sync code and an ACTIVE status are stored first, so the test shows
        // verification overwriting the stored status with the server's INVALID answer.
        AppPrefs.setSyncCode(context, "AB12CD34EF")
        AppPrefs.setMemberStatus(context, SubscriptionState.ACTIVE)
        assertEquals(SubscriptionState.INVALID, AppPrefs.verifyLicenseStatus(context))
        assertEquals(SubscriptionState.INVALID, AppPrefs.getMemberStatus(context))
        assertFalse(AppPrefs.isPremiumAllowedNow(context))
        assertFalse(AppPrefs.isPremiumActive(context))
        // Unreachable server: the stored status stays.
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("server_base_url", "http://127.0.0.1:9").commit()
        assertEquals(SubscriptionState.INVALID, AppPrefs.verifyLicenseStatus(context))
        assertFalse(AppPrefs.isPremiumAllowedNow(context))
    }

    @Test
    fun weatherTextAppearsForTheLocation() {
        context.getSharedPreferences("startup_consent", 0).edit().putBoolean("privacy_accepted", true).putBoolean("location_handled", true).commit()
        org.robolectric.Shadows.shadowOf(ScreensTestSupport.app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The simulated network fix supplies the coordinates that the weather request is made for.
        val fix = android.location.Location(android.location.LocationManager.NETWORK_PROVIDER).apply { latitude = 48.1; longitude = 11.6 }
        org.robolectric.Shadows.shadowOf(context.getSystemService(android.location.LocationManager::class.java))
            .simulateLocation(fix)
        // The stand-in's sky for (48.1, 11.6) is rain.
        assertEquals("🌧️", kotlinx.coroutines.runBlocking { unnamed.WeatherRepository.fetchWeatherText(context) })
    }
}
