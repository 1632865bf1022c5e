package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One callback class serving two actions chosen by kind. The three Object fields and endView are
 * cast to different types in each branch.
 */
public final class CalendarAction implements ho0 {
   public final byte kind;
   public final Serializable state;
   public final Object picker;
   public final Object startView;
   public final KeyEvent.Callback endView;

   public CalendarAction(Serializable state, Object picker, Object startView, KeyEvent.Callback endView, byte b) {
      this.kind = b;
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
            fs1 renderMonthRef = (fs1)this.startView;
            DialogWrapper dialogWrapper = (DialogWrapper)this.endView;
            // The year is read before the month moves, so a year change can be detected. For
            // example, going forward from December.
            int i = currentCalendar.get(1);
            currentCalendar.add(2, (Integer)offsetNum);
            // The day is set to 1 after the month is added, so the result is always the first of
            // the new month.
            currentCalendar.set(5, 1);
            CalendarPickerDialog.clearTime(currentCalendar);
            Object task = renderMonthRef.b;
            if (task != null) {
               ((Task)task).run();
               int currentYear = currentCalendar.get(1);
               if (currentYear != i) {
                  // Holidays are loaded again only when the year changes, not on every month step.
                  k82.F(ih2.B(calendarPicker.host), null, null, new MonthHolidayLoader(calendarPicker, currentYear, dialogWrapper, currentCalendar, renderMonthRef, null), 3);
               }

               return ak2.a;
            } else {
               // A null renderMonth ends this branch with an exception.
               wu0.z0("renderMonth");
               throw null;
            }
         default:
            es1 timeRef = (es1)this.state;
            bs1 useDateAsTimestampRef = (bs1)this.picker;
            TextView dateTextView = (TextView)this.startView;
            TextView timeTextView = (TextView)this.endView;
            // In this branch the argument is a timestamp in milliseconds, not an offset.
            long newDateMillis = (Long)offsetNum;
            Calendar newDateCal = Calendar.getInstance();
            newDateCal.setTimeInMillis(newDateMillis);
            Calendar oldTimestampCal = Calendar.getInstance();
            oldTimestampCal.setTimeInMillis(timeRef.b);
            // The picked date keeps the old hour, minute and second, and milliseconds are set to
            // 0. timeRef must be updated before the views refresh from it.
            newDateCal.set(11, oldTimestampCal.get(11));
            newDateCal.set(12, oldTimestampCal.get(12));
            timeRef.b = SharedHelpers.setFieldsGetMillis(newDateCal, 13, oldTimestampCal.get(13), 14, 0);
            QuickAlarmUtils.refreshDateTimeViews(useDateAsTimestampRef, timeRef, dateTextView, timeTextView);

            return ak2.a;
      }
   }
}
