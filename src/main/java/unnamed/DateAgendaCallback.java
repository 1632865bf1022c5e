/*
 * Serves four agenda-screen callbacks from one class, chosen by the kind byte given at
 * construction. Kind 0 stores a new event list and rebuilds the week or the month view, depending
 * on the activity's weekMode flag. Kind 1 moves the activity's calendar to the given time,
 * normalizes it and rebuilds the month grid. Kind 2 returns a formatted time string. Any other
 * kind applies a new scroll offset.
 */
package unnamed;

import com.lorrarex.alarm.ui.DateAgendaActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DateAgendaCallback implements Function1 {
   public final byte kind;
   public final DateAgendaActivity activity;

   public DateAgendaCallback(DateAgendaActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      DateAgendaActivity agenda = this.activity;
      switch (this.kind) {
         case 0:
            List events = (List)value;
            events.getClass();
            agenda.events = events;
            if (agenda.weekMode) {
               agenda.rebuildWeekAgenda();
            } else {
               agenda.rebuildMonthGrid();
            }

            return unit;
         case 1:
            long millis = (Long)value;
            // The activity's own Calendar is changed in place, so anything else reading it sees
            // the new date.
            Calendar calendar = agenda.calendar;
            calendar.setTimeInMillis(millis);
            calendar.getClass();
            DateAgendaActivity.normalizeCalendar(calendar);
            agenda.rebuildMonthGrid();
            return unit;
         case 2:
            long timeMillis = (Long)value;
            Set secureKeys = AppPrefs.secureKeys;
            return AppPrefs.formatTimeMillis(agenda, timeMillis);
         default:
            float newOffset = (Float)value;
            agenda.settleScroll();
            // Snapping stays on only when scrolling is allowed and an animation is running.
            // Velocity is zeroed so the new offset starts from rest.
            agenda.snapping = agenda.canScroll && agenda.animating;
            agenda.velocity = 0.0F;
            agenda.offset = newOffset;
            return unit;
      }
   }
}
