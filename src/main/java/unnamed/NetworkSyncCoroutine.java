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
                return ServerRequests.fetchSyncVersions(AppUtils.appContext(), (String) resource);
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
