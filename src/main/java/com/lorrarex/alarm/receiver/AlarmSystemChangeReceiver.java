/*
 * Turns the three system clock broadcasts (time set, date changed and time zone changed) into one
 * reconcile request, tagged with a reason string for that action. A missing or different action
 * returns before anything is logged or queued. Scheduling errors are caught and logged, so they
 * never propagate out of the receiver.
 */
package com.lorrarex.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import unnamed.ReconcileScheduler;

/**
 * 监听系统时间、日期、时区修改，触发一次统一时间调谐。
 */
public final class AlarmSystemChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmSystemReceiver";

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        String reason;
        // Each handled action maps to its own reason label, which is passed to the scheduler and
        // included in both log lines.
        switch (action) {
            case Intent.ACTION_TIME_CHANGED:
                reason = "system_time_changed";
                break;
            case Intent.ACTION_DATE_CHANGED:
                reason = "system_date_changed";
                break;
            case Intent.ACTION_TIMEZONE_CHANGED:
                reason = "system_timezone_changed";
                break;
            default:
                return;
        }

        Log.d(TAG, "System clock changed, enqueueing reconcile: reason=" + reason);
        try {
            ReconcileScheduler.enqueue(context, reason);
        } catch (Exception e) {
            Log.e(TAG, "Unable to enqueue system clock reconcile: reason=" + reason, e);
        }
    }
}
