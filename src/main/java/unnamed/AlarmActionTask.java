package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmGroupEntity;
import com.lorrarex.alarm.data.AlarmHistoryEntity;
import com.lorrarex.alarm.data.VoiceSentenceEntity;
import com.lorrarex.alarm.ui.AboutActivity;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.DateAgendaActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runs one of several small actions; {@code kind} selects the action and
 * {@code first} and {@code second} carry its arguments.
 */
public final class AlarmActionTask implements Function0 {
   /**
    * Selects the action run by invoke(); 0, 2, 3, 8, 11 and 12 each map to one method, and any
    * other value runs openSentence.
    */
   public final byte kind;
   public final Object first;
   public final Object second;

   public AlarmActionTask(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   private final Object showAbout() {
      String value = (String)this.first;
      AboutActivity activity = (AboutActivity)this.second;
      // A null text means nothing is ready to show yet, so it is fetched first and shown by the
      // callback.
      if (value == null) {
         activity.fetchAndShow(new CallbackTask(activity, (byte)1));
      } else {
         activity.show(value);
      }

      return Unit.INSTANCE;
   }

   private final Object launchHistoryListTask() {
      AlarmHistoryActivity activity = (AlarmHistoryActivity)this.first;
      List entries = (List)this.second;
      Application application = activity.getApplication();
      HistoryListTask task = new HistoryListTask(activity, entries, null, (byte)0);
      BuildersKt.launch(((LorraRexApp)application).getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
      return Unit.INSTANCE;
   }

   private final Object backupAndDeleteHistory() {
      AlarmHistoryActivity activity = (AlarmHistoryActivity)this.first;
      AlarmHistoryEntity entry = (AlarmHistoryEntity)this.second;
      // Only this one entry is backed up, and it replaces any earlier backup under the same key.
      String backup = activity.serializer.toJson(Collections.singletonList(entry));
      // The backup is written before the delete is launched, so the entry can still be recovered
      // if the delete finishes.
      activity.getSharedPreferences("lorrarex_prefs", 0).edit().putString("deleted_history_backup", backup).apply();
      activity.invalidateOptionsMenu();
      Application application = activity.getApplication();
      SuspendTask task = new SuspendTask(activity, entry, null, (byte)3);
      BuildersKt.launch(((LorraRexApp)application).getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
      return Unit.INSTANCE;
   }

   private final Object launchGroupTask() {
      DateAgendaActivity activity = (DateAgendaActivity)this.first;
      AlarmGroupEntity group = (AlarmGroupEntity)this.second;
      GroupSuspendTask task = new GroupSuspendTask(activity, group, null, (byte)3);
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
      return Unit.INSTANCE;
   }

   private final Object startIntent() {
      Activity activity = (Activity)this.first;
      Intent intent = (Intent)this.second;
      activity.startActivity(intent);
      return Unit.INSTANCE;
   }

   private final Object launchDismiss() {
      MainActivity activity = (MainActivity)this.first;
      AlarmEntity alarm = (AlarmEntity)this.second;
      AlarmViewModel viewModel = activity.getViewModel();
      AlarmDismissAction action = new AlarmDismissAction(viewModel, alarm, 0);
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> action.run(cont));
      return Unit.INSTANCE;
   }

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
         case 2:
            return this.launchHistoryListTask();
         case 3:
            return this.backupAndDeleteHistory();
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
