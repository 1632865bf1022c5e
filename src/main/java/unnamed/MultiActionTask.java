package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.data.AlarmRingEvent;
import com.lorrarex.alarm.data.AlarmRingEventDao_Impl;
import com.lorrarex.alarm.ui.RestScheduleActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
          // obj is the connection for this and the other store write.
          unit = AlarmHistoryDao_Impl.runInsertAll((AlarmHistoryDao_Impl) receiver, (List) payload, (SQLiteConnection) obj);
          break;
        case 2:
          unit = AlarmRingEventDao_Impl.recordEvent((AlarmRingEventDao_Impl) receiver, (AlarmRingEvent) payload, (SQLiteConnection) obj);
          break;
        case 7:
          RestScheduleActivity.onAlarmPickerConfirmed((RestScheduleActivity) receiver, (List) payload, (Set) obj);
          unit = unit2;
          break;
        case 11:
          VoiceBroadcastActivity.saveSelectedEngine((List) receiver, (VoiceBroadcastActivity) payload, (Integer) obj);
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
