package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.work.impl.foreground.SystemForegroundService;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmGroupEntity;
import com.lorrarex.alarm.data.VoiceSentenceEntity;
import com.lorrarex.alarm.ui.DateAgendaActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.util.List;
import java.util.UUID;

/**
 * Bundles several unrelated deferred actions in one class. `kind` picks the branch in execute(),
 * and what the four fields hold depends on it, so each branch casts them to different types.
 */
public final class DeferredActionTask implements Action {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 4. The context goes in `second` and the UUID in `third`, which matches the slots the
     * default branch reads.
     */
    public DeferredActionTask(WorkContext workContext, UUID uuid, ForegroundDetails foregroundInfo, Context context) {
        this.kind = (byte) 4;
        this.first = workContext;
        this.third = uuid;
        this.fourth = foregroundInfo;
        this.second = context;
    }

    /**
     * The caller supplies the kind, and the fields are stored in argument order. The argument
     * types must match the casts in the branch for that kind.
     */
    public DeferredActionTask(KeyEvent.Callback callback, Object obj, Object obj2, so0 so0Var, byte b) {
        this.kind = b;
        this.first = callback;
        this.second = obj;
        this.third = obj2;
        this.fourth = so0Var;
    }

    @Override // unnamed.Action
    public final Object execute() {
        switch (this.kind) {
            case 1:
                int i = DateAgendaActivity.DEFAULT_OFFSET;
                Unit unit = Unit.INSTANCE;
                String obj2 = StringUtils.trim(((EditText) this.first).getText().toString()).toString();
                // Kind 1. A name that is empty or only whitespace is rejected with the hint text
                // and launches nothing.
                if (obj2.length() == 0) {
                    ((EditText) this.first).setError(((DateAgendaActivity) this.second).getString(R.string.date_agenda_group_name_hint));
                } else {
                    // Runs on the activity's lifecycle scope, so the work is tied to that
                    // activity's lifecycle.
                    CoroutineLauncher.launch(Assert.lifecycleScope((DateAgendaActivity) this.second), null, null, new AgendaTaskCoroutine((DateAgendaActivity) this.second, (AlarmGroupEntity) this.fourth, (DialogRef) this.third, obj2, null), 3);
                }
                return unit;
            case 2:
                return VoiceBroadcastActivity.onSentenceAction((VoiceBroadcastActivity) this.first, (VoiceSentenceEntity) this.second,
                        (List) this.third, (Action) this.fourth);
            case 3:
                return VoiceBroadcastActivity.onDialogAction((VoiceBroadcastActivity) this.first, (DialogRef) this.third, (BoolRef) this.second,
                        (DialogRef) this.fourth);
            // Kind 4 and any other kind not listed above end up here.
            default:
                WorkContext workContext = (WorkContext) this.first;
                UUID uuid = (UUID) this.third;
                ForegroundDetails foregroundInfo = (ForegroundDetails) this.fourth;
                Context context2 = (Context) this.second;
                String uuid2 = uuid.toString();
                ExtraData workSpec = workContext.workSpecs.getWorkSpec(uuid2);
                // Only unfinished work can be moved to the foreground. Finished or unknown work is
                // reported instead of started.
                if (workSpec != null && !workSpec.state.isFinished()) {
                    ForegroundProcessor processor = workContext.processor;
                    // The lock keeps moving a runner from the enqueued map to the foreground map
                    // atomically with respect to other holders of the lock.
                    synchronized (processor.lock) {
                        WorkLogger.get().info(ForegroundProcessor.TAG, "Moving WorkSpec (" + uuid2 + ") to the foreground");
                        WorkRunner runner = (WorkRunner) processor.enqueuedWorkers.remove(uuid2);
                        if (runner != null) {
                            // The wake lock is created and acquired only for the first foreground
                            // worker.
                            if (processor.wakeLock == null) {
                                (processor.wakeLock = WakeLockFactory.create(processor.context)).acquire();
                            }
                            processor.foregroundWorkers.put(uuid2, runner);
                            Intent intent = ForegroundIntents.startForegroundIntent(processor.context, WorkSpecIds.generationalId(runner.workSpec), foregroundInfo);
                            Context appContext = processor.context;
                            // From API 26 a service started this way must use
                            // startForegroundService.
                            if (Build.VERSION.SDK_INT >= 26) {
                                ServiceStarter.startForegroundService(appContext, intent);
                            } else {
                                appContext.startService(intent);
                            }
                        }
                    }
                    // The notify intent is sent whenever the spec is unfinished, even if no
                    // enqueued runner was found above.
                    WorkSpecId workSpecId = WorkSpecIds.generationalId(workSpec);
                    String str = ForegroundIntents.TAG;
                    Intent intent = new Intent(context2, (Class<?>) SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId);
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.serviceType);
                    intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification);
                    intent.putExtra("KEY_WORKSPEC_ID", workSpecId.workSpecId);
                    intent.putExtra("KEY_GENERATION", workSpecId.generation);
                    context2.startService(intent);
                } else {
                    ErrorReporter.report("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                // This kind has no result.
                return null;
        }
    }

    /**
     * Kind 1. The group goes in `fourth` and the dialog reference in `third`, as branch 1 reads
     * them.
     */
    public DeferredActionTask(EditText editText, DateAgendaActivity dateAgendaActivity, AlarmGroupEntity alarmGroupEntity, DialogRef dialogRef) {
        this.kind = (byte) 1;
        this.first = editText;
        this.second = dateAgendaActivity;
        this.fourth = alarmGroupEntity;
        this.third = dialogRef;
    }

    /**
     * Kind 3. The BoolRef goes in `second`, ahead of the two dialog references.
     */
    public DeferredActionTask(VoiceBroadcastActivity voiceBroadcastActivity, DialogRef dialogRef, BoolRef boolRef, DialogRef dialogRef2) {
        this.kind = (byte) 3;
        this.first = voiceBroadcastActivity;
        this.third = dialogRef;
        this.second = boolRef;
        this.fourth = dialogRef2;
    }
}
