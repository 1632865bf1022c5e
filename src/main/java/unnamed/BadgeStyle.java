/*
 * Holds one shared instance, overlay, built from a qualified type name, the Overlay default and
 * the BADGE_STYLE callback.
 */
package unnamed;

public final class BadgeStyle extends EnumBase {
    public static final BadgeStyle overlay = new BadgeStyle("com.revenuecat.purchases.paywalls.components.properties.Badge.Style", BadgeStyleKind.Overlay, SerializerCallbacks.BADGE_STYLE);

    public BadgeStyle(String str, Enum defaultValue, UnaryCallback handler) {
        super(str, defaultValue, handler);
    }
}
