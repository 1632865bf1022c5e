/*
 * Maps each Platform ordinal to a switch case index: AMAZON gets 1 and every other constant stays
 * 0.
 */
package unnamed;

/** Switch table for {@link Platform} constants. */
public abstract class PlatformSwitchMap {
    public static final int[] $SwitchMap$unnamed$Platform;

    static {
        int[] map = new int[Platform.values().length];
        try {
            map[Platform.AMAZON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Platform = map;
    }
}
