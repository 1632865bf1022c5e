/*
 * Routes a click on an alarm row to the adapter's callbacks. Kind 1 passes the alarm's rest
 * schedule id to onRestScheduleClick. Every other kind, including 0, 2 and any unknown value,
 * passes the alarm itself to onAlarmClick.
 */
package unnamed;

import android.view.View;

import com.lorrarex.alarm.data.AlarmEntity;

public final class AlarmItemClickListener implements View.OnClickListener {
  public final byte kind;
  public final AlarmListAdapter adapter;
  public final AlarmEntity alarm;

  public AlarmItemClickListener(
      AlarmListAdapter adapter,
      AlarmEntity alarm, byte kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.alarm = alarm;
  }

  @Override
  public final void onClick(View view) {
    byte b = kind;
    AlarmEntity alarmEntity = alarm;
    AlarmListAdapter alarmListAdapter = adapter;
    switch (b) {
      case 0:
        alarmListAdapter.onAlarmClick.invoke(alarmEntity);
        break;
      case 1:
        alarmListAdapter.onRestScheduleClick.invoke(alarmEntity.getRestScheduleId());
        break;
      case 2:
        alarmListAdapter.onAlarmClick.invoke(alarmEntity);
        break;
      default:
        alarmListAdapter.onAlarmClick.invoke(alarmEntity);
        break;
    }
  }
}
