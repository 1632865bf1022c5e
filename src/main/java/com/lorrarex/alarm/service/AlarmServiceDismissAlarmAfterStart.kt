/*
 * Dismisses the given alarm by delegating straight to dismissAlarm.
 */
package com.lorrarex.alarm.service

internal fun AlarmService.dismissAlarmAfterStart(alarmId: Int) {
    dismissAlarm(alarmId)
}
