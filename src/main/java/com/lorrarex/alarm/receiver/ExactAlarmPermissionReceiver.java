/*
 * Records whether exact alarms may be scheduled when the system reports a change to that
 * permission, storing the result as exact_alarm_granted in lorrarex_prefs. A grant also enqueues a
 * reconcile with the reason exact_permission_granted. A revocation is only logged. All work is
 * limited to API 31 and 32.
 */
package com.lorrarex.alarm.receiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import unnamed.ReconcileScheduler;

public final class ExactAlarmPermissionReceiver extends BroadcastReceiver {
    private static final String TAG = "ExactAlarmPermReceiver";

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // 仅在 API 31–32 处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        if (!AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }

        boolean granted;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            granted = true;
        } else {
            // Any error from the system query counts as not granted, so a failing query stores
            // false and never enqueues a reconcile.
            try {
                granted = context.getSystemService(AlarmManager.class).canScheduleExactAlarms();
            } catch (Throwable e) {
                granted = false;
            }
        }
        Log.d(TAG, "Exact alarm permission changed: granted=" + granted);

        // apply queues the write asynchronously, so the flag is updated without blocking the
        // broadcast before the reconcile is enqueued.
        context.getSharedPreferences("lorrarex_prefs", 0).edit()
                .putBoolean("exact_alarm_granted", granted).apply();

        if (granted) {
            // 权限恢复 → 触发调谐
            try {
                ReconcileScheduler.enqueue(context, "exact_permission_granted");
            } catch (Exception e) {
                Log.e(TAG, "Failed to enqueue reconcile after permission grant", e);
            }
        } else {
            // 权限被撤销 → 仅记录日志
            Log.w(TAG, "Exact alarm permission revoked — exact alarm registrations cancelled");
        }
    }
}
