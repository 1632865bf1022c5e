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
import unnamed.FetchStatus

@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {
    companion object {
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
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("holiday_region", "CN").commit()
    }

    @Test
    fun holidayFetchStoresTheYearAndAnswersDayTypes() {
        assertEquals(FetchStatus.SUCCESS, HolidayManager.fetchYear(context, "CN", nextYear))
        assertTrue(HolidayManager.hasYear(context, nextYear))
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
        assertEquals(FetchStatus.NOT_FOUND, HolidayManager.fetchYear(context, "XX", nextYear))
        assertFalse(HolidayManager.hasYear(context, nextYear))
        // Unreachable server: FAILED, stored data untouched.
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("holiday_region", "CN").commit()
        HolidayManager.fetchYear(context, "CN", nextYear)
        context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("server_base_url", "http://127.0.0.1:9").commit()
        assertEquals(FetchStatus.FAILED, HolidayManager.fetchYear(context, "CN", nextYear))
        assertTrue(HolidayManager.hasYear(context, nextYear))
    }
}
