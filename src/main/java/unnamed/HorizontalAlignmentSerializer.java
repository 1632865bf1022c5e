/*
 * Singleton enum serializer for horizontal alignment. It hands its serial name, LEADING as the
 * default value and a shared value mapper to EnumBase.
 */
package unnamed;

public final class HorizontalAlignmentSerializer extends EnumBase {
    public static final HorizontalAlignmentSerializer INSTANCE = new HorizontalAlignmentSerializer(
            "com.revenuecat.purchases.paywalls.components.properties.HorizontalAlignment",
            AlignmentOption.LEADING, Lambdas.alignmentMapper);

    public HorizontalAlignmentSerializer(String name, Enum defaultValue, ValueMapper mapper) {
        super(name, defaultValue, mapper);
    }
}
