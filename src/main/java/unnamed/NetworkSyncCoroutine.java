/*
 * One SuspendLambda class whose tag selects the body: refreshing the alarm history menu (0),
 * fetching the versions list for a sync code (1), checking and storing license status (5), showing
 * the expired dialog (6), closing the rest schedule editor (7), and for any other tag fetching
 * update information. create copies tag and target into a fresh instance, invoke runs that copy,
 * and run executes this instance directly. No body suspends, so each runs to completion on the
 * calling thread, network calls included, and callers choose the thread or dispatcher. Network
 * outcomes come back as plain values rather than exceptions.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.RestScheduleActivity;
import com.google.gson.Gson;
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

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class NetworkSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects both the body in invokeSuspend and the kind of copy made by create.
     */
    public final byte tag;
    /**
     * The body's target: an activity, a sync code, a Context or, for the default tag, whatever
     * object create received.
     */
    public Object assignedValue;

    public NetworkSyncCoroutine(Object manager, Continuation continuation, byte tag) {
        super(2, continuation);
        this.tag = tag;
        assignedValue = manager;
    }

    public NetworkSyncCoroutine(Object manager, byte tag) {
        this(manager, null, tag);
    }

    /**
     * Builds a default-tag instance (tag 8) for the update check; create stores the coroutine
     * scope in assignedValue afterwards.
     */
    public NetworkSyncCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
        this.tag = 8;
    }

    /** Runs the tag's body on the calling thread and returns what it returns. */
    public Object run() {
        // Bypasses create, so the body uses this instance's own assignedValue.
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each known tag gets a new instance carrying the same target cast to its expected type;
        // any other tag gets a tag-8 instance whose target is the object passed in, normally the
        // coroutine scope.
        Object target = assignedValue;
        switch (tag) {
            case 0:
                return new NetworkSyncCoroutine((AlarmHistoryActivity) target, continuation, (byte) 0);
            case 1:
                return new NetworkSyncCoroutine((String) target, continuation, (byte) 1);
            case 5:
                return new NetworkSyncCoroutine((Context) target, continuation, (byte) 5);
            case 6:
                return new NetworkSyncCoroutine((MainActivity) target, continuation, (byte) 6);
            case 7:
                return new NetworkSyncCoroutine((RestScheduleActivity) target, continuation, (byte) 7);
            default:
                NetworkSyncCoroutine networkSyncCoroutine = new NetworkSyncCoroutine(2, continuation);
                networkSyncCoroutine.assignedValue = object;
                return networkSyncCoroutine;
        }
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Tags 0, 6 and 7 discard the body's result and return Unit; the others return what
        // invokeSuspend produced.
        switch (tag) {
            case 0:
                NetworkSyncCoroutine coroutine = (NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 1:
                return ((NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 6:
                NetworkSyncCoroutine coroutine5 = (NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit5 = Unit.INSTANCE;
                coroutine5.invokeSuspend(unit5);
                return unit5;
            case 7:
                NetworkSyncCoroutine coroutine6 = (NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit6 = Unit.INSTANCE;
                coroutine6.invokeSuspend(unit6);
                return unit6;
            default:
                return ((NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object resource = assignedValue;
        switch (tag) {
            case 0:
                // throwOnFailure rethrows only if the value passed in is a failed Result; with
                // Unit, as run and invoke pass, nothing happens.
                ResultKt.throwOnFailure(object);
                ((AlarmHistoryActivity) resource).invalidateOptionsMenu();
                break;
            case 1:
                ResultKt.throwOnFailure(object);
                try {
                    // GET of the versions list, authenticated by the sync code in X-Sync-Code,
                    // with 15-second connect and read timeouts; the address goes through
                    // AppUtils.serverUrl with a built-in default.
                    URLConnection urlConn = new URL(AppUtils.serverUrl(AppUtils.appContext(), "https://www.lorrarex.com/versions")).openConnection();
                    Objects.requireNonNull(urlConn, "null cannot be cast to non-null type java.net.HttpURLConnection");
                    HttpURLConnection conn = (HttpURLConnection) urlConn;
                    String syncCode = (String) resource;
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestProperty("Accept-Language", AlarmSyncHelper.acceptLanguage());
                    conn.setRequestProperty("X-Sync-Code", syncCode);
                    AlarmSyncHelper.addClientHeaders(conn);
                    try {
                        int code = conn.getResponseCode();
                        // Any 2xx status counts as success; the body is read with a 2 MiB cap and
                        // parsed with Gson.
                        if (200 <= code && code < 300) {
                            InputStream responseStream = conn.getInputStream();
                            String body = AppUtils.readLimited(conn, responseStream, 2097152);
                            SyncVersionsPayload syncVersionsPayload = AlarmSyncHelper.gson.fromJson(body, SyncVersionsPayload.class);
                            // A body that parses to null yields the localized format error rather
                            // than an empty list.
                            if (syncVersionsPayload == null) {
                                String status = AppUtils.appContext().getString(R.string.sync_error_response_format);
                                return new ErrorMessage(status);
                            }
                            List<SyncVersion> versions = syncVersionsPayload.getVersions();
                            return new VersionList(versions);
                        }
                        // Non-2xx responses are turned into a message by
                        // AlarmSyncHelper.readErrorMessage.
                        String msg = AlarmSyncHelper.readErrorMessage(conn, code);
                        return new ErrorMessage(msg);
                    } finally {
                        // disconnect runs on every way out of the inner try, including the
                        // returns.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // Network and parsing failures come back as ErrorMessage, with the exception
                    // text or a localized unknown-error string.
                    String msg = e.getMessage();
                    if (msg == null) {
                        msg = AppUtils.appContext().getString(R.string.sync_error_unknown);
                    }
                    return new ErrorMessage(msg);
                }
            case 5:
                ResultKt.throwOnFailure(object);
                Context context = (Context) resource;
                String savedSyncCode = AppPrefs.getSyncCode(context);
                SubscriptionState memberStatus = SubscriptionState.INVALID;
                // Without a stored sync code the state is set to INVALID with no expiry and no
                // premium features, and the check time is stamped, all without a network call.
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
                    // A Chinese device language asks for Chinese responses; every other language
                    // asks for US English.
                    conn.setRequestProperty("Accept-Language", Intrinsics.areEqual(Locale.getDefault().getLanguage(), "zh") ? "zh-CN,zh;q=0.9" : "en-US,en;q=0.9");
                    conn.setRequestProperty("X-Sync-Code", savedSyncCode);
                    AppInfoHelper.addVersionHeaders(context, conn);
                    try {
                        // Success bodies are read with a 1 MiB cap; for error statuses the error
                        // stream, if any, is read with a 16 KiB cap so a status sent with an error
                        // code is still parsed. With neither, the body stays empty, which Gson
                        // parses to null.
                        String responseBody = "";
                        int i2 = conn.getResponseCode();
                        if (200 <= i2 && i2 < 300) {
                            InputStream inputStream = conn.getInputStream();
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
                            // The hash comparison only narrows the choice and equals confirms it:
                            // active gives ACTIVE, expired gives EXPIRED, invalid gives INVALID,
                            // and anything else, including a missing status or a null response,
                            // gives UNKNOWN.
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
                        // The expiry text is converted by AppInfoHelper.parseTimestamp, and a
                        // missing value is passed as null.
                        Long expiresAt = AppInfoHelper.parseTimestamp(response != null ? response.getExpiresAt() : null);
                        Boolean premiumAllowed = null;
                        LicenseStatusChecker.FeatureFlags features;
                        // premiumFeaturesAllowed from the response is used whenever it is present.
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
                        // All four values are written from the same response, including UNKNOWN
                        // with its fallback feature flag.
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
            case 6:
                ResultKt.throwOnFailure(object);
                MainActivity activity = (MainActivity) resource;
                activity.showExpiredDialog();
                break;
            case 7:
                ResultKt.throwOnFailure(object);
                ((RestScheduleActivity) resource).finishEditorOrShowList();
                break;
            default:
                CoroutineScope scope = (CoroutineScope) resource;
                ResultKt.throwOnFailure(object);
                HttpURLConnection conn = null;
                try {
                    // Default tag: GET of update information with 10-second timeouts and no-cache
                    // headers, identifying the client by platform, version code, version name,
                    // installer package and install headers.
                    URLConnection urlConn = new URL(AppUtils.serverUrl(AppUtils.appContext(), "https://www.lorrarex.com/update?platform=android")).openConnection();
                    Objects.requireNonNull(urlConn, "null cannot be cast to non-null type java.net.HttpURLConnection");
                    conn = (HttpURLConnection) urlConn;

                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("Cache-Control", "no-cache, no-store");
                    conn.setRequestProperty("Pragma", "no-cache");
                    Context context2 = AppUtils.appContext();
                    Object packageInfo;
                    // A failure to read the package info is wrapped as a Result.Failure and then
                    // treated as missing, giving version code 0 and an empty version name.
                    try {
                        packageInfo = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0);
                    } catch (Throwable th) {
                        packageInfo = new Result.Failure(th);
                    }
                    PackageInfo packageInfo1 = (PackageInfo) (packageInfo instanceof Result.Failure ? null : packageInfo);
                    // From API 28 the long version code is read and narrowed to int; older
                    // releases use the int field.
                    int versionCode = Build.VERSION.SDK_INT >= 28 ? (int) (packageInfo1 != null ? packageInfo1.getLongVersionCode() : 0L) : packageInfo1 != null ? packageInfo1.versionCode : 0;
                    conn.setRequestProperty("X-Client-Platform", "android");
                    conn.setRequestProperty("X-Client-VersionCode", String.valueOf(versionCode));
                    String versionName = packageInfo1 != null ? packageInfo1.versionName : null;
                    conn.setRequestProperty("X-Client-VersionName", versionName == null ? "" : versionName);
                    conn.setRequestProperty("X-Client-Installer-Package", AlarmRecoveryUtils.installerPackageName(context2));
                    AppPrefs.addInstallHeaders(context2, conn);
                    conn.connect();
                    // Only status 200 counts; any other status falls through to return null.
                    if (conn.getResponseCode() == 200) {
                        InputStream input = conn.getInputStream();
                        String response3 = AppUtils.readLimited(conn, input, 1048576);
                        Object parsedInfo = new Gson().fromJson(response3, UpdateInfo.class);
                        UpdateInfo info = (UpdateInfo) parsedInfo;
                        // The client expiry is saved in the app_expiration preferences under
                        // remote_expire_at, as an empty string when absent, before the info is
                        // returned. If Gson yields null, the call on info throws and the catch
                        // turns it into null as well.
                        String expireAt = info.getClientExpireAt();
                        context2.getSharedPreferences("app_expiration", 0).edit()
                                .putString("remote_expire_at", expireAt != null ? expireAt : "")
                                .apply();
                        return info;
                    }
                } catch (Exception e2) {
                    // Failures are logged and end in the same null result as a non-200 status.
                    Log.e("UpdateChecker", "fetchUpdateInfo failed", e2);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
        }
        // Tags 0, 6 and 7 end here after their activity call.
        return Unit.INSTANCE;
    }
}
