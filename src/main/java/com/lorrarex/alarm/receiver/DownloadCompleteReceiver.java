/*
 * Handles a finished DownloadManager download only when its id matches pending_download_id stored
 * in lorrarex_prefs, then tries to open the package installer on the downloaded APK. The pending
 * record is cleared through AppPrefs before the download status is inspected, so the clearing
 * happens whether the download succeeded or failed. Every failure ends in a long toast rather than
 * an exception: no matching row, unsuccessful status, no file URI, missing install permission, or
 * an activity that cannot be started.
 */
package com.lorrarex.alarm.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrarex.alarm.R;

import unnamed.AppPrefs;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) return;

        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long expectedDownloadId = context.getSharedPreferences("lorrarex_prefs", 0)
                .getLong("pending_download_id", -1L);
        // A missing extra and a missing preference both default to -1. The downloadId < 0 test
        // keeps those two defaults from matching; without it, -1 == -1 would pass the equality
        // check.
        if (downloadId < 0 || downloadId != expectedDownloadId) return;

        AppPrefs.clearPendingDownload(context);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // try-with-resources closes the cursor on each return path, including both early failure
        // returns.
        try (Cursor cursor = downloadManager.query(query)) {
            if (!cursor.moveToFirst()) {
                showMessage(context, R.string.update_download_failed);
                return;
            }

            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                showMessage(context, R.string.update_download_failed);
                return;
            }

            triggerInstall(context, downloadManager.getUriForDownloadedFile(downloadId));
        }
    }

    private void triggerInstall(@NonNull Context context, @Nullable Uri apkUri) {
        if (apkUri == null) {
            showMessage(context, R.string.update_install_failed);
            return;
        }

        // On API 26 and later, the app needs the per-app unknown-sources permission. Without it,
        // the user is sent to that settings screen and this call makes no install attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            showMessage(context, R.string.update_install_permission);
            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            settingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(settingsIntent);
            } catch (Throwable ignored) {
                showMessage(context, R.string.update_install_failed);
            }
            return;
        }

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a receiver context, and the read grant lets
        // the installer open the download URI.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(installIntent);
        } catch (Throwable ignored) {
            showMessage(context, R.string.update_install_failed);
        }
    }

    private void showMessage(@NonNull Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
    }
}
