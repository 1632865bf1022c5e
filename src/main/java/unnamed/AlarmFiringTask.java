package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorrarex.alarm.receiver.AlarmReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cancels an alarm's pending delivery (first ring or snooze, and its retries) and moves the
 * journal's generation on, so an intent already on its way is refused as stale. Runs under the
 * alarm's lock (AlarmScheduler.runForAlarm).
 */
public final class AlarmFiringTask implements Function0<Unit> {
    private final Context context;
    private final int alarmId;
    private final boolean isSnooze;
    private final Long generation;

    public AlarmFiringTask(Context context, int alarmId, boolean isSnooze, Long generation) {
        this.context = context;
        this.alarmId = alarmId;
        this.isSnooze = isSnooze;
        this.generation = generation;
    }

    @Override
    public Unit invoke() {
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        cancel(alarmManager, alarmId, new Intent(context, AlarmReceiver.class).setAction(AlarmReceiver.ACTION_ALARM_FIRE));
        cancel(alarmManager, AlarmReceiver.MISSED_RETRY_REQUEST_BASE + alarmId, new Intent(context, AlarmReceiver.class).setAction(AlarmReceiver.ACTION_ALARM_FIRE));
        cancel(alarmManager, AlarmReceiver.START_RETRY_REQUEST_BASE + alarmId, new Intent(context, AlarmReceiver.class).setAction(AlarmReceiver.ACTION_ALARM_FIRE));
        context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit()
            .remove("alarm_scheduled_at_" + alarmId).commit();
        SharedPreferences journal = context.getSharedPreferences(AlarmReceiver.JOURNAL, Context.MODE_PRIVATE);
        // The confirm path passes the generation it confirmed; otherwise the generation moves on.
        long next = generation != null ? generation : journal.getLong("generation_" + alarmId, 0L) + 1L;
        journal.edit()
            .putLong("generation_" + alarmId, next)
            .remove("retry_" + alarmId)
            .remove("retryRoot_" + alarmId)
            .remove("startRetry_" + alarmId)
            .commit();
        // A cancelled snooze also drops its recovery record.
        if (isSnooze) AlarmRecoveryUtils.confirmed(context, alarmId);
        return Unit.INSTANCE;
    }

    private void cancel(AlarmManager alarmManager, int requestCode, Intent intent) {
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent,
            PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi == null) return;
        alarmManager.cancel(pi);
        pi.cancel();
    }
}
