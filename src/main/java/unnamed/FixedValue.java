/*
 * Wraps one int for serialization. The deserializing constructor checks the seen-fields bitmask,
 * and equality, hash code and text form all derive from that int alone.
 */
package unnamed;

public final class FixedValue implements Constants {
   public static final SizeCompanion Companion = new SizeCompanion();
   public final int value;

   public FixedValue(int seenFields, ValueFormatter formatter) {
      // Bit 0 of seenFields must be set. For example, a mask of 0 or 2 reports the missing field
      // with the serializer's descriptor and does not build an instance.
      if (1 != (seenFields & 1)) {
         SerializationErrors.missingFields(seenFields, 1, SizeSerializer.descriptor.getDescriptor());
         throw null;
      } else {
         this.value = formatter.value;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else {
         if (!(other instanceof FixedValue)) {
            result = false;
         } else {
            int ownValue = this.value;
            int otherValue = ((FixedValue)other).value;
            if (ownValue == otherValue) {
               result = true;
            } else {
               result = false;
            }
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // The int serves directly as the hash, which stays consistent with equals comparing only
      // that int.
      return this.value;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Fixed(value=");
      // The value is rendered through ValueFormatter.format rather than as a plain decimal append.
      String formatted = ValueFormatter.format(this.value);
      builder.append(formatted);
      builder.append(')');
      return builder.toString();
   }
}
