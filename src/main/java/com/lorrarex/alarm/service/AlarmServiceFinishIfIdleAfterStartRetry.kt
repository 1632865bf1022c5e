/*
 * Retry variant that runs finishIfIdle only while the service is not destroyed.
 */
package com.lorrarex.alarm.service

internal fun AlarmService.finishIfIdleAfterStartRetry() {
    if (!destroyed) finishIfIdle()
}
