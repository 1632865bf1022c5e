/*
 * Saves the wall-clock time of a shutdown or reboot broadcast as last_shutdown_ms in
 * lorrarex_prefs. Every other action is ignored.
 */
package com.lorrarex.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 监听系统关机/重启广播，记录关机时间戳。
 */
public final class ShutdownReceiver extends BroadcastReceiver {
    private static final String TAG = "ShutdownReceiver";

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        if (!Intent.ACTION_SHUTDOWN.equals(intent.getAction())
                && !Intent.ACTION_REBOOT.equals(intent.getAction())) return;

        long now = System.currentTimeMillis();
        // apply queues the disk write asynchronously rather than blocking the broadcast thread
        // during shutdown.
        context.getSharedPreferences("lorrarex_prefs", 0).edit()
                .putLong("last_shutdown_ms", now).apply();
        Log.d(TAG, "Device shutdown/reboot detected, saved timestamp: " + now);
    }
}
