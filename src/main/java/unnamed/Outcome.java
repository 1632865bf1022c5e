/*
 * Carries an optional error as an outcome value, and prepares two shared instances when the class
 * loads.
 */
package unnamed;

public final class Outcome {
   public static Outcome noFlag;
   public static Outcome withFlag;
   public final Throwable error;

   static {
      // When BaseFuture.CAPTURE_CAUSES is true, both shared instances stay null; otherwise each is
      // a new Outcome with a null error.
      Outcome outcome;
      if (BaseFuture.CAPTURE_CAUSES) {
         outcome = null;
      } else {
         outcome = new Outcome(null, false);
      }

      withFlag = outcome;
      if (BaseFuture.CAPTURE_CAUSES) {
         outcome = null;
      } else {
         outcome = new Outcome(null, true);
      }

      noFlag = outcome;
   }

   // The flag is accepted but not stored.
   public Outcome(Throwable error, boolean flag) {
      this.error = error;
   }
}
