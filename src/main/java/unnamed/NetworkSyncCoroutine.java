package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.RestScheduleActivity;
import com.lorrarex.alarm.util.LicenseStatusChecker$FeatureFlags;
import com.lorrarex.alarm.util.LicenseStatusChecker$StatusResponse;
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

/**
 * One coroutine body per tag. Tags 0 to 7 carry their target in assignedValue from construction.
 * Tag 8 comes from the arity constructor and gets its scope in create.
 */
public final class NetworkSyncCoroutine extends LambdaImpl implements Function2 {
    public final byte tag;
    public Object assignedValue;

    public NetworkSyncCoroutine(Object manager, Continuation continuation, byte tag) {
        super(2, continuation);
        this.tag = tag;
        assignedValue = manager;
    }

    /**
     * Leaves assignedValue null. create fills it with the scope, so this instance must go through
     * create before invokeSuspend.
     */
    public NetworkSyncCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
        this.tag = 8;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Builds a fresh instance per invocation. Tags 0 to 7 copy the stored target and ignore
        // object; only tag 8 keeps the object passed in.
        int i = tag;
        Object obj = assignedValue;
        switch (i) {
            case 0:
                return new NetworkSyncCoroutine((AlarmHistoryActivity) obj, continuation, (byte) 0);
            case 1:
                return new NetworkSyncCoroutine((String) obj, continuation, (byte) 1);
            case 2:
                return new NetworkSyncCoroutine((Task) obj, continuation, (byte) 2);
            case 3:
                return new NetworkSyncCoroutine((ExtraData) obj, continuation, (byte) 3);
            case 4:
                return new NetworkSyncCoroutine((ListUpdateHandler) obj, continuation, (byte) 4);
            case 5:
                return new NetworkSyncCoroutine((Context) obj, continuation, (byte) 5);
            case 6:
                return new NetworkSyncCoroutine((MainActivity) obj, continuation, (byte) 6);
            case 7:
                return new NetworkSyncCoroutine((RestScheduleActivity) obj, continuation, (byte) 7);
            default:
                NetworkSyncCoroutine networkSyncCoroutine = new NetworkSyncCoroutine(2, continuation);
                networkSyncCoroutine.assignedValue = object;
                return networkSyncCoroutine;
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Tags 1, 5 and 8 return the invokeSuspend result (sync outcome, license status, update
        // info). All other tags discard it and return Unit.
        switch (tag) {
            case 0:
                NetworkSyncCoroutine coroutine = (NetworkSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 1:
                return ((NetworkSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                NetworkSyncCoroutine coroutine2 = (NetworkSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                coroutine2.invokeSuspend(unit2);
                return unit2;
            case 3:
                // The first argument is cast to ObservableResult here, but create ignores it for
                // this tag.
                NetworkSyncCoroutine coroutine3 = (NetworkSyncCoroutine) create((ObservableResult) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                coroutine3.invokeSuspend(unit3);
                return unit3;
            case 4:
                NetworkSyncCoroutine coroutine4 = (NetworkSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                coroutine4.invokeSuspend(unit4);
                return unit4;
            case 5:
                return ((NetworkSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                NetworkSyncCoroutine coroutine5 = (NetworkSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit5 = Unit.INSTANCE;
                coroutine5.invokeSuspend(unit5);
                return unit5;
            case 7:
                NetworkSyncCoroutine coroutine6 = (NetworkSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit6 = Unit.INSTANCE;
                coroutine6.invokeSuspend(unit6);
                return unit6;
            default:
                return ((NetworkSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object resource = assignedValue;
        switch (tag) {
            case 0:
                ResultUtils.throwOnFailure(object);
                ((AlarmHistoryActivity) resource).invalidateOptionsMenu();
                break;
            case 1:
                ResultUtils.throwOnFailure(object);
                try {
                    URLConnection openConnection = new URL("https://www.lorrarex.com/versions").openConnection();
                    Objects.requireNonNull(openConnection, "null cannot be cast to non-null type java.net.HttpURLConnection");
                    HttpURLConnection conn = (HttpURLConnection) openConnection;
                    // For tag 1 the target is the sync code, sent as X-Sync-Code.
                    String str = (String) resource;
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
                            Object obj2 = AlarmSyncHelper.gson.parseJson(SyncVersionsPayload.class, readUtf8Limited);
                            SyncVersionsPayload syncVersionsPayload = (SyncVersionsPayload) obj2;
                            // A body that parses to null becomes a format error rather than an
                            // empty version list.
                            if (syncVersionsPayload == null) {
                                String status = AppUtils.appContext().getString(R.string.sync_error_response_format);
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
                        msg = AppUtils.appContext().getString(R.string.sync_error_unknown);
                    }
                    return new ErrorMessage(msg);
                }
            case 2:
                ResultUtils.throwOnFailure(object);
                ((Task) resource).run();
                break;
            case 3:
                ResultUtils.throwOnFailure(object);
                ExtraData extraData = (ExtraData) resource;
                WorkLogger.getInstance().debug(ConstraintTrackingKt.TAG, "Constraints changed for " + extraData);
                break;
            case 4:
                ResultUtils.throwOnFailure(object);
                ((LazySerializer) ((ListUpdateHandler) resource).lazyValue).getValue();
                break;
            case 5:
                ResultUtils.throwOnFailure(object);
                return ServerRequests.fetchLicenseStatus((Context) resource);
            case 6:
                ResultUtils.throwOnFailure(object);
                MainActivity activity = (MainActivity) resource;
                activity.showExpiredDialog();
                break;
            case 7:
                ResultUtils.throwOnFailure(object);
                ((RestScheduleActivity) resource).finishEditorOrShowList();
                break;
            default:
                ResultUtils.throwOnFailure(object);
                return ServerRequests.fetchUpdateInfo(AppUtils.appContext());
        }
        return Unit.INSTANCE;
    }
}
