/*
 * Drives an hourly chime as a self-rescheduling exact alarm. Each firing plays the chime when the
 * current hour is inside the configured window, then arms the next firing at the top of the
 * following hour. A disabled setting is acted on at the next firing, which cancels the alarm and
 * does not reschedule. The cancel and the reschedule both use request code 9001 with the same
 * explicit intent, so they address the same PendingIntent.
 */
package com.lorrarex.alarm.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.Calendar;

import unnamed.AppPrefs;
import unnamed.ChimePlayer;
import unnamed.ExactAlarmHelper;

public final class HourlyChimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // 检查报时开关
        if (!AppPrefs.isHourlyChimeEnabled(context)) {
            // 已关闭，取消 alarm
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pi = PendingIntent.getBroadcast(
                    context, 9001,
                    new Intent(context, HourlyChimeReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.cancel(pi);
            return;
        }

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);

        // 检查时段限制
        int start = AppPrefs.getHourlyChimeStart(context);
        int end = AppPrefs.getHourlyChimeEnd(context);
        // Both bounds are inclusive and the window does not wrap past midnight. For example, with
        // start 8 and end 22 the chime plays at 8:00 through 22:00, while a start greater than end
        // matches no hour.
        if (hour >= start && hour <= end) {
            ChimePlayer.playChime(
                    AppPrefs.getHourlyChimeTone(context),
                    AppPrefs.getHourlyChimeVolume(context),
                    context);
        }

        // 调度下一小时
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 9001,
                new Intent(context, HourlyChimeReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar nextHour = Calendar.getInstance();
        // Adding an hour before zeroing the minutes, seconds and milliseconds lands on the next
        // whole hour. For example, 14:59:58 gives 15:00:00, and a firing at 23:xx rolls over to
        // midnight of the next day.
        nextHour.add(Calendar.HOUR_OF_DAY, 1);
        nextHour.set(Calendar.MINUTE, 0);
        nextHour.set(Calendar.SECOND, 0);
        nextHour.set(Calendar.MILLISECOND, 0);

        if (!ExactAlarmHelper.setExactAlarm(context,
                nextHour.getTimeInMillis(), null, pendingIntent, "hourly chime")) {
            android.util.Log.w("HourlyChimeReceiver", "Unable to schedule next hourly chime");
        }
    }
}
