/*
 * Converts DestinationSheet values to and from a five-element structured form: id, name, stack,
 * background_blur and size, at element indexes 0 to 4. The static block builds one shared
 * descriptor that every method hands to the encoder or decoder, so the element indexes used here,
 * the child serializer array and the descriptor's element order must stay in step. deserialize
 * reads elements in any order until the decoder reports -1 and records which ones it saw in a bit
 * mask. serialize writes each element only when defaults are forced or the value differs from its
 * default.
 */
package unnamed;

public final class DestinationSheetSerializer implements KSerializer2 {
    /**
     * Single shared instance, created in the static block before the descriptor because the
     * descriptor takes a reference to it.
     */
    public static final DestinationSheetSerializer INSTANCE;
    private static final EnumDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder decoder) {
        EnumDescriptor enumDescriptor;
        int decodeElementIndex;
        int mask;
        String idValue;
        String nameValue;
        StackComponent stackComponent;
        boolean blurValue;
        SheetSize sizeValue;
        enumDescriptor = descriptor;
        FieldReader reader = decoder.beginStructure(enumDescriptor);
        // Bit i is set when element i is read, e.g. a payload holding only id and size yields
        // 0b10001 = 17; the mask goes to the DestinationSheet constructor together with the
        // values, and unread values stay null or false.
        mask = 0;
        idValue = null;
        nameValue = null;
        stackComponent = null;
        sizeValue = null;
        blurValue = false;
        boolean running = true;

        while (running) {
            // The decoder returns element indexes in whatever order they occur, and returns -1
            // once no elements remain.
            decodeElementIndex = reader.decodeElementIndex(enumDescriptor);
            switch (decodeElementIndex) {
                case 0:
                    idValue = reader.decodeStringElement(enumDescriptor, 0);
                    mask |= 0b00000001;
                    break;
                case 1:
                    // The name, stack and size elements may be null, so they go through nullable
                    // element decoding with their matching serializers.
                    nameValue = (String) reader.decodeNullableSerializableElement(
                            enumDescriptor,
                            1,
                            StringSerializer.INSTANCE,
                            nameValue);
                    mask |= 0b00000010;
                    break;
                case 2:
                    stackComponent = (StackComponent) reader.decodeNullableSerializableElement(
                            enumDescriptor,
                            2,
                            StackComponentSerializer.INSTANCE,
                            stackComponent);
                    mask |= 0b00000100;
                    break;
                case 3:
                    blurValue = reader.decodeBooleanElement(enumDescriptor, 3);
                    mask |= 0b00001000;
                    break;
                case 4:
                    sizeValue = (SheetSize) reader.decodeNullableSerializableElement(
                            enumDescriptor,
                            4,
                            SheetSizeSerializer.INSTANCE,
                            sizeValue);
                    mask |= 0b00010000;
                    break;
                case -1:
                    running = false;
                    break;
                // Any index other than 0 to 4 or -1 is passed to Logger.reportUnknownIndex, and
                // null is returned in place of a DestinationSheet.
                default:
                    Logger.reportUnknownIndex(decodeElementIndex);
                    return null;
            }

        }

        reader.endStructure(enumDescriptor);

        return new DestinationSheet(mask, idValue, nameValue, stackComponent, blurValue, sizeValue);
    }

    /**
     * Serializers are listed by element index in descriptor order; id and background_blur use
     * plain serializers, while name, stack and size are wrapped as nullable, matching serialize
     * and deserialize.
     */
    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer;
        KSerializer nullableString;
        KSerializer nullableStack;
        KSerializer nullableSheetSize;

        stringSerializer = StringSerializer.INSTANCE;
        nullableString = ContextUtils.nullable(stringSerializer);
        nullableStack = ContextUtils.nullable(StackComponentSerializer.INSTANCE);
        nullableSheetSize = ContextUtils.nullable(SheetSizeSerializer.INSTANCE);

        return new KSerializer[]{
                // 0
                stringSerializer,
                // 1
                nullableString,
                // 2
                nullableStack,
                // 3
                BooleanSerializer.INSTANCE,
                // 4
                nullableSheetSize
        };
    }

    /**
     * Returns the array held in FloatProperty.serializers as it is.
     */
    @Override
    public final KSerializer[] typeParametersSerializers() {
        return FloatProperty.serializers;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        DestinationSheet destination;
        EnumDescriptor enumDescriptor;
        CompositeEncoder composite;
        String id;
        String name;
        StackComponent stack;
        boolean backgroundBlur;
        SheetSize size;

        // The cast throws ClassCastException for any value that is not a DestinationSheet.
        destination = (DestinationSheet) value;
        enumDescriptor = descriptor;
        composite = encoder.beginStructure(enumDescriptor);

        id = destination.id;
        // Each element is written when the encoder asks for defaults or when the value differs
        // from its default: the empty string for id, null for name, stack and size, and false for
        // background_blur. A skipped element is absent from the output, so deserialize leaves its
        // mask bit clear.
        if (composite.shouldEncodeElementDefault(enumDescriptor) || !ObjectUtils.isEqual(id, "")) {
            composite.encodeStringElement(enumDescriptor, 0, id);
        }

        name = destination.name;
        if (composite.shouldEncodeElementDefault(enumDescriptor) || name != null) {
            composite.encodeNullableSerializableElement(
                    enumDescriptor, 1, StringSerializer.INSTANCE, name);
        }

        stack = destination.stack;
        if (composite.shouldEncodeElementDefault(enumDescriptor) || stack != null) {
            composite.encodeNullableSerializableElement(
                    enumDescriptor, 2, StackComponentSerializer.INSTANCE, stack);
        }

        backgroundBlur = destination.backgroundBlur;
        if (composite.shouldEncodeElementDefault(enumDescriptor) || backgroundBlur) {
            composite.encodeBooleanElement(enumDescriptor, 3, backgroundBlur);
        }

        size = destination.size;
        if (composite.shouldEncodeElementDefault(enumDescriptor) || size != null) {
            composite.encodeNullableSerializableElement(
                    enumDescriptor, 4, SheetSizeSerializer.INSTANCE, size);
        }

        composite.endStructure(enumDescriptor);
    }

    @Override
    public final FieldReaderInput getDescriptor() {
        return descriptor;
    }

    static {
        EnumDescriptor enumDescriptor;
        DestinationSheetSerializer serializer = new DestinationSheetSerializer();
        INSTANCE = serializer;
        // Elements are added in index order, so each one's position is the index that serialize
        // and deserialize use; each is added with the flag true, and the count 5 matches the five
        // addElement calls.
        enumDescriptor = new EnumDescriptor(
                "com.revenuecat.purchases.paywalls.components.ButtonComponent.Destination.Sheet",
                serializer,
                5);
        enumDescriptor.addElement("id", true);
        enumDescriptor.addElement("name", true);
        enumDescriptor.addElement("stack", true);
        enumDescriptor.addElement("background_blur", true);
        enumDescriptor.addElement("size", true);
        descriptor = enumDescriptor;
    }
}
