/*
 * Writes a LocaleId as its plain tag string and reads it back, but only through a JSON element
 * decoder. The descriptor declares it as a primitive string named DefaultLocaleId.
 */
package unnamed;

public final class DefaultLocaleSerializer implements ValueSerializer {
    public static final DefaultLocaleSerializer INSTANCE = new DefaultLocaleSerializer();
    public static final SerialDescriptorHolder descriptor = PrimitiveDescriptors.of("DefaultLocaleId", PrimitiveKinds.STRING);

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        String str;
        // Any decoder that is not a JsonElementReader becomes null here and ends in
        // ErrorUtils.fail.
        JsonElementReader jsonElementReader = decoder instanceof JsonElementReader ? (JsonElementReader) decoder : null;
        if (jsonElementReader != null) {
            JsonPrimitiveValue jsonPrimitive = null;
            // Reads the whole element, so a value that is not a string, such as a number or an
            // object, falls back to English instead of breaking decoding. For example, 42 gives
            // LocaleId with tag "en".
            JsonNode decodeJsonElement = jsonElementReader.decodeJsonElement();
            if (decodeJsonElement instanceof JsonPrimitiveValue) {
                jsonPrimitive = (JsonPrimitiveValue) decodeJsonElement;
            }
            // Falls back to English when the value is not a JSON string
            if (jsonPrimitive != null && jsonPrimitive.isString()) {
                str = jsonPrimitive.content();
            } else {
                str = "en";
            }
            return new LocaleId(str);
        }
        ErrorUtils.fail("This serializer can be used only with JSON format");
        return null;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // Any object that is not a LocaleId throws ClassCastException here.
        LocaleId localeId = (LocaleId) obj;
        String str = localeId.tag;
        encoder.encodeString(str);
    }
}
