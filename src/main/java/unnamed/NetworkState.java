/*
 * Immutable snapshot of five network flags with value semantics. Two states are equal exactly when
 * all five flags match, and hashCode and toString use the same five fields.
 */
package unnamed;

public final class NetworkState {
   public final boolean isConnected;
   public final boolean isValidated;
   public final boolean isMetered;
   public final boolean isNotRoaming;
   public final boolean isBlocked;

   public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming, boolean isBlocked) {
      this.isConnected = isConnected;
      this.isValidated = isValidated;
      this.isMetered = isMetered;
      this.isNotRoaming = isNotRoaming;
      this.isBlocked = isBlocked;
   }

   @Override
   public final boolean equals(Object other) {
      // Identity short-circuits, and the instanceof check also rejects null. The flags are then
      // compared in declaration order, and the first mismatch returns false.
      if (this == other) {
         return true;
      } else if (!(other instanceof NetworkState)) {
         return false;
      } else {
         NetworkState that = (NetworkState)other;
         if (this.isConnected != that.isConnected) {
            return false;
         } else if (this.isValidated != that.isValidated) {
            return false;
         } else if (this.isMetered != that.isMetered) {
            return false;
         } else if (this.isNotRoaming != that.isNotRoaming) {
            return false;
         } else {
            return this.isBlocked == that.isBlocked;
         }
      }
   }

   @Override
   public final int hashCode() {
      int connectedHash = Boolean.hashCode(this.isConnected);
      int validatedHash = Boolean.hashCode(this.isValidated);
      int meteredHash = Boolean.hashCode(this.isMetered);
      int notRoamingHash = Boolean.hashCode(this.isNotRoaming);
      // Standard 31-multiplier fold over Boolean.hashCode values, which are 1231 for true and 1237
      // for false. All false gives 1237 × 954305 = 1,180,475,285, the largest possible result, so
      // the fold never overflows int.
      return (((connectedHash * 31 + validatedHash) * 31 + meteredHash) * 31 + notRoamingHash) * 31 + Boolean.hashCode(this.isBlocked);
   }

   @Override
   public final String toString() {
      // Output looks like NetworkState(isConnected=true, isValidated=false, isMetered=false,
      // isNotRoaming=true, isBlocked=false).
      StringBuilder builder = new StringBuilder("NetworkState(isConnected=");
      builder.append(this.isConnected);
      builder.append(", isValidated=");
      builder.append(this.isValidated);
      builder.append(", isMetered=");
      builder.append(this.isMetered);
      builder.append(", isNotRoaming=");
      builder.append(this.isNotRoaming);
      builder.append(", isBlocked=");
      builder.append(this.isBlocked);
      builder.append(")");
      return builder.toString();
   }
}
