/*
 * Builds two lookup tables, indexed by enum ordinal, that turn each PurchaseStore and
 * PlanChangeMode constant into a fixed 1-based case number for switch statements; any ordinal not
 * assigned keeps the default 0.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$PurchaseStore;
    public static final int[] $SwitchMap$unnamed$PlanChangeMode;

    static {
        int[] storeMap = new int[PurchaseStore.values().length];
        try {
            // Each entry is set in its own try, so a constant missing at runtime
            // (NoSuchFieldError) only leaves its slot at 0 instead of failing class
            // initialisation.
            storeMap[PurchaseStore.PLAY_STORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            storeMap[PurchaseStore.GALAXY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$PurchaseStore = storeMap;
        int[] modeMap = new int[PlanChangeMode.values().length];
        try {
            modeMap[PlanChangeMode.WITHOUT_PRORATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[PlanChangeMode.WITH_TIME_PRORATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[PlanChangeMode.CHARGE_FULL_PRICE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[PlanChangeMode.CHARGE_PRORATED_PRICE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[PlanChangeMode.DEFERRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$PlanChangeMode = modeMap;
    }
}
