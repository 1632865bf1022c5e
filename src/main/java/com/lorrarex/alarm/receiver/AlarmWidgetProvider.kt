package com.lorrarex.alarm.receiver

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** Base of the six home-screen widget providers. */
abstract class AlarmWidgetProvider : AppWidgetProvider() {
    companion object {
        private val PROVIDERS = listOf(
            "AlarmWidgetBlueProvider", "AlarmWidgetDarkProvider", "AlarmWidgetWarmProvider",
            "AlarmWidgetOneByOneProvider", "AlarmWidgetOneByOneDarkProvider", "AlarmWidgetOneByOneWarmProvider",
        )

        /** Asks every placed widget to redraw (after an alarm was scheduled or the date changed). */
        @JvmStatic
        fun sendUpdateBroadcast(context: Context) {
            val manager = AppWidgetManager.getInstance(context) ?: return
            for (name in PROVIDERS) {
                val component = ComponentName(context.packageName, "com.lorrarex.alarm.receiver.$name")
                val ids = manager.getAppWidgetIds(component)
                if (ids.isEmpty()) continue
                context.sendBroadcast(
                    Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids),
                )
            }
        }
    }
}
