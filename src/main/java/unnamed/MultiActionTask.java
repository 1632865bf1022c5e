/*
 * Runs one of several unrelated callbacks, picked by a byte kind, that take a receiver object, a
 * payload and a call argument. Each kind casts them to its own types: picking an alarm type on the
 * edit screen, two database writes on a given connection, confirming the rest schedule picker,
 * scheduling a diagnostic test alarm, choosing a theme, and saving a voice engine. Kinds with no
 * branch return null. Any Throwable, including a failed cast, is rethrown unchanged without being
 * declared.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.sqlite.SQLiteConnection;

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

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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
  public final Object invoke(Object arg) {
    try {
      Object result = null;
      Unit unit = Unit.INSTANCE;
      Object payload = this.payload;
      Object receiver = this.receiver;
      switch (kind) {
        case 0:
          AddEditAlarmActivity addEditAlarmActivity =
              (AddEditAlarmActivity) receiver;
          // arg is an index into the payload array; an index out of range throws, and the
          // exception is rethrown through the catch below.
          AlarmType[] alarmTypes = (AlarmType[]) payload;
          int typeIndex = ((Integer) arg).intValue();
          addEditAlarmActivity.alarmType = alarmTypes[typeIndex];
          addEditAlarmActivity.updateAlarmTypeText();
          AlarmType alarmType = addEditAlarmActivity.alarmType;
          // Each alarm type comes with its default repeat mode.
          RepeatType repeatType;
          switch (alarmType) {
            case MEDICINE:
            case SLEEP:
              repeatType = RepeatType.DAILY;
              break;
            case WAKE_UP:
              repeatType = RepeatType.WEEKDAYS;
              break;
            case WORK_SHIFT:
              repeatType = RepeatType.WORK_SHIFT;
              break;
            case BILL_CARD:
            case BILL_RENT:
              repeatType = RepeatType.MONTHLY;
              break;
            case BIRTHDAY:
            case ANNIVERSARY:
              repeatType = RepeatType.YEARLY;
              break;
            case WATER:
              repeatType = RepeatType.MULTIPLE_DAILY;
              break;
            case NORMAL:
            case MEETING:
            case CUSTOM:
              repeatType = RepeatType.ONCE;
              break;
            default:
              throw new NoWhenBranchMatchedException();
          }
          // When the type's default repeat mode is already selected, the repeat UI is only
          // refreshed and no highlight runs.
          if (addEditAlarmActivity.repeatType == repeatType) {
            addEditAlarmActivity.refreshRepeatUi();
          } else {
            // The repeat mode changed: briefly highlight the repeat section.
            addEditAlarmActivity.repeatType = repeatType;
            addEditAlarmActivity.refreshRepeatUi();
            AddEditRunnable previewStopRunnable = addEditAlarmActivity.layoutRunnable;
            AddEditAlarmBinding addEditAlarmBinding = addEditAlarmActivity.binding;
            if (addEditAlarmBinding == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            // Removing the pending runnable before posting it again restarts the 1100 ms timer
            // when the type is changed several times in a row.
            addEditAlarmBinding.root.removeCallbacks(previewStopRunnable);
            Animator animator = addEditAlarmActivity.previewAnimator;
            if (animator != null) {
              // Listeners are removed before cancel, because cancelling an animator calls its
              // listeners' cancel and end callbacks, and those must not run for a preview being
              // replaced.
              animator.removeAllListeners();
            }
            ValueAnimator valueAnimator = addEditAlarmActivity.previewAnimator;
            if (valueAnimator != null) {
              valueAnimator.cancel();
            }
            // Clearing the field means a later change finds no animator to stop.
            addEditAlarmActivity.previewAnimator = null;
            AddEditAlarmBinding addEditAlarmBinding2 = addEditAlarmActivity.binding;
            if (addEditAlarmBinding2 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            addEditAlarmBinding2.spinnerRepeat.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            AddEditAlarmBinding addEditAlarmBinding3 = addEditAlarmActivity.binding;
            if (addEditAlarmBinding3 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            addEditAlarmBinding3.spinnerRepeat.setBackground(
                new OutlineDrawable(
                    Color.rgb(214, 234, 255),
                    addEditAlarmActivity.getResources().getDisplayMetrics().density * 1.5f));
            AddEditAlarmBinding addEditAlarmBinding4 = addEditAlarmActivity.binding;
            if (addEditAlarmBinding4 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            // The runnable held in layoutRunnable runs 1100 ms later, after the highlight is
            // drawn.
            addEditAlarmBinding4.root.postDelayed(previewStopRunnable, 1100L);
          }
          result = unit;
          break;
        case 1:
          // arg is the connection for this and the other store write.
          result = AlarmHistoryDao_Impl.runInsertAll((AlarmHistoryDao_Impl) receiver, (List) payload, (SQLiteConnection) arg);
          break;
        case 2:
          // As with the insert above, arg is the open connection, and the DAO's return value
          // becomes the result.
          result = AlarmRingEventDao_Impl.recordEvent((AlarmRingEventDao_Impl) receiver, (AlarmRingEvent) payload, (SQLiteConnection) arg);
          break;
        case 7:
          // RestScheduleActivity gets the payload list and the picked Set from arg.
          RestScheduleActivity.onAlarmPickerConfirmed((RestScheduleActivity) receiver, (List) payload, (Set) arg);
          result = unit;
          break;
        case 8:
          SettingsActivity settingsActivity = (SettingsActivity) receiver;
          int[] minuteOptions = (int[]) payload;
          int optionIndex = ((Integer) arg).intValue();
          int minutes = minuteOptions[optionIndex];
          int testAlarmId = settingsActivity.testAlarmId;
          // On API 31 and 32 only, the exact alarm permission is checked before scheduling; on 33
          // and later the outcome of setExactAlarm below is the only check.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !ExactAlarmHelper.canScheduleExactAlarms(settingsActivity)) {
            Toast.makeText(
                    settingsActivity,
                    settingsActivity.getString(R.string.settings_exact_alarm_no),
                    Toast.LENGTH_LONG)
                .show();
            result = unit;
            break;
          }
          // The multiply is done in long. An option of 5 minutes gives now + 300000 ms.
          long triggerTime = (minutes * 60000L) + System.currentTimeMillis();
          Intent intent = new Intent("com.lorrarex.alarm.ACTION_ALARM_FIRE");
          intent.setClass(settingsActivity.getApplicationContext(), AlarmReceiver.class);
          intent.putExtra("alarm_id", testAlarmId);
          intent.putExtra("is_test", true);
          intent.putExtra("scheduled_time", triggerTime);
          // Using the test alarm id as the request code with FLAG_UPDATE_CURRENT makes a repeated
          // test reuse the same PendingIntent and replaces its extras, including the scheduled
          // time.
          PendingIntent pendingIntent = PendingIntent.getBroadcast(
              settingsActivity.getApplicationContext(),
              testAlarmId,
              intent,
              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
          // A failed schedule shows the same toast as the missing permission, and nothing is
          // logged.
          if (!ExactAlarmHelper.setExactAlarm(
              settingsActivity, triggerTime, null, pendingIntent, "diagnostic test alarm")) {
            Toast.makeText(
                    settingsActivity,
                    settingsActivity.getString(R.string.settings_exact_alarm_no),
                    Toast.LENGTH_LONG)
                .show();
            result = unit;
            break;
          } else {
            // The log entry is written only after the alarm is set, with the target time formatted
            // by DiagnosticLog's date format.
            DiagnosticLog.instance.appendLog(settingsActivity, "TEST_SCHEDULED target=" + DiagnosticLog.dateFormat.format(new Date(triggerTime)));
            Toast.makeText(
                    settingsActivity,
                    settingsActivity.getString(R.string.settings_diag_test_scheduled, Integer.valueOf(minutes)),
                    Toast.LENGTH_LONG)
                .show();
            result = unit;
            break;
          }
        case 9:
          SettingsActivity settingsActivity2 = (SettingsActivity) receiver;
          ThemeMode[] themeModes = (ThemeMode[]) payload;
          int modeIndex = ((Integer) arg).intValue();
          Set set = AppPrefs.secureKeys;
          ThemeMode themeMode = themeModes[modeIndex];
          // The mode is stored by its enum name under theme_mode. apply writes to disk in the
          // background, but later reads in this process already see the new value.
          settingsActivity2.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
              .edit()
              .putString("theme_mode", themeMode.name())
              .apply();
          settingsActivity2.updateThemeLabel();
          // The night mode is applied after the preference is saved, so the mode is read from what
          // was just stored.
          AppPrefs.applyDefaultNightMode(settingsActivity2);
          result = unit;
          break;
        case 11:
          // Unlike the other kinds, this one takes the list as receiver and the screen as payload,
          // and arg is passed on as an Integer.
          VoiceBroadcastActivity.saveSelectedEngine((List) receiver, (VoiceBroadcastActivity) payload, (Integer) arg);
          result = unit;
          break;
      }
      // Stays null for kinds that have no branch.
      return result;
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
    // Generics erase T, so no cast is checked at run time and the original Throwable propagates.
    // The method never returns, and callers write throw before it only so that the code compiles.
    throw (T) th;
  }
}
