/*
 * Builds the string form of a still-pending future. It reads the weakly held completer and shows
 * its value as a tag, or reports that the completer has been garbage collected and the future will
 * fail soon.
 */
package unnamed;

public final class PendingTagFuture extends AbstractFuture {
   public final WeakCompleterFuture completerRef;

   public PendingTagFuture(WeakCompleterFuture completerRef) {
      this.completerRef = completerRef;
   }

   @Override
   public final String pendingToString() {
      // The weak reference can be cleared at any time, so null must be handled on every call.
      DeferredValue completer = (DeferredValue)this.completerRef.completerRef.get();
      String description;
      if (completer == null) {
         description = "Completer object has been garbage collected, future will fail soon";
      } else {
         StringBuilder builder = new StringBuilder("tag=[");
         builder.append(completer.value);
         builder.append(']');
         description = builder.toString();
      }

      return description;
   }
}
