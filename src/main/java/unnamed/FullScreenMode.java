/*
 * A single-constant enum whose serializer is built lazily once from SerializerProviders and then
 * returned by cachedSerializer.
 */
package unnamed;

public enum FullScreenMode {
    FULL_SCREEN;

    public static final FullScreenModeCompanion Companion = new FullScreenModeCompanion();
    private static final LazyValue $cachedSerializer$delegate =
            Lazies.lazy(LazyMode.PUBLICATION, SerializerProviders.FULL_SCREEN_MODE);

    public static final LazyValue cachedSerializer() {
        return $cachedSerializer$delegate;
    }

    FullScreenMode() {}
}
