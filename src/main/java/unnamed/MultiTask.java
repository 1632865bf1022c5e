package unnamed;

import android.app.Activity;
import android.app.Application;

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
    /**
     * The payload type depends on taskId. A mismatched pair fails with a ClassCastException.
     */
    public final Object payload;
    public final byte taskId;

    public MultiTask(Object obj, byte b) {
        this.taskId = b;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        try {
            byte b = this.taskId;
            Unit unit = Unit.INSTANCE;
            Object obj = this.payload;
            switch (b) {
                case 7:
                    ((Function0) obj).invoke();
                    return unit;
                case 10:
                    ((Runnable) obj).run();
                    return unit;
                case 11:
                    return ((Callable) obj).call();
                case 15:
                    VoiceBroadcastActivity.stopPreviewCallback((Function1) obj);
                    return unit;
                case 0: {
                    AlarmHistoryActivity activity = (AlarmHistoryActivity) obj;
                    long now = System.currentTimeMillis();
                    activity.getSharedPreferences("lorrarex_prefs", 0).edit()
                            .putLong("last_history_clear_ms", now).apply();
                    String historyFilter = activity.getStatusFilter();
                    String historyQuery = activity.getTypeFilter();
                    Application application = activity.getApplication();
                    LorraRexApp app = (LorraRexApp) application;
                    BuildersKt.launch(app.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new ClearHistoryBlock(activity, historyFilter, historyQuery, null, (byte) 0));
                    return unit;
                }
                case 2: {
                    LorraRexApp app2 = (LorraRexApp) obj;
                    return AlarmDatabase.Companion.getDatabase(app2);
                }
                case 4: {
                    Activity agendaActivity = (Activity) obj;
                    Application application = agendaActivity.getApplication();
                    return ((LorraRexApp) application).getDatabase().alarmDao();
                }
                default:
                    // Any taskId not listed above is treated as a Worker task.
                    return ((Worker) obj).doWork();
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked ones from the Callable
            // in case 11, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /* Rethrows checked exceptions from the Callable task without declaring them */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
