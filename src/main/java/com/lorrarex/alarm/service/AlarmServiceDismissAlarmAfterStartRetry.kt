/*
 * Retry path that dismisses the alarm by calling dismissAlarm directly.
 */
package com.lorrarex.alarm.service

internal fun AlarmService.dismissAlarmAfterStartRetry(alarmId: Int) {
    dismissAlarm(alarmId)
}
