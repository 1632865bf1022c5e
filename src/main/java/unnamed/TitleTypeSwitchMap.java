/*
 * Maps each TitleType ordinal to a switch case number: Title to 1, TitleAndDescription to 2, and
 * any other constant to 0. A NoSuchFieldError from an absent constant is swallowed.
 */
package unnamed;

public abstract class TitleTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$TitleType;

    static {
        int[] ordinals = new int[TitleType.values().length];
        try {
            ordinals[TitleType.Title.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[TitleType.TitleAndDescription.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$TitleType = ordinals;
    }
}
