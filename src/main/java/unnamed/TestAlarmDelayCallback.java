package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.receiver.AlarmReceiver;
import com.lorrarex.alarm.ui.SettingsActivity;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The diagnostic test alarm's delay pick (MultiActionTask kind 8): arms a test ring that many minutes ahead. */
public final class TestAlarmDelayCallback implements Function1<Object, Object> {
  public final SettingsActivity activity;
  public final int[] minuteOptions;

  public TestAlarmDelayCallback(SettingsActivity activity, int[] minuteOptions) {
    this.activity = activity;
    this.minuteOptions = minuteOptions;
  }

  @Override
  public final Object invoke(Object obj) {
    SettingsActivity settingsActivity = this.activity;
    int[] minuteOptions = this.minuteOptions;
    int intValue2 = ((Integer) obj).intValue();
    int i2 = SettingsActivity.DEFAULT_VALUE;
    int minutes = minuteOptions[intValue2];
    int testAlarmId = settingsActivity.testAlarmId;
    // The up-front exact-alarm check applies only to API 31 and 32. The scheduling result
    // below is checked on every version.
    if (Build.VERSION.SDK_INT >= 31 && Build.VERSION.SDK_INT < 33 && !ExactAlarmHelper.canScheduleExactAlarms(settingsActivity)) {
      Toast.makeText(
              settingsActivity,
              settingsActivity.getString(R.string.settings_exact_alarm_no),
              Toast.LENGTH_LONG)
          .show();
      return Unit.INSTANCE;
    }
    // Long arithmetic, so large minute values do not overflow int; 5 minutes gives now +
    // 300000 ms.
    long triggerTime = (minutes * 60000L) + System.currentTimeMillis();
    Intent intent = new Intent("com.lorrarex.alarm.ACTION_ALARM_FIRE");
    intent.setClass(settingsActivity.getApplicationContext(), AlarmReceiver.class);
    intent.putExtra("alarm_id", testAlarmId);
    intent.putExtra("is_test", true);
    intent.putExtra("scheduled_time", triggerTime);
    PendingIntent broadcast = PendingIntent.getBroadcast(
        settingsActivity.getApplicationContext(),
        testAlarmId,
        intent,
        201326592);
    if (!ExactAlarmHelper.setExactAlarm(
        settingsActivity, triggerTime, null, broadcast, "diagnostic test alarm")) {
      Toast.makeText(
              settingsActivity,
              settingsActivity.getString(R.string.settings_exact_alarm_no),
              Toast.LENGTH_LONG)
          .show();
      return Unit.INSTANCE;
    } else {
      DiagnosticLog.instance.appendLog(settingsActivity, "TEST_SCHEDULED target=" + DiagnosticLog.dateFormat.format(new Date(triggerTime)));
      Toast.makeText(
              settingsActivity,
              settingsActivity.getString(R.string.settings_diag_test_scheduled, Integer.valueOf(minutes)),
              Toast.LENGTH_LONG)
          .show();
      return Unit.INSTANCE;
    }
  }
}
