/*
 * Applies a picked time to one shift-work slot in the alarm editor. It takes the hour and minute
 * from the result list, clamps them to valid ranges and falls back to the slot's initial time for
 * any missing entry. It then stores the total minutes at the fixed index and refreshes the rows
 * and examples.
 */
package unnamed;

import com.lorrarex.alarm.ui.AddEditAlarmActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class TimeSetCallback implements Function1 {
   public final int initialMinutes;
   public final AddEditAlarmActivity activity;
   public final int index;

   public TimeSetCallback(int initialMinutes, int index, AddEditAlarmActivity activity) {
      this.initialMinutes = initialMinutes;
      this.activity = activity;
      this.index = index;
   }

   @Override
   public final Object invoke(Object result) {
      List values = (List)result;
      values.getClass();
      Integer hourValue = (Integer)CollectionsKt.getOrNull(values, 0);
      int hour;
      if (hourValue != null) {
         // An out-of-range hour is clamped; for example, 25 becomes 23 and -1 becomes 0.
         hour = RangesKt.coerceIn(hourValue.intValue(), 0, 23);
      } else {
         // Example: initialMinutes 450 gives hour 7 here and minute 30 below when the list lacks
         // both entries.
         hour = this.initialMinutes / 60;
      }

      Integer minuteValue = (Integer)CollectionsKt.getOrNull(values, 1);
      int minute;
      if (minuteValue != null) {
         minute = RangesKt.coerceIn(minuteValue.intValue(), 0, 59);
      } else {
         minute = this.initialMinutes % 60;
      }

      ArrayList shiftWorkTimes = this.activity.shiftWorkTimes;
      Integer totalMinutes = hour * 60 + minute;
      // index must be a valid position in the list, or set throws IndexOutOfBoundsException.
      shiftWorkTimes.set(this.index, totalMinutes);
      this.activity.buildShiftTimeRows();
      this.activity.updateExamples();
      return Unit.INSTANCE;
   }
}
