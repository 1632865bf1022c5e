/*
 * Wraps an ImageBytes value so that equality, hash code and text form all defer to that value.
 */
package unnamed;

public final class ImageWrapper implements Defaults2 {
   public static final SerializerHolder4 Companion = new SerializerHolder4();
   public final ImageBytes value;

   public ImageWrapper(ImageBytes value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Only another ImageWrapper with an equal value matches, and a null argument fails the
      // instanceof test and gives false.
      if (other instanceof ImageWrapper) {
         ImageBytes otherValue = ((ImageWrapper)other).value;
         if (this.value.equals(otherValue)) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public final int hashCode() {
      // Hashing the wrapped value keeps hashCode consistent with equals.
      return this.value.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Image(value=");
      builder.append(this.value);
      builder.append(')');
      return builder.toString();
   }
}
