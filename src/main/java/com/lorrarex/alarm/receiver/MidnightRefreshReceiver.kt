/*
 * Rebuilds the status notification from every stored alarm when the broadcast arrives. goAsync
 * keeps the receiver alive while the database read runs on the application's coroutine scope. The
 * finally block calls finish whether or not the refresh throws.
 */
package com.lorrarex.alarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorrarex.alarm.LorraRexApp
import kotlinx.coroutines.launch
import unnamed.StatusNotificationHelper

class MidnightRefreshReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appContext = context.applicationContext
        val pendingResult = goAsync()

        (appContext.applicationContext as LorraRexApp).scope.launch {
            try {
                val db = (appContext.applicationContext as LorraRexApp).database
                val alarms = db.alarmDao().getAllAlarmsSync()
                StatusNotificationHelper.refreshStatusNotification(context, alarms)
            } finally {
                pendingResult.finish()
            }
        }
    }
}
