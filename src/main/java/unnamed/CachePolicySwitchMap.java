/*
 * Builds a lookup table from each CachePolicy ordinal to a case number from 1 to 4. Each
 * assignment is wrapped so that a missing constant leaves its slot at 0 and no error is raised.
 */
package unnamed;

public abstract class CachePolicySwitchMap {
    public static final int[] $SwitchMap$unnamed$CachePolicy;

    // Maps CachePolicy ordinals to switch case indices
    static {
        int[] is = new int[CachePolicy.values().length];
        try {
            is[CachePolicy.CACHE_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CachePolicy.FETCH_CURRENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CachePolicy.CACHED_OR_FETCHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CachePolicy.NOT_STALE_CACHED_OR_CURRENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$CachePolicy = is;
    }
}
