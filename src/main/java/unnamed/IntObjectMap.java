/*
 * Sorted int-keyed map stored in two parallel arrays: the first size slots of keys stay in
 * ascending order, and values holds each entry at the same position. put binary-searches the keys,
 * and a negative result encodes the insertion point. It then overwrites an existing key, reuses a
 * slot marked deleted at that point, or grows and shifts the arrays to insert. keyAt and valueAt
 * give index-based access for iteration, clone copies both arrays, and toString lists the entries
 * in key order.
 */
package unnamed;

import java.util.Arrays;

public final class IntObjectMap implements Cloneable {
   public int size = 0;
   public int[] keys;
   public Object[] values;

   public IntObjectMap() {
      // smallest (2^n - 12) byte size of at least 40 bytes
      int exponent = 4;
      int capacityBytes;
      do {
         if (exponent >= 32) {
            capacityBytes = 40;
            break;
         }

         // Exponent 4 gives 4, 5 gives 20 and 6 gives 52, the first at least 40, so each array
         // starts with 52 / 4 = 13 slots.
         capacityBytes = (1<<exponent) - 12;
         if (capacityBytes >= 40) {
            break;
         }

         ++exponent;
      } while(true);

      int length = capacityBytes / 4;
      this.keys = new int[length];
      this.values = new Object[length];
   }

   public final int keyAt(int index) {
      // Only indices below size are valid; slots past size may hold leftovers or nulls.
      if (index < this.size && index >= 0) {
         return this.keys[index];
      } else {
         throw new ArrayIndexOutOfBoundsException();
      }
   }

   public final void put(int key, Object value) {
      int index = AlarmRecoveryUtils.binarySearch(this.size, key, this.keys);
      if (index >= 0) {
         this.values[index] = value;
      } else {
         // A miss returns the bitwise complement of the insertion point; for example, -3 becomes
         // 2.
         index = ~index;
         if (index < this.size) {
            Object[] currentValues = this.values;
            // A deleted slot at exactly the insertion point can take the new key without breaking
            // the order, so no shift or growth is needed.
            if (currentValues[index] == Sentinels.DELETED) {
               this.keys[index] = key;
               currentValues[index] = value;
               return;
            }
         }

         int count = this.size;
         if (count >= this.keys.length) {
            int newBytes;
            search: {
               // Example: with 13 entries, 56 bytes are needed. 2^6 - 12 = 52 is too small and 2^7
               // - 12 = 116 fits, so the arrays grow to 29 slots.
               int neededBytes = (count + 1) * 4;

               for(int exponent = 4; exponent < 32; ++exponent) {
                  int candidateBytes = (1<<exponent) - 12;
                  if (neededBytes <= candidateBytes) {
                     newBytes = candidateBytes;
                     break search;
                  }
               }

               // If no size below 2^32 fits, the exact need is used.
               newBytes = neededBytes;
            }

            count = newBytes / 4;
            this.keys = Arrays.copyOf(this.keys, count);
            this.values = Arrays.copyOf(this.values, count);
         }

         count = this.size;
         // Entries from index up to size - 1 move up one slot to open a gap; an append at the end
         // needs no shift.
         if (count - index != 0) {
            int[] currentKeys = this.keys;
            ArrayUtils.shiftInts(index + 1, index, count, currentKeys, currentKeys);
            Object[] currentValues = this.values;
            ArrayUtils.shiftObjects(currentValues, currentValues, index + 1, index, this.size);
         }

         this.keys[index] = key;
         this.values[index] = value;
         ++this.size;
      }
   }

   public final Object valueAt(int index) {
      if (index < this.size && index >= 0) {
         return this.values[index];
      } else {
         throw new ArrayIndexOutOfBoundsException();
      }
   }

   @Override
   public final Object clone() throws CloneNotSupportedException {
      Object copy = super.clone();
      copy.getClass();
      IntObjectMap map = (IntObjectMap)copy;
      int[] currentKeys = this.keys;
      // Array clone is shallow: the clone gets its own key and value arrays, so its later puts do
      // not affect this map, but the value objects are shared.
      copy = currentKeys.clone();
      currentKeys.getClass();
      map.keys = (int[])copy;
      Object[] currentValues = this.values;
      copy = currentValues.clone();
      currentValues.getClass();
      map.values = (Object[])copy;
      return map;
   }

   @Override
   public final String toString() {
      int count = this.size;
      if (count <= 0) {
         return "{}";
      } else {
         StringBuilder builder = new StringBuilder(count * 28);
         builder.append('{');
         int total = this.size;

         for(int i = 0; i < total; ++i) {
            if (i > 0) {
               builder.append(", ");
            }

            builder.append(this.keyAt(i));
            builder.append('=');
            Object value = this.valueAt(i);
            // A map that contains itself prints a placeholder instead of recursing without end.
            if (value != this) {
               builder.append(value);
            } else {
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         String result = builder.toString();
         result.getClass();
         return result;
      }
   }
}
