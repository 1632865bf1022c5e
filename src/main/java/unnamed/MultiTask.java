/*
 * Wraps one deferred action behind Function0: the byte taskId picks how payload is cast and used,
 * and invoke returns either Unit or the action's result. Ids 7, 10 and 11 run a Function0, a
 * Runnable or a Callable, and 15 passes a Function1 to VoiceBroadcastActivity.stopPreviewCallback.
 * Id 0 clears alarm history, 2 returns the database and 4 returns its alarm DAO, while any other
 * id runs payload as a Worker. A payload of the wrong type fails with ClassCastException, which is
 * rethrown as is.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.work.Worker;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.data.AlarmDatabase;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Runs one of several small tasks chosen by the task id. */
public final class MultiTask implements Function0 {
    public final Object payload;
    public final byte taskId;

    public MultiTask(Object payload, byte taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            Object payload = this.payload;
            switch (this.taskId) {
                case 7:
                    ((Function0) payload).invoke();
                    return unit;
                case 10:
                    ((Runnable) payload).run();
                    return unit;
                case 11:
                    // The Callable's value is returned unchanged, and a checked exception from
                    // call() passes through sneakyThrow unchanged.
                    return ((Callable) payload).call();
                case 15:
                    VoiceBroadcastActivity.stopPreviewCallback((Function1) payload);
                    return unit;
                case 0: {
                    AlarmHistoryActivity activity = (AlarmHistoryActivity) payload;
                    long now = System.currentTimeMillis();
                    // The clear time is stored before the coroutine starts, and both filters are
                    // read now on the calling thread, so the block gets the values current at this
                    // moment.
                    activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit()
                            .putLong("last_history_clear_ms", now).apply();
                    String statusFilter = activity.getStatusFilter();
                    String typeFilter = activity.getTypeFilter();
                    LorraRexApp app = (LorraRexApp) activity.getApplication();
                    BuildersKt.launch(app.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new ClearHistoryBlock(activity, statusFilter, typeFilter, null, (byte) 0));
                    return unit;
                }
                case 2: {
                    LorraRexApp app = (LorraRexApp) payload;
                    return AlarmDatabase.Companion.getDatabase(app);
                }
                case 4: {
                    Activity agendaActivity = (Activity) payload;
                    return ((LorraRexApp) agendaActivity.getApplication()).getDatabase().alarmDao();
                }
                default:
                    // Every id not matched above, such as 3, ends here, so payload must then be a
                    // Worker.
                    return ((Worker) payload).doWork();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /* Rethrows checked exceptions from the Callable task without declaring them */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
