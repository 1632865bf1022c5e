/*
 * Stores one year of holiday rules through HolidayManager before each test. It then checks which
 * firing time AlarmScheduler.nextFiringSkippingRest picks from a given moment. at() builds
 * local-time milliseconds, so expected and actual times compare exactly.
 */
package com.lorrarex.alarm.util

import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.ui.ScreensTestSupport
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AlarmScheduler

/** The scheduler's holiday rules over a stored year: 2026-01-01 (Thu) and 01-02 off, Saturday 01-03 worked. */
@RunWith(RobolectricTestRunner::class)
class HolidayRulesTest {
    private val app = ScreensTestSupport.app()

    @Before
    fun store() {
        // In this map true marks a day off and false a worked day. The Saturday entry is what
        // makes a WEEKDAYS alarm ring on a weekend.
        HolidayManager.saveHolidays(app, 2026, mapOf("01-01" to true, "01-02" to true, "01-03" to false), "CN", mapOf("01-01" to "元旦"), emptyMap())
    }

    /**
     * clear() zeroes seconds and milliseconds, and m - 1 turns the month into Calendar's 0-based
     * month.
     */
    private fun at(y: Int, m: Int, d: Int, h: Int) = Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, 0) }.timeInMillis

    @Test
    fun skipHolidayAlarmSkipsTheHolidayAndWeekdayAlarmRingsOnTheAdjustedWorkday() {
        val thursdays = AlarmEntity(hour = 7, minute = 0, repeatType = RepeatType.CUSTOM_WEEK, repeatDays = "4", skipHoliday = true)
        // Starting after 7:00 on the day before, the next Thursday is the holiday itself. A
        // skipping alarm moves on a week, while a non-skipping one rings on the holiday.
        assertEquals(at(2026, 1, 8, 7), AlarmScheduler.nextFiringSkippingRest(at(2025, 12, 31, 8), app, thursdays))
        assertEquals(at(2026, 1, 1, 7), AlarmScheduler.nextFiringSkippingRest(at(2025, 12, 31, 8), app, thursdays.copy(skipHoliday = false)))

        val workdays = AlarmEntity(hour = 7, minute = 0, repeatType = RepeatType.WEEKDAYS)
        assertEquals(at(2026, 1, 3, 7), AlarmScheduler.nextFiringSkippingRest(at(2025, 12, 31, 8), app, workdays))
        assertEquals(at(2026, 1, 5, 7), AlarmScheduler.nextFiringSkippingRest(at(2026, 1, 3, 8), app, workdays))
    }
}
