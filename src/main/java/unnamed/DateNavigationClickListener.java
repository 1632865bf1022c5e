package unnamed;

import android.view.View;

import com.lorrarex.alarm.ui.DateAgendaActivity;

import java.util.Calendar;

public final class DateNavigationClickListener implements View.OnClickListener {
  public final byte kind;
  public final DateAgendaActivity activity;

  public DateNavigationClickListener(DateAgendaActivity activity, byte kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    byte b = kind;
    DateAgendaActivity dateAgendaActivity = activity;
    switch (b) {
      case 0:
        int i = DateAgendaActivity.DEFAULT_OFFSET;
        SharedHelpers.launch(
            ScopeHelpers.lifecycleScope(dateAgendaActivity),
            null,
            null,
            new SaveAlarmAction2(dateAgendaActivity, null, (byte) 3),
            3);
        break;
      case 1:
        int i2 = DateAgendaActivity.DEFAULT_OFFSET;
        dateAgendaActivity.finish();
        break;
      case 2:
        int i3 = DateAgendaActivity.DEFAULT_OFFSET;
        Calendar calendar2 = dateAgendaActivity.selectedDay;
        // 5 is DAY_OF_MONTH. add() rolls over month and year, so 1 March minus one day gives the
        // last day of February.
        calendar2.add(5, -1);
        // The day is normalized before reload, as on every date change here.
        DateAgendaActivity.normalizeDay(calendar2);
        dateAgendaActivity.reload();
        break;
      case 3:
        int i4 = DateAgendaActivity.DEFAULT_OFFSET;
        Calendar calendar3 = dateAgendaActivity.selectedDay;
        calendar3.add(5, 1);
        DateAgendaActivity.normalizeDay(calendar3);
        dateAgendaActivity.reload();
        break;
      default:
        // Any other kind jumps back to today.
        Calendar calendar = dateAgendaActivity.selectedDay;
        calendar.setTimeInMillis(System.currentTimeMillis());
        DateAgendaActivity.normalizeDay(calendar);
        dateAgendaActivity.reload();
        break;
    }
  }
}
