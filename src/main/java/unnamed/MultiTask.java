package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.work.Worker;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.data.AlarmDatabase;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.DateAgendaActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Callable;

/** Runs one of several small tasks chosen by the task id. */
public final class MultiTask implements Action {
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
                case 5: {
                    DatabaseConfig factoryConfig = (DatabaseConfig) obj;
                    Context context = factoryConfig.context;
                    SQLiteOpenHelper helper;
                    String name = factoryConfig.name;
                    // The no-backup directory is used only for a named database with noBackup set.
                    // Otherwise the plain name is passed, and a null name stays null.
                    if (name == null || !factoryConfig.noBackup) {
                        helper = new DatabaseOpenHelper(context, factoryConfig.name, new AccessibilityDelegate((byte) 18), factoryConfig.version, factoryConfig.errorHandler);
                    } else {
                        File file = new File(Objects.requireNonNull(context.getNoBackupFilesDir()), name);
                        helper = new DatabaseOpenHelper(context, file.getAbsolutePath(), new AccessibilityDelegate((byte) 18), factoryConfig.version, factoryConfig.errorHandler);
                    }
                    helper.setWriteAheadLoggingEnabled(factoryConfig.walEnabled);
                    return helper;
                }
                case 6: {
                    boolean z2 = !((InvalidationTracker) obj).database.inCompatibilityMode() || ((InvalidationTracker) obj).database.isOpenInternal$room_runtime();
                    return Boolean.valueOf(z2);
                }
                case 7:
                    ((Action) obj).invoke();
                    return unit;
                case 8:
                    return new StateObserver((LifecycleCallback) obj);
                case 9: {
                    LazyRequest lazyRequest = (LazyRequest) obj;
                    return lazyRequest.source.resolve(lazyRequest.key);
                }
                case 10:
                    ((Runnable) obj).run();
                    return unit;
                case 11:
                    return ((Callable) obj).call();
                case 12:
                    return CreationKeys.resolve((CreationKey) obj);
                case 13: {
                    EventSource provider = (LifecycleHost) obj;
                    provider.getLifecycle().addObserver(new EventRelay(provider, (byte) 0));
                    return unit;
                }
                case 14: {
                    MessageDescriptor descriptor = (MessageDescriptor) obj;
                    return DescriptorResolver.resolve(descriptor, descriptor.key);
                }
                case 15:
                    return VoiceBroadcastActivity.stopPreviewCallback((Function1) obj);
                case 16:
                    SyncScheduler.schedule((SyncRequest) obj);
                    return unit;
                case 0: {
                    AlarmHistoryActivity activity = (AlarmHistoryActivity) obj;
                    long now = System.currentTimeMillis();
                    activity.getSharedPreferences("lorrarex_prefs", 0).edit()
                            .putLong("last_history_clear_ms", now).apply();
                    String historyFilter = activity.historyFilter;
                    String historyQuery = activity.historyQuery;
                    Application application = activity.getApplication();
                    LorraRexApp app = (LorraRexApp) application;
                    CoroutineLauncher.launch(app.getScope(), null, null,
                            new ClearHistoryBlock(activity, historyFilter, historyQuery, null, (byte) 0), 3);
                    return unit;
                }
                case 1: {
                    Object[] elementData = (Object[]) obj;
                    return new ArrayHolder(elementData);
                }
                case 2: {
                    LorraRexApp app2 = (LorraRexApp) obj;
                    return AlarmDatabase.Companion.getDatabase(app2);
                }
                case 3:
                    // SQLite's ":memory:" name gives a database that lives only as long as its
                    // connection.
                    return ((DatabaseFactory) obj).create(":memory:");
                case 4: {
                    Activity agendaActivity = (DateAgendaActivity) obj;
                    Application application = agendaActivity.getApplication();
                    return ((LorraRexApp) application).getDatabase().alarmDao();
                }
                default:
                    // Any taskId not listed above is treated as a Worker task.
                    return ((Worker) obj).a();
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
