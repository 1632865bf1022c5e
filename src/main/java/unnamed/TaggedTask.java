package unnamed;

import android.net.ConnectivityManager;

import androidx.work.impl.WorkDatabase;

import com.lorrarex.alarm.ui.MainActivity;

import java.util.Calendar;
import java.util.Set;
import java.util.UUID;

public final class TaggedTask implements Action {
    public final byte tag;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public TaggedTask(ViewModelHolder firstArg, ho0 secondArg, Set thirdArg) {
        this.tag = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * The argument order differs from the field order: secondArg, thirdArg, firstArg, then the
     * tag.
     */
    public TaggedTask(Object secondArg, Object thirdArg, Object firstArg, byte tag) {
        this.tag = tag;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
    }

    @Override
    public final Object invoke() {
        byte tag = this.tag;
        ak2 unit = ak2.a;
        Object firstArg = this.firstArg;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        switch (tag) {
            case 0:
                Calendar calendar = (Calendar) secondArg;
                Calendar calendar2 = (Calendar) thirdArg;
                ViewModelHolder viewModelHolder = (ViewModelHolder) firstArg;
                // The time is copied before re-rendering so that the render sees the new month.
                calendar.setTimeInMillis(calendar2.getTimeInMillis());
                Object renderMonth = viewModelHolder.value;
                if (renderMonth != null) {
                    ((Action) renderMonth).invoke();
                    return unit;
                }
                // With no render callback set, wu0.z0 gets its name. If that call returns, throw
                // null raises a NullPointerException.
                wu0.z0("renderMonth");
                throw null;
            case 1:
                ViewModelHolder dialogHolder = (ViewModelHolder) firstArg;
                ho0 onSelected = (ho0) secondArg;
                Set set = (Set) thirdArg;
                Object dialog = dialogHolder.value;
                if (dialog != null) {
                    ((ha) dialog).dismiss();
                    onSelected.invoke(fv.e1(set));
                    return unit;
                }
                wu0.z0("dialog");
                throw null;
            case 2:
                // Unregisters only when the flag is set. ConnectivityManager throws
                // IllegalArgumentException for a callback it never registered.
                if (((BoolRef) secondArg).value) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) thirdArg;
                    ConstraintNetworkCallback networkCallback = (ConstraintNetworkCallback) firstArg;
                    WorkLogger.getInstance().debug(NetworkRequestConstraints.TAG, "NetworkRequestConstraintController unregister callback");
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
                return unit;
            case 3:
                BoolRef boolRef = (BoolRef) secondArg;
                MainActivity mainActivity = (MainActivity) thirdArg;
                StartupState startupState = (StartupState) firstArg;
                boolean prompted = MainActivity.fullScreenIntentPrompted;
                // The flag is set first. pendingStepAdvance and startupRuntimePending always end
                // up opposite, and onComplete runs last.
                boolRef.value = true;
                boolean finished = startupState.finished;
                mainActivity.pendingStepAdvance = !finished;
                mainActivity.startupRuntimePending = finished;
                startupState.onComplete.invoke();
                return unit;
            default:
                WorkProgressUpdater updater = (WorkProgressUpdater) secondArg;
                UUID uuid = (UUID) thirdArg;
                DataBundle data = (DataBundle) firstArg;
                updater.getClass();
                String id = uuid.toString();
                WorkLogger workLogger = WorkLogger.getInstance();
                String logTag = WorkProgressUpdater.TAG;
                workLogger.debug(logTag, "Updating progress for " + uuid + " (" + data + ")");
                WorkDatabase workDatabase = updater.workDatabase;
                // The progress write runs inside one transaction. A missing spec throws, while a
                // spec that is not running only logs and still commits.
                workDatabase.beginTransaction();
                try {
                    RequestKey workSpec = workDatabase.g().getWorkSpec(id);
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    if (workSpec.state == StoredRecord.RUNNING) {
                        WorkProgress progress = new WorkProgress(id, data);
                        WorkProgressDao progressDao = workDatabase.f();
                        progressDao.getClass();
                        wu0.r0(progressDao.database, false, true, new DatabaseAction(progressDao, progress, (byte) 13));
                    } else {
                        WorkLogger.getInstance().warning(logTag, "Ignoring setProgressAsync(...). WorkSpec (" + id + ") is not in a RUNNING state.");
                    }
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable th) {
                    try {
                        WorkLogger.getInstance().errorWithThrowable(logTag, "Error updating Worker progress", th);
                        throw th;
                    } finally {
                        workDatabase.endTransaction();
                    }
                }
                workDatabase.endTransaction();
                // The success path returns null here, not the unit value returned by the other
                // branches.
                return null;
        }
    }
}
