/*
 * Reacts to boot and app-update broadcasts by enqueueing a one-time BootRescheduleWorker through
 * WorkManager. Boot completion and the two vendor quick-boot actions pass reschedule_only=false
 * under the unique name boot_reschedule. Package replacement passes true under
 * pkg_replaced_reschedule. Any other action falls through the switch and nothing is queued.
 */
package com.lorrarex.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

/**
 * 开机启动重新注册闹钟广播接收器
 */
public final class BootReceiver extends BroadcastReceiver {
    private static final String TAG = "BootReceiver";

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        String action = intent.getAction();
        if (action == null) return;

        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            case "android.intent.action.QUICKBOOT_POWERON":
            case "com.htc.intent.action.QUICKBOOT_POWERON":
                Log.d(TAG, "Boot completed, enqueueing reschedule job");
                enqueueReschedule(context, "boot_reschedule", false);
                break;
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                Log.d(TAG, "App updated (MY_PACKAGE_REPLACED), enqueueing reschedule-only job");
                enqueueReschedule(context, "pkg_replaced_reschedule", true);
                break;
        }
    }

    /**
     * The tag doubles as the unique work name. With KEEP, a second broadcast arriving while work
     * of that name is still pending or running is dropped instead of replacing it.
     */
    private void enqueueReschedule(@NonNull Context context, @NonNull String tag, boolean rescheduleOnly) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BootRescheduleWorker.class);
        Data.Builder dataBuilder = new Data.Builder();
        // This flag is the only input handed to the worker, and it is what distinguishes the two
        // callers.
        dataBuilder.putBoolean("reschedule_only", rescheduleOnly);
        builder.setInputData(dataBuilder.build());

        // 加急执行，配额不足时按普通任务运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }

        OneTimeWorkRequest request = builder.build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, request);
    }
}
