/*
 * Singleton EnumBase subclass: OVERFLOW is built from a qualified type-name string,
 * OverflowType.NONE as the default value and SerializerFactories.overflowEntries as its factory.
 */
package unnamed;

public final class OverflowComponent extends EnumBase {
    public static final OverflowComponent OVERFLOW;

    static {
        OverflowType noneType = OverflowType.NONE;
        OVERFLOW = new OverflowComponent("com.revenuecat.purchases.paywalls.components.StackComponent.Overflow", noneType, SerializerFactories.overflowEntries);
    }

    public OverflowComponent(String str, Enum defaultValue, ho0 factory) {
        super(str, defaultValue, factory);
    }
}
