/*
 * Packs many unrelated orderings into one Comparator, chosen by mode at construction. Each branch
 * casts both arguments to its own type, so using a mode with other element types throws
 * ClassCastException. Most branches order ascending through ValueChecks.compareValues or int
 * subtraction. Modes 2 and 12 put larger values first, and mode 8 applies a multi-key priority.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class MultiComparator implements Comparator {
   public final byte mode;

   public MultiComparator(byte mode) {
      this.mode = mode;
   }

   @Override
   public final int compare(Object first, Object second) {
      long firstValue;
      long secondValue;
      switch (this.mode) {
         // Orders int arrays by their first element only; later elements never break ties.
         case 0: {
            int[] left = (int[])first;
            int[] right = (int[])second;
            return left[0] - right[0];
         }
         case 1:
            return ValueChecks.compareValues(((String)((Map.Entry)first).getKey()), ((String)((Map.Entry)second).getKey()));
         case 2: {
            View left = (View)first;
            View right = (View)second;
            WeakHashMap viewMap = ViewHelpers.viewMap;
            float leftZ = left.getZ();
            float rightZ = right.getZ();
            // Higher Z sorts first: Z 4 against Z 2 gives -1. Equal values, and any NaN, give 0.
            return leftZ > rightZ ? -1 : (!(leftZ < rightZ) ? 0 : 1);
         }
         case 3:
            return ValueChecks.compareValues(((Date)first), ((Date)second));
         case 4:
            // Modes 4, 11, 15 and 16 each compare one field of the item through
            // ValueChecks.compareValues.
            return ValueChecks.compareValues(((StoreTransaction)first).orderValue, ((StoreTransaction)second).orderValue);
         case 5: {
            Pair left = (Pair)first;
            Pair right = (Pair)second;
            // Where elementOrNull returns null, the group counts as Long.MAX_VALUE. It then sorts
            // after any group with a smaller value, or ties with one holding Long.MAX_VALUE.
            Long candidate = (Long)CollectionExtensions.elementOrNull(((ValueGroup)left.second).values);
            if (candidate != null) {
               firstValue = candidate.longValue();
            } else {
               firstValue = Long.MAX_VALUE;
            }

            candidate = (Long)CollectionExtensions.elementOrNull(((ValueGroup)right.second).values);
            if (candidate != null) {
               secondValue = candidate.longValue();
            } else {
               secondValue = Long.MAX_VALUE;
            }

            return ValueChecks.compareValues(firstValue, secondValue);
         }
         // Same ordering as mode 5.
         case 6: {
            Pair left = (Pair)first;
            Pair right = (Pair)second;
            Long candidate = (Long)CollectionExtensions.elementOrNull(((ValueGroup)left.second).values);
            if (candidate != null) {
               firstValue = candidate.longValue();
            } else {
               firstValue = Long.MAX_VALUE;
            }

            candidate = (Long)CollectionExtensions.elementOrNull(((ValueGroup)right.second).values);
            if (candidate != null) {
               secondValue = candidate.longValue();
            } else {
               secondValue = Long.MAX_VALUE;
            }

            return ValueChecks.compareValues(firstValue, secondValue);
         }
         case 7: {
            RankedItem left = (RankedItem)first;
            RankedItem right = (RankedItem)second;
            return left.rank - right.rank;
         }
         case 8: {
            PrefetchTask left = (PrefetchTask)first;
            PrefetchTask right = (PrefetchTask)second;
            // Priority order: tasks with a recyclerView come first, then immediate ones, then
            // higher velocity, then smaller distance. Example: two non-immediate tasks with
            // velocities 5 and 8 put the 8 first, since right minus left is 3.
            if ((left.recyclerView == null) != (right.recyclerView == null)) {
               return left.recyclerView == null ? 1 : -1;
            } else if (left.immediate != right.immediate) {
               return left.immediate ? -1 : 1;
            } else {
               int velocityDiff = right.velocity - left.velocity;
               if (velocityDiff != 0) {
                  return velocityDiff;
               } else {
                  int leftDistance = left.distance;
                  int rightDistance = right.distance;
                  return leftDistance - rightDistance;
               }
            }
         }
         case 9:
            // Natural ordering of the first argument, which must be Comparable.
            return ((Comparable)first).compareTo(second);
         case 10: {
            PositionedItem left = (PositionedItem)first;
            PositionedItem right = (PositionedItem)second;
            return left.position - right.position;
         }
         case 11:
            return ValueChecks.compareValues(((SortableRecord)first).sortValue, ((SortableRecord)second).sortValue);
         case 12:
            // Arguments are swapped, so higher scores sort first.
            return ValueChecks.compareValues(((ScoredItem)second).score, ((ScoredItem)first).score);
         case 13:
            // Modes 13 and 14 and the default all order map entries by Integer key, ascending.
            return ValueChecks.compareValues((Integer)((Map.Entry)first).getKey(), (Integer)((Map.Entry)second).getKey());
         case 14:
            return ValueChecks.compareValues((Integer)((Map.Entry)first).getKey(), (Integer)((Map.Entry)second).getKey());
         case 15:
            return ValueChecks.compareValues(((OrderedValue)first).value, ((OrderedValue)second).value);
         case 16:
            return ValueChecks.compareValues(((OrderedKey)first).key, ((OrderedKey)second).key);
         case 17:
            // Orders views by getTop ascending, so the view nearer the top of its parent comes
            // first.
            return ((View)first).getTop() - ((View)second).getTop();
         case 18: {
            String leftText = ((TextItem)first).text;
            // Locale.ROOT keeps lowercasing free of locale-specific rules, so the case-insensitive
            // order is the same on every device.
            Locale locale = Locale.ROOT;
            leftText = leftText.toLowerCase(locale);
            String rightText = ((TextItem)second).text;
            rightText = rightText.toLowerCase(locale);
            return ValueChecks.compareValues(leftText, rightText);
         }
         default:
            return ValueChecks.compareValues((Integer)((Map.Entry)first).getKey(), (Integer)((Map.Entry)second).getKey());
      }
   }
}
