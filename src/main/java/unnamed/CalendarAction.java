/*
 * Serves two calendar callbacks chosen by kind, and the four constructor slots hold different
 * types for each: for kind 0 a Calendar, the picker dialog, a Ref to the month-render callback and
 * the AlertDialog; otherwise a LongRef timestamp, a BooleanRef flag and the date and time
 * TextViews. invoke casts its argument as an Integer month offset or a Long date in millis to
 * match, so a kind paired with the wrong argument type throws a ClassCastException.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Calendar;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CalendarAction implements Function1 {
   public final byte kind;
   public final Serializable state;
   public final Object picker;
   public final Object startView;
   public final KeyEvent.Callback endView;

   public CalendarAction(Serializable state, Object picker, Object startView, KeyEvent.Callback endView, byte kind) {
      this.kind = kind;
      this.state = state;
      this.picker = picker;
      this.startView = startView;
      this.endView = endView;
   }

   @Override
   public final Object invoke(Object offsetNum) {
      // kind 0: move the shown month by an offset; otherwise: apply a picked date, keeping the time of day
      switch(this.kind) {
         case 0:
            Calendar currentCalendar = (Calendar)this.state;
            CalendarPickerDialog calendarPicker = (CalendarPickerDialog)this.picker;
            Ref.ObjectRef renderMonthRef = (Ref.ObjectRef)this.startView;
            AlertDialog dialogWrapper = (AlertDialog)this.endView;
            // The year is read before the shift so that crossing into another year can be detected
            // below.
            int previousYear = currentCalendar.get(Calendar.YEAR);
            currentCalendar.add(Calendar.MONTH, (Integer)offsetNum);
            // Pinning day 1 after the shift keeps the shown month at its first day, and clearTime
            // then resets its time fields.
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
            CalendarPickerDialog.clearTime(currentCalendar);
            Object renderMonth = renderMonthRef.element;
            if (renderMonth != null) {
               ((Function0)renderMonth).invoke();
               int currentYear = currentCalendar.get(Calendar.YEAR);
               // Example: an offset of +1 from December moves to January 1 of the next year, so
               // the years differ and MonthHolidayLoader is launched in the host's lifecycle scope
               // after the re-render; shifts within one year only re-render.
               if (currentYear != previousYear) {
                  BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(calendarPicker.host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                          new MonthHolidayLoader(calendarPicker, currentYear, dialogWrapper, currentCalendar, renderMonthRef));
               }

               return Unit.INSTANCE;
            } else {
               // Reached when the render callback was never set, so this call throws instead of
               // returning.
               Intrinsics.throwUninitializedPropertyAccessException("renderMonth");
               throw null;
            }
         default:
            Ref.LongRef timeRef = (Ref.LongRef)this.state;
            Ref.BooleanRef useDateAsTimestampRef = (Ref.BooleanRef)this.picker;
            TextView dateTextView = (TextView)this.startView;
            TextView timeTextView = (TextView)this.endView;
            long newDateMillis = (Long)offsetNum;
            Calendar newDateCal = Calendar.getInstance();
            newDateCal.setTimeInMillis(newDateMillis);
            Calendar oldTimestampCal = Calendar.getInstance();
            oldTimestampCal.setTimeInMillis(timeRef.element);
            // Example: a picked date of day D and an old timestamp at 07:30:15.250 give day D at
            // 07:30:15.000, because milliseconds are zeroed.
            newDateCal.set(Calendar.HOUR_OF_DAY, oldTimestampCal.get(Calendar.HOUR_OF_DAY));
            newDateCal.set(Calendar.MINUTE, oldTimestampCal.get(Calendar.MINUTE));
            newDateCal.set(Calendar.SECOND, oldTimestampCal.get(Calendar.SECOND));
            newDateCal.set(Calendar.MILLISECOND, 0);
            timeRef.element = newDateCal.getTimeInMillis();
            QuickAlarmUtils.applyTime(useDateAsTimestampRef, timeRef, dateTextView, timeTextView);

            return Unit.INSTANCE;
      }
   }
}
