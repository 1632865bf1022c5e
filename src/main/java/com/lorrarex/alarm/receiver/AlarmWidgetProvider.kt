package com.lorrarex.alarm.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.widget.RemoteViews
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import unnamed.AlarmScheduler
import unnamed.AppPrefs

/**
 * Home-screen widget showing the next enabled alarm; the six providers differ only in [theme]
 * (the *_COMPACT themes use the 1x1 layout). A tap opens the app.
 */
abstract class AlarmWidgetProvider : AppWidgetProvider() {
    abstract val theme: WidgetTheme

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val next = runBlocking(Dispatchers.IO) { nextAlarm(context) }
        val views = buildViews(context, next)
        for (id in appWidgetIds) appWidgetManager.updateAppWidget(id, views)
    }

    private fun buildViews(context: Context, next: Pair<AlarmEntity, Long>?): RemoteViews {
        val t = theme
        val compact = t == WidgetTheme.BLUE_COMPACT || t == WidgetTheme.DARK_COMPACT || t == WidgetTheme.WARM_COMPACT
        val views = RemoteViews(context.packageName, if (compact) R.layout.widget_alarm_1x1 else R.layout.widget_alarm)
        views.setInt(R.id.widget_root, "setBackgroundResource", t.bgDrawableRes)
        views.setTextColor(R.id.widget_time, t.timeColor)
        views.setTextColor(R.id.widget_label, t.labelColor)
        if (next == null) {
            views.setTextViewText(R.id.widget_time, "--:--")
            views.setTextViewText(R.id.widget_label, context.getString(R.string.widget_no_alarm))
        } else {
            val (alarm, at) = next
            views.setTextViewText(R.id.widget_time, AppPrefs.formatTimeMillis(context, at))
            views.setTextViewText(R.id.widget_label, alarm.label.ifBlank { context.getString(R.string.widget_default_label) })
        }
        if (!compact) {
            views.setTextColor(R.id.widget_secondary, t.secondaryColor)
            views.setInt(R.id.widget_divider, "setBackgroundColor", t.dividerColor)
            val date = next?.let {
                val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMd")
                DateFormat.format(pattern, it.second).toString()
            } ?: ""
            views.setTextViewText(R.id.widget_secondary, date)
        }
        val open = Intent().setClassName(context, "com.lorrarex.alarm.ui.MainActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        views.setOnClickPendingIntent(
            R.id.widget_root,
            PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        return views
    }

    companion object {
        private val PROVIDERS = listOf(
            AlarmWidgetBlueProvider::class.java, AlarmWidgetDarkProvider::class.java, AlarmWidgetWarmProvider::class.java,
            AlarmWidgetOneByOneProvider::class.java, AlarmWidgetOneByOneDarkProvider::class.java,
            AlarmWidgetOneByOneWarmProvider::class.java
        )

        /** The enabled alarm that fires first from now, with its firing time. */
        suspend fun nextAlarm(context: Context): Pair<AlarmEntity, Long>? {
            val alarms = AlarmDatabase.getDatabase(context.applicationContext).alarmDao().getEnabledAlarms()
            return alarms.map { it to AlarmScheduler.nextSkipAwareFiring(it, context) }
                .filter { it.second > 0 }
                .minByOrNull { it.second }
        }

        /** Asks every placed widget of the six providers to redraw. */
        @JvmStatic
        fun sendUpdateBroadcast(context: Context) {
            val manager = AppWidgetManager.getInstance(context) ?: return
            for (cls in PROVIDERS) {
                val ids = manager.getAppWidgetIds(ComponentName(context, cls))
                if (ids.isEmpty()) continue
                context.sendBroadcast(
                    Intent(context, cls).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                )
            }
        }
    }
}
