/*
 * Turns a broadcast carrying a year extra into a one-time HolidayFetchWorker job. WorkManager
 * holds the job until a network connection is available, and the year is the worker's only input.
 */
package com.lorrarex.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorrarex.alarm.util.HolidayFetchWorker;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * 收到指定年份的刷新广播后，在联网时拉取该年的节假日数据。
 */
public final class HolidayRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        int year = intent.getIntExtra("year", -1);
        // A missing extra reads as -1, so absent, zero and negative years are all dropped before
        // any work is queued.
        if (year <= 0) return;
        Log.d("HolidayRefresh", "收到精确刷新广播，拉取 " + year + " 年数据");
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(HolidayFetchWorker.class);
        builder.setConstraints(constraints);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putInt("year", year);
        builder.setInputData(dataBuilder.build());
        OneTimeWorkRequest workRequest = builder.build();
        // This is a plain enqueue rather than unique work, so repeated broadcasts for the same
        // year each queue a separate job.
        WorkManager.getInstance(context).enqueue(workRequest);
    }
}
