/*
 * Exposes one shared DefaultPlaceholder instance through a static field.
 */
package unnamed;

public final class DefaultPlaceholder extends PlaceholderBase {
    public static final DefaultPlaceholder instance = new DefaultPlaceholder();
}
