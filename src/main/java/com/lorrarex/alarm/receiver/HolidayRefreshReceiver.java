package com.lorrarex.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorrarex.alarm.util.HolidayFetchWorker;

import java.util.LinkedHashSet;

import unnamed.Constraints;
import unnamed.NetworkType;
import unnamed.OneTimeWorkRequest;
import unnamed.WorkManagerImpl;
import unnamed.WorkSpec;
import unnamed.fc1;
import unnamed.fv;
import unnamed.ga1;
import unnamed.o91;
import unnamed.y50;

/**
 * 收到指定年份的刷新广播后，在联网时拉取该年的节假日数据。
 */
public final class HolidayRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // A missing or non-positive year is ignored.
        int year = intent.getIntExtra("year", -1);
        if (year <= 0) return;
        Log.d("HolidayRefresh", "收到精确刷新广播，拉取 " + year + " 年数据");
        // The fetch runs only when a network connection is available.
        Constraints constraints = new Constraints(new o91(null), NetworkType.CONNECTED,
                false, false, false, false, -1L, -1L, fv.e1(new LinkedHashSet<>()));
        ga1 builder = new fc1(HolidayFetchWorker.class);
        ((WorkSpec) builder.c).j = constraints;
        y50 dataBuilder = new y50((byte) 0);
        dataBuilder.c(year, "year");
        ((WorkSpec) builder.c).e = dataBuilder.b();
        OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.b();
        // This is not unique work, so every broadcast enqueues another fetch, even for the same
        // year.
        WorkManagerImpl.getInstance(context).enqueue(workRequest);
    }
}
