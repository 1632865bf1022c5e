/*
 * Packs a deferred action as a no-argument function. The constructor stores two untyped arguments
 * and a selector byte, and invoke() switches on the selector to one private method that casts the
 * arguments to the types it expects. Most actions either start a coroutine on an activity's
 * lifecycle scope, the application's scope or a view model's scope, or call an activity directly,
 * and then return Unit. The two scheduling actions instead return a Boolean that says whether an
 * exact alarm was set. They read and write recovery records, shared preferences and the widget
 * through helper classes.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmGroupEntity;
import com.lorrarex.alarm.data.AlarmHistoryEntity;
import com.lorrarex.alarm.data.VoiceSentenceEntity;
import com.lorrarex.alarm.receiver.AlarmWidgetProvider;
import com.lorrarex.alarm.ui.AboutActivity;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.DateAgendaActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runs one of several small actions; {@code kind} selects the action and
 * {@code first} and {@code second} carry its arguments.
 */
public final class AlarmActionTask implements Function0 {
   /**
    * Selects the action run by invoke(); 0 to 5, 8, 11 and 12 each map to one method, and any
    * other value runs openSentence.
    */
   public final byte kind;
   /**
    * First argument, whose expected type depends on kind: a Context for kinds 4 and 5, and an
    * activity for the other kinds. If the type does not match, the cast inside the selected method
    * throws ClassCastException.
    */
   public final Object first;
   /**
    * Second argument, usually the entity, list, intent or text the action works on. The selected
    * method casts it, just as it does first.
    */
   public final Object second;

   public AlarmActionTask(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Kind 0: first is an optional text. When it is null, the activity fetches the content and a
    * callback task shows it later; otherwise the text is shown at once.
    */
   private final Object showAbout() {
      String value = (String)this.first;
      AboutActivity activity = (AboutActivity)this.second;
      if (value == null) {
         activity.fetchAndShow(new CallbackTask(activity, (byte)1));
      } else {
         activity.show(value);
      }

      return Unit.INSTANCE;
   }

   /**
    * Kind 1: the coroutine runs on the activity's lifecycle scope, so it is cancelled when the
    * activity is destroyed.
    */
   private final Object launchEditTask() {
      AddEditAlarmActivity activity = (AddEditAlarmActivity)this.first;
      AlarmEntity alarm = (AlarmEntity)this.second;
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(activity, alarm, null, (byte)1));
      return Unit.INSTANCE;
   }

   /**
    * Kind 2: the task runs on the application's scope rather than the activity's. The application
    * object must be a LorraRexApp, or the cast fails.
    */
   private final Object launchHistoryListTask() {
      AlarmHistoryActivity activity = (AlarmHistoryActivity)this.first;
      List entries = (List)this.second;
      Application application = activity.getApplication();
      HistoryListTask task = new HistoryListTask(activity, entries, null, (byte)0);
      BuildersKt.launch(((LorraRexApp)application).getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
      return Unit.INSTANCE;
   }

   /**
    * Kind 3: the entry is written to shared preferences as a one-item JSON list before the delete
    * coroutine launches. apply() stores that backup asynchronously.
    */
   private final Object backupAndDeleteHistory() {
      AlarmHistoryActivity activity = (AlarmHistoryActivity)this.first;
      AlarmHistoryEntity entry = (AlarmHistoryEntity)this.second;
      String backup = activity.serializer.toJson(Collections.singletonList(entry));
      activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putString("deleted_history_backup", backup).apply();
      activity.invalidateOptionsMenu();
      Application application = activity.getApplication();
      SuspendTask task = new SuspendTask(activity, entry, null, (byte)3);
      BuildersKt.launch(((LorraRexApp)application).getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
      return Unit.INSTANCE;
   }

   /**
    * Kind 4: returns a Boolean rather than Unit. It is true when the alarm was set, or was left
    * unscheduled because it is disabled or has no trigger time. It is false when exact-alarm
    * access is missing or setting the alarm clock fails.
    */
   private final Object scheduleAlarm() {
      boolean failed = false;
      boolean succeeded = true;
      Context context = (Context)this.first;
      AlarmEntity alarm = (AlarmEntity)this.second;
      ConcurrentHashMap locks = AlarmScheduler.locks;
      // A stored recovery record that has not been delivered takes priority. Its refresh result is
      // returned without checking whether the alarm is enabled.
      AlarmRecoveryRecord record = AlarmRecoveryUtils.findRecord(context, alarm.getId());
      if (record != null) {
         if (record.delivered) {
            record = null;
         }

         if (record != null) {
            return AlarmScheduler.refreshAlarmById(context, record);
         }
      }

      // A disabled alarm counts as success: the scheduler is run for its id and the widget is
      // refreshed.
      if (!alarm.isEnabled()) {
         AlarmScheduler.runForAlarm(context, alarm.getId(), null, 8);
         AlarmWidgetProvider.Companion.sendUpdateBroadcast(context);
         return succeeded;
      } else if (!ExactAlarmHelper.canScheduleExactAlarms(context)) {
         Log.w("AlarmScheduler", "No exact-alarm access — alarm " + alarm.getId() + " NOT scheduled");
         return failed;
      } else {
         long now = System.currentTimeMillis();
         long triggerAt = AlarmScheduler.nextFiringSkippingRest(now, context, alarm);
         // A negative trigger time means there is no next firing. It is handled like a disabled
         // alarm and also returns true.
         if (triggerAt < 0L) {
            Log.w("AlarmScheduler", "No valid trigger time for alarm " + alarm.getId());
            AlarmScheduler.runForAlarm(context, alarm.getId(), null, 8);
            AlarmWidgetProvider.Companion.sendUpdateBroadcast(context);
            return succeeded;
         } else {
            PendingIntent fireIntent = AlarmScheduler.buildFireIntent(context, alarm.getId(), triggerAt, false);
            int id = alarm.getId();
            String label = alarm.getLabel();
            Object[] dateParts = new Object[5];
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(triggerAt);
            // The month is zero-based, hence +1. A month index of 0 prints as "01".
            dateParts[0] = calendar.get(Calendar.YEAR);
            dateParts[1] = calendar.get(Calendar.MONTH) + 1;
            dateParts[2] = calendar.get(Calendar.DAY_OF_MONTH);
            dateParts[3] = calendar.get(Calendar.HOUR_OF_DAY);
            dateParts[4] = calendar.get(Calendar.MINUTE);
            // Each field is zero-padded, so hour 9 and minute 5 print as 09:05. The string feeds
            // only the debug log.
            String formatted = String.format("%04d-%02d-%02d %02d:%02d", Arrays.copyOf(dateParts, 5));
            Log.d("AlarmScheduler", "Scheduling alarm " + id + " '" + label + "' at " + formatted);
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent showIntent;
            if (launchIntent != null) {
               // With no launch intent the alarm is set without a show intent.
               showIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
               showIntent = null;
            }

            boolean result;
            if (!ExactAlarmHelper.setAlarmClock(context, triggerAt, showIntent, fireIntent, "alarm " + alarm.getId())) {
               result = failed;
            } else {
               // If saving the scheduled time fails, the method only logs a warning; the alarm
               // stays set and the method still returns true.
               if (!AppPrefs.saveAlarmScheduledAt(alarm.getId(), triggerAt, context)) {
                  Log.w("AlarmScheduler", "Alarm " + alarm.getId() + " registered, but scheduled time persistence failed");
               }

               // On this path the widget is refreshed only after the alarm clock was actually set.
               AlarmWidgetProvider.Companion.sendUpdateBroadcast(context);
               result = succeeded;
            }

            return result;
         }
      }
   }

   /**
    * Kind 5: schedules a snooze firing only while the given record is still the one stored for its
    * alarm and has not been delivered. Otherwise it returns false without touching the alarm
    * clock.
    */
   private final Object scheduleSnooze() {
      Context context = (Context)this.first;
      AlarmRecoveryRecord record = (AlarmRecoveryRecord)this.second;
      int alarmId = record.alarmId;
      long triggerAt = record.fireAt;
      boolean stillCurrent = Intrinsics.areEqual(AlarmRecoveryUtils.findRecord(context, alarmId), record);
      boolean scheduled = false;
      if (stillCurrent && !record.delivered) {
         ConcurrentHashMap locks = AlarmScheduler.locks;
         PendingIntent fireIntent = AlarmScheduler.buildFireIntent(context, alarmId, triggerAt, true);
         // Never fire earlier than one second from now.
         long fireAt = Math.max(triggerAt, System.currentTimeMillis() + 1000L);
         // Because of the clamp, a fireAt 500 ms in the past becomes now plus 1000 ms, while a
         // fireAt ten minutes ahead is kept unchanged. No show intent is passed for snoozes.
         scheduled = ExactAlarmHelper.setAlarmClock(context, fireAt, null, fireIntent, "snooze " + alarmId);
         if (scheduled) {
            AppPrefs.saveAlarmScheduledAt(alarmId, triggerAt, context);
         }
      }

      return scheduled;
   }

   /**
    * Kind 8: the group task runs on the agenda activity's lifecycle scope and ends with that
    * activity.
    */
   private final Object launchGroupTask() {
      DateAgendaActivity activity = (DateAgendaActivity)this.first;
      AlarmGroupEntity group = (AlarmGroupEntity)this.second;
      GroupSuspendTask task = new GroupSuspendTask(activity, group, null, (byte)3);
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
      return Unit.INSTANCE;
   }

   /**
    * Kind 11: starts the given intent from the given activity on the calling thread.
    */
   private final Object startIntent() {
      Activity activity = (Activity)this.first;
      Intent intent = (Intent)this.second;
      activity.startActivity(intent);
      return Unit.INSTANCE;
   }

   /**
    * Kind 12: the dismiss action runs inside a coroutine on the view model's scope, so it outlives
    * the activity but not the view model.
    */
   private final Object launchDismiss() {
      MainActivity activity = (MainActivity)this.first;
      AlarmEntity alarm = (AlarmEntity)this.second;
      AlarmViewModel viewModel = activity.getViewModel();
      AlarmDismissAction action = new AlarmDismissAction(viewModel, alarm, 0);
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> action.run(cont));
      return Unit.INSTANCE;
   }

   /**
    * Fallback for every kind that no case matches, including 6, 7, 9 and 10. first must be a
    * VoiceBroadcastActivity.
    */
   private final Object openSentence() {
      VoiceBroadcastActivity.onSentenceCardClicked((VoiceBroadcastActivity)this.first, (VoiceSentenceEntity)this.second);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      switch(kind) {
         case 0:
            return this.showAbout();
         case 1:
            return this.launchEditTask();
         case 2:
            return this.launchHistoryListTask();
         case 3:
            return this.backupAndDeleteHistory();
         case 4:
            return this.scheduleAlarm();
         case 5:
            return this.scheduleSnooze();
         case 8:
            return this.launchGroupTask();
         case 11:
            return this.startIntent();
         case 12:
            return this.launchDismiss();
         default:
            return this.openSentence();
      }
   }
}
