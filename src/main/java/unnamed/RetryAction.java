/*
 * Stateless retry marker. Every RetryAction equals every other, hashes by its class name and
 * prints as Retry.
 */
package unnamed;

public final class RetryAction extends RetryBase {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other != null) {
         Class otherClass = other.getClass();
         if (RetryAction.class == otherClass) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Hashing the class name gives all instances one hash, matching equals.
      return RetryAction.class.getName().hashCode();
   }

   @Override
   public final String toString() {
      return "Retry";
   }
}
