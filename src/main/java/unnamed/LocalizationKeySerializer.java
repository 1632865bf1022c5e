/*
 * Serializes a LocalizationKeyValue as an inline wrapper around its one string, using a single
 * shared INSTANCE and a static InlineDescriptor with one element named value. Decoding reads the
 * string through the inline decoder for that descriptor and wraps it. Encoding unwraps the string
 * and writes it through the inline encoder.
 */
package unnamed;

public final class LocalizationKeySerializer implements KSerializer2 {
    public static final LocalizationKeySerializer INSTANCE;

    private static final InlineDescriptor descriptor;

    static {
        LocalizationKeySerializer localizationKeySerializer = new LocalizationKeySerializer();
        INSTANCE = localizationKeySerializer;
        // The descriptor gets this serializer as its owner, so it is built only after INSTANCE
        // exists.
        InlineDescriptor inlineDescriptor = new InlineDescriptor("com.revenuecat.purchases.paywalls.components.common.LocalizationKey", localizationKeySerializer);
        inlineDescriptor.addElement("value", false);
        descriptor = inlineDescriptor;
    }

    @Override
    public final az0[] childSerializers() {
        // The one child is the string serializer, matching the single value element.
        return new az0[]{StringValueSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(a70 decoder) {
        String value = decoder.w(descriptor).A();
        // getClass() serves as a null check: a null string throws before any key is built.
        value.getClass();
        return new LocalizationKeyValue(value);
    }

    @Override
    public final FieldReaderInput getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ff0 encoder, Object obj) {
        LocalizationKeyValue key = (LocalizationKeyValue) obj;
        String str = key.value;
        str.getClass();
        ff0 inlineEncoder = encoder.n(descriptor);
        // When encoder.n returns null, nothing is written and the method returns quietly.
        if (inlineEncoder == null) {
            return;
        }
        inlineEncoder.B(str);
    }

    @Override
    public final az0[] typeParametersSerializers() {
        return ww1.g;
    }
}
