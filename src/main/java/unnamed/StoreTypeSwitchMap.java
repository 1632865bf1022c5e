/*
 * Maps the ordinal of each p62 constant to a fixed case number from 1 to 12, so a switch can
 * branch on stable numbers instead of on ordinals, which shift when constants are reordered. The
 * array is built once in the static initializer and is sized to the number of constants present at
 * runtime.
 */
package unnamed;

/**
 * Ordinal lookup table for switches over the store values.
 */
public abstract class StoreTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$p62;

    static {
        // Each lookup is guarded: a constant missing at runtime throws NoSuchFieldError, which is
        // caught, so its slot stays 0, a value no assignment uses. For example, the slot at
        // PLAY_STORE's ordinal holds 3.
        int[] map = new int[p62.values().length];
        try {
            map[p62.APP_STORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.MAC_APP_STORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.PLAY_STORE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.STRIPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.PROMOTIONAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.UNKNOWN_STORE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.AMAZON.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.RC_BILLING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.EXTERNAL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.PADDLE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.TEST_STORE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[p62.GALAXY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$p62 = map;
    }
}
