package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.lorrarex.alarm.R;
import com.lorrarex.alarm.util.LicenseStatusChecker;
import com.lorrarex.alarm.util.SyncVersion;
import com.lorrarex.alarm.util.SyncVersionsPayload;
import com.lorrarex.alarm.util.UpdateInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

// The licence-status, update-check and backup-versions requests (NetworkSyncCoroutine tags 5, 8
// and 1; the backup upload and restore beside them stand in SyncBackup.kt), callable
// from any thread but the main one.
public final class ServerRequests {
    private ServerRequests() {
    }

    /** Asks the licence server for the sync code's status and stores what it answers. */
    public static SubscriptionState fetchLicenseStatus(Context context) {
        String savedSyncCode = AppPrefs.getSyncCode(context);
        SubscriptionState memberStatus = SubscriptionState.INVALID;
        // With no stored or a blank code, INVALID is recorded, expiry cleared, premium
        // denied and the check time stamped, all without a network call.
        if (savedSyncCode == null || StringsKt.isBlank(savedSyncCode)) {
            AppPrefs.setMemberStatus(context, memberStatus);
            AppPrefs.setMemberExpiresAt(context, null);
            AppPrefs.setPremiumFeaturesAllowed(context, false);
            AppPrefs.setLicenseVerifiedAt(context, System.currentTimeMillis());
            return memberStatus;
        }
        try {
            URLConnection urlConn = new URL(AppUtils.serverUrl(context, "https://www.lorrarex.com/license/status")).openConnection();
            Objects.requireNonNull(urlConn, "null cannot be cast to non-null type java.net.HttpURLConnection");
            HttpURLConnection conn = (HttpURLConnection) urlConn;

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Chinese locales ask for zh-CN and every other locale for en-US.
            conn.setRequestProperty("Accept-Language", "zh".equals(Locale.getDefault().getLanguage()) ? "zh-CN,zh;q=0.9" : "en-US,en;q=0.9");
            conn.setRequestProperty("X-Sync-Code", savedSyncCode);
            AppInfoHelper.addVersionHeaders(context, conn);
            try {
                String responseBody = "";
                // Non-2xx replies are parsed too, because the error body may carry a
                // status. That body is limited to 16384 bytes (16 KiB). With no error
                // stream the body stays empty.
                int i2 = conn.getResponseCode();
                if (200 <= i2 && i2 < 300) {
                    InputStream inputStream = conn.getInputStream();
                    // Success bodies are limited to 1048576 bytes (1 MiB).
                    responseBody = AppUtils.readLimited(conn, inputStream, 1048576);
                } else {
                    InputStream errorStream = conn.getErrorStream();
                    String errorBody = null;
                    if (errorStream != null) {
                        errorBody = AppUtils.readLimited(conn, errorStream, 16384);
                    }
                    if (errorBody != null) {
                        responseBody = errorBody;
                    }
                }
                LicenseStatusChecker.StatusResponse response = new Gson().fromJson(responseBody, LicenseStatusChecker.StatusResponse.class);
                String resp = response != null ? response.getStatus() : null;
                SubscriptionState statusFromRgb2;
                if (resp != null) {
                    // The hash only narrows the match and equals decides, so a different
                    // string with the same hash still becomes UNKNOWN. Any other or
                    // missing status is UNKNOWN as well.
                    int hashCode = resp.hashCode();
                    if (hashCode == -1422950650) {
                        if (resp.equals("active")) {
                            statusFromRgb2 = SubscriptionState.ACTIVE;
                        } else {
                            statusFromRgb2 = SubscriptionState.UNKNOWN;
                        }
                    } else if (hashCode == -1309235419) {
                        if (resp.equals("expired")) {
                            statusFromRgb2 = SubscriptionState.EXPIRED;
                        } else {
                            statusFromRgb2 = SubscriptionState.UNKNOWN;
                        }
                    } else if (hashCode == 1959784951) {
                        if (resp.equals("invalid")) {
                            statusFromRgb2 = memberStatus;
                        } else {
                            statusFromRgb2 = SubscriptionState.UNKNOWN;
                        }
                    } else {
                        statusFromRgb2 = SubscriptionState.UNKNOWN;
                    }
                } else {
                    statusFromRgb2 = SubscriptionState.UNKNOWN;
                }
                // Expiry is taken from whatever response parsed, even for a non-2xx reply.
                // parseTimestamp receives null when nothing parsed.
                Long expiresAt = AppInfoHelper.parseTimestamp(response != null ? response.getExpiresAt() : null);
                Boolean premiumAllowed = null;
                LicenseStatusChecker.FeatureFlags features;
                if (response == null || (features = response.getFeatures()) == null
                        || (premiumAllowed = features.getPremiumFeaturesAllowed()) == null) {
                    // Fall back to the history auto-delete flag, then to the license status
                    if (response != null) {
                        LicenseStatusChecker.FeatureFlags features1 = response.getFeatures();
                        if (features1 != null) {
                            premiumAllowed = features1.getHistoryAutoDelete();
                        }
                    }
                    if (premiumAllowed == null) {
                        premiumAllowed = statusFromRgb2 == SubscriptionState.ACTIVE;
                    }
                }
                // All four preferences are written together once a request completes, so
                // the verified-at time is refreshed even when the status is UNKNOWN.
                AppPrefs.setMemberStatus(context, statusFromRgb2);
                AppPrefs.setMemberExpiresAt(context, expiresAt);
                AppPrefs.setPremiumFeaturesAllowed(context, premiumAllowed);
                AppPrefs.setLicenseVerifiedAt(context, System.currentTimeMillis());
                return statusFromRgb2;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Keep the last stored status when the check fails
            return AppPrefs.getMemberStatus(context);
        }
    }

    /** The update server's newest version, or null when the check fails. */
    public static UpdateInfo fetchUpdateInfo(Context context) {
        // Declared outside the try so the finally can disconnect. It stays null if
        // building the URL or opening the connection throws.
        HttpURLConnection conn = null;
        try {
            URLConnection urlConn = new URL(AppUtils.serverUrl(context, "https://www.lorrarex.com/update?platform=android")).openConnection();
            Objects.requireNonNull(urlConn, "null cannot be cast to non-null type java.net.HttpURLConnection");
            conn = (HttpURLConnection) urlConn;

            // 10 s connect and read timeouts, shorter than the 15 s used by the sync and
            // license requests.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Cache-Control", "no-cache, no-store");
            conn.setRequestProperty("Pragma", "no-cache");
            Context context2 = context;
            Object packageInfo;
            // A lookup failure is wrapped in Failure and then treated as missing package
            // info.
            try {
                packageInfo = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0);
            } catch (Throwable th) {
                packageInfo = null;
            }
            PackageInfo packageInfo1 = (PackageInfo) packageInfo;
            // On API 28 and later the long version code is narrowed to int, keeping only
            // its low 32 bits. Older releases read the int field. Without package info the
            // code sent is 0 and the name is empty.
            int versionCode = Build.VERSION.SDK_INT >= 28 ? (int) (packageInfo1 != null ? packageInfo1.getLongVersionCode() : 0L) : packageInfo1 != null ? packageInfo1.versionCode : 0;
            conn.setRequestProperty("X-Client-Platform", "android");
            conn.setRequestProperty("X-Client-VersionCode", String.valueOf(versionCode));
            String versionName = packageInfo1 != null ? packageInfo1.versionName : null;
            conn.setRequestProperty("X-Client-VersionName", versionName == null ? "" : versionName);
            conn.setRequestProperty("X-Client-Installer-Package", AlarmRecoveryUtils.installerPackageName(context2));
            AppPrefs.addInstallHeaders(context2, conn);
            conn.connect();
            // Only exactly 200 counts here, unlike the 200 to 299 range used by the other
            // requests. Any other status returns null.
            if (conn.getResponseCode() == 200) {
                InputStream input = conn.getInputStream();
                // Limited to 1048576 bytes (1 MiB).
                String response3 = AppUtils.readLimited(conn, input, 1048576);
                Object parsedInfo = new Gson().fromJson(response3, UpdateInfo.class);
                UpdateInfo info = (UpdateInfo) parsedInfo;
                String expireAt = info.getClientExpireAt();
                // A missing expiry is stored as an empty string, so an absent value
                // overwrites any earlier one instead of keeping it.
                context2.getSharedPreferences("app_expiration", 0).edit()
                        .putString("remote_expire_at", expireAt != null ? expireAt : "")
                        .apply();
                return info;
            }
        } catch (Exception e2) {
            // Failures are only logged; the caller gets null, just as for a non-200 reply.
            Log.e("UpdateChecker", "fetchUpdateInfo failed", e2);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /** The backups the server keeps for the sync code str, sent as X-Sync-Code (NetworkSyncCoroutine tag 1). */
    public static ResultBase fetchSyncVersions(Context context, String str) {
        try {
            URLConnection openConnection = new URL(AppUtils.serverUrl(context, "https://www.lorrarex.com/versions")).openConnection();
            Objects.requireNonNull(openConnection, "null cannot be cast to non-null type java.net.HttpURLConnection");
            HttpURLConnection conn = (HttpURLConnection) openConnection;
            conn.setRequestMethod("GET");
            // 15000 ms is 15 s, applied separately to connecting and to each read. A
            // timeout arrives as an exception handled by the outer catch.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept-Language", AlarmSyncHelper.acceptLanguage());
            conn.setRequestProperty("X-Sync-Code", str);
            AlarmSyncHelper.addClientHeaders(conn);
            try {
                int code = conn.getResponseCode();
                if (200 <= code && code < 300) {
                    InputStream responseStream = conn.getInputStream();
                    // The body is read with a limit of 2097152 bytes (2 × 1024 × 1024, 2
                    // MiB).
                    String readUtf8Limited = AppUtils.readLimited(conn, responseStream, 2097152);
                    Object obj2 = AlarmSyncHelper.gson.fromJson(readUtf8Limited, SyncVersionsPayload.class);
                    SyncVersionsPayload syncVersionsPayload = (SyncVersionsPayload) obj2;
                    // A body that parses to null becomes a format error rather than an
                    // empty version list.
                    if (syncVersionsPayload == null) {
                        String status = context.getString(R.string.sync_error_response_format);
                        return new ErrorMessage(status);
                    }
                    List<SyncVersion> list = syncVersionsPayload.getVersions();
                    return new VersionList(list);
                }
                // Any status outside 200 to 299 becomes an ErrorMessage from the error
                // helper, and no JSON is parsed.
                String msg = AlarmSyncHelper.readErrorMessage(conn, code);
                return new ErrorMessage(msg);
            } finally {
                // Runs on every path, including the returns above, before the outer catch
                // sees any exception.
                conn.disconnect();
            }
        } catch (Exception e) {
            // Exceptions from connecting, reading or parsing all become an ErrorMessage. A
            // null message falls back to the generic unknown-error string.
            String msg = e.getMessage();
            if (msg == null) {
                msg = context.getString(R.string.sync_error_unknown);
            }
            return new ErrorMessage(msg);
        }
    }
}
