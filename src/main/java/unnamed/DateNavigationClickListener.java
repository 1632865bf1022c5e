/*
 * Handles the navigation buttons of the date agenda screen. Kind 0 launches a save coroutine in
 * the screen's lifecycle scope, and kind 1 closes the screen. Kinds 2 and 3 move the screen's
 * shared calendar back or forward one day, and any other kind moves it to now. Each date change
 * edits that calendar in place, normalizes it, then calls refreshAgenda, which is why the calendar
 * is normalized before the refresh.
 */
package unnamed;

import android.view.View;

import com.lorrarex.alarm.ui.DateAgendaActivity;

import java.util.Calendar;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DateNavigationClickListener implements View.OnClickListener {
  public final byte kind;
  public final DateAgendaActivity activity;

  public DateNavigationClickListener(DateAgendaActivity activity, byte kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    byte kind = this.kind;
    DateAgendaActivity dateAgendaActivity = activity;
    switch (kind) {
      case 0:
        BuildersKt.launch(
            LifecycleOwnerKt.getLifecycleScope(dateAgendaActivity),
            EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT,
            new SaveAlarmAction2(dateAgendaActivity, null, (byte) 3));
        break;
      case 1:
        dateAgendaActivity.finish();
        break;
      case 2:
        Calendar calendar2 = dateAgendaActivity.calendar;
        // add() rolls over month and year, so 1 March minus one day gives the last day of
        // February.
        calendar2.add(Calendar.DAY_OF_MONTH, -1);
        DateAgendaActivity.normalizeCalendar(calendar2);
        dateAgendaActivity.refreshAgenda();
        break;
      case 3:
        Calendar calendar3 = dateAgendaActivity.calendar;
        // Moving forward also rolls over: 31 December plus one day gives 1 January of the next
        // year.
        calendar3.add(Calendar.DAY_OF_MONTH, 1);
        DateAgendaActivity.normalizeCalendar(calendar3);
        dateAgendaActivity.refreshAgenda();
        break;
      default:
        Calendar calendar = dateAgendaActivity.calendar;
        // Resets to the current moment; normalizeCalendar then brings it to the same form as the
        // day steps.
        calendar.setTimeInMillis(System.currentTimeMillis());
        DateAgendaActivity.normalizeCalendar(calendar);
        dateAgendaActivity.refreshAgenda();
        break;
    }
  }
}
