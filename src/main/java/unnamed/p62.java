/*
 * Twelve store kinds, with a shared n62 Companion instance.
 */
package unnamed;

public enum p62 {
   APP_STORE,
   MAC_APP_STORE,
   PLAY_STORE,
   STRIPE,
   PROMOTIONAL,
   UNKNOWN_STORE,
   AMAZON,
   RC_BILLING,
   EXTERNAL,
   PADDLE,
   TEST_STORE,
   GALAXY;

   public static final n62 Companion = new n62();
}
