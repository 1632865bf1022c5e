package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.data.AlarmRingEvent;
import com.lorrarex.alarm.data.AlarmRingEventDao_Impl;
import com.lorrarex.alarm.data.AlarmType;
import com.lorrarex.alarm.data.RepeatType;
import com.lorrarex.alarm.receiver.AlarmReceiver;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.RestScheduleActivity;
import com.lorrarex.alarm.ui.SettingsActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Callback that switches on kind. The types of receiver, payload and the argument differ per kind,
 * and a mismatch throws ClassCastException.
 */
public final class MultiActionTask implements Function1 {
  public final byte kind;
  public final Object receiver;
  public final Object payload;

  public MultiActionTask(Object receiver, Object payload, byte kind) {
    this.kind = kind;
    this.receiver = receiver;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object obj) {
    try {
      byte b = kind;
      Object unit = null;
      Unit unit2 = Unit.INSTANCE;
      Object payload = this.payload;
      Object receiver = this.receiver;
      switch (b) {
        case 1:
          // obj is the SupportDatabase for this and the other store writes.
          unit = AlarmHistoryDao_Impl.insertEntities((AlarmHistoryDao_Impl) receiver, (List) payload, (SupportDatabase) obj);
          break;
        case 2:
          unit = AlarmRingEventDao_Impl.recordEvent((AlarmRingEventDao_Impl) receiver, (AlarmRingEvent) payload, (SupportDatabase) obj);
          break;
        case 3:
          DependencyStore dependencyStore = (DependencyStore) receiver;
          DependencyEntry dependencyEntry = (DependencyEntry) payload;
          SupportDatabase supportDatabase = (SupportDatabase) obj;
          dependencyStore.insertAdapter.insert(supportDatabase, dependencyEntry);
          unit = unit2;
          break;
        case 4:
          DelayedTaskHost delayedTaskHost = (DelayedTaskHost) receiver;
          DelayedTask delayedTask = (DelayedTask) payload;
          Throwable th = (Throwable) obj;
          // The Throwable is the completion cause and is not used; only the pending task is
          // removed.
          delayedTaskHost.handler.removeCallbacks(delayedTask);
          unit = unit2;
          break;
        case 5:
          CancellableJob job = (ErrorLoggingHandler) receiver;
          ObservableSink emitter = (ObservableSink) payload;
          ObservableResult result = (ObservableResult) obj;
          // The job is cancelled before the result is handed to the emitter.
          job.cancel(null);
          emitter.complete(result);
          unit = unit2;
          break;
        case 6:
          PreferenceStore preferenceStore = (PreferenceStore) receiver;
          PreferenceEntry preferenceEntry = (PreferenceEntry) payload;
          SupportDatabase supportDatabase2 = (SupportDatabase) obj;
          preferenceStore.insertAdapter.insert(supportDatabase2, preferenceEntry);
          unit = unit2;
          break;
        case 7:
          unit = RestScheduleActivity.onAlarmPickerConfirmed((RestScheduleActivity) receiver, (List) payload, (Set) obj);
          break;
        case 10:
          SystemIdStore systemIdStore = (SystemIdStore) receiver;
          SystemIdEntry systemIdEntry = (SystemIdEntry) payload;
          SupportDatabase supportDatabase3 = (SupportDatabase) obj;
          systemIdStore.insertAdapter.insert(supportDatabase3, systemIdEntry);
          unit = unit2;
          break;
        case 11:
          unit = VoiceBroadcastActivity.saveSelectedEngine((List) receiver, (VoiceBroadcastActivity) payload, (Integer) obj);
          break;
        case 12:
          WorkNameStore workNameStore = (WorkNameStore) receiver;
          StringPair stringPair = (StringPair) payload;
          SupportDatabase supportDatabase4 = (SupportDatabase) obj;
          workNameStore.insertAdapter.insert(supportDatabase4, stringPair);
          unit = unit2;
          break;
        case 13:
          WorkProgressStore workProgressStore = (WorkProgressStore) receiver;
          WorkProgressEntry workProgressEntry = (WorkProgressEntry) payload;
          SupportDatabase supportDatabase5 = (SupportDatabase) obj;
          workProgressStore.insertAdapter.insert(supportDatabase5, workProgressEntry);
          unit = unit2;
          break;
        case 14:
          StoredRecord storedRecord =
              (StoredRecord) receiver;
          String workSpecId = (String) payload;
          SupportDatabase supportDatabase6 = (SupportDatabase) obj;
          // The changed-row count is read before close, and the finally block closes the statement
          // even if binding or step throws.
          SupportStatement statement = supportDatabase6.prepare("UPDATE workspec SET state=? WHERE id=?");
          int changes;
          try {
            statement.bindLong(1, StateConverters.stateToInt(storedRecord));
            // bindText takes (value, index), the reverse of bindLong.
            statement.bindText(workSpecId, 2);
            statement.step();
            changes = UiState.changeCount(supportDatabase6);
          } finally {
            statement.close();
          }
          unit = Integer.valueOf(changes);
          break;
        case 15:
          DataBundle dataBundle = (DataBundle) receiver;
          String workSpecId2 = (String) payload;
          SupportDatabase supportDatabase7 = (SupportDatabase) obj;
          SupportStatement statement2 = supportDatabase7.prepare("UPDATE workspec SET output=? WHERE id=?");
          try {
            DataBundle empty = DataBundle.EMPTY;
            // The output is stored as a serialized blob.
            statement2.bindBlob(1, CommonUtils.toByteArray(dataBundle));
            statement2.bindText(workSpecId2, 2);
            statement2.step();
          } finally {
            statement2.close();
          }
          unit = unit2;
          break;
        case 16:
          WorkSpecStore workSpecStore = (WorkSpecStore) receiver;
          ExtraData extraData = (ExtraData) payload;
          SupportDatabase supportDatabase8 = (SupportDatabase) obj;
          workSpecStore.insertAdapter.insert(supportDatabase8, extraData);
          unit = unit2;
          break;
        default:
          WorkTagStore workTagStore = (WorkTagStore) receiver;
          WorkTagEntry workTagEntry = (WorkTagEntry) payload;
          SupportDatabase supportDatabase9 = (SupportDatabase) obj;
          workTagStore.insertAdapter.insert(supportDatabase9, workTagEntry);
          unit = unit2;
          break;
      }
      return unit;
    } catch (Throwable th) {
      // Any Throwable, checked or not, is rethrown unchanged and unwrapped.
      throw sneakyThrow(th);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
    // The cast to T is erased, so no checked exception needs declaring and nothing is actually
    // cast.
    throw (T) th;
  }
}
