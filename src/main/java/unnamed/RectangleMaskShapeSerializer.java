/*
 * Kotlinx-serialization serializer for a rectangle mask shape with one optional, nullable corners
 * element. The static descriptor names the type and its single element, and both deserialize and
 * serialize work through it. Decoding loops over element indices until the end marker. Encoding
 * writes corners when it is non-null or when the encoder's check allows a null.
 */
package unnamed;

public final class RectangleMaskShapeSerializer implements GeneratedSerializer {
   public static final RectangleMaskShapeSerializer INSTANCE = new RectangleMaskShapeSerializer();
   private static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // The element count of 1 must match the single addElement call; true marks corners as
      // optional.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.revenuecat.purchases.paywalls.components.properties.MaskShape.Rectangle", INSTANCE, 1);
      serialDescriptor.addElement("corners", true);
      descriptor = serialDescriptor;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = RectangleMaskShapeSerializer.descriptor;
      CompositeDecoder reader = decoder.beginStructure(serialDescriptor);
      boolean reading = true;
      int seenMask = 0;
      Corners corners = null;

      while(reading) {
         // An index of -1 is DECODE_DONE and ends the loop; index 0 is corners.
         int index = reader.decodeElementIndex(serialDescriptor);
         if (index != -1) {
            if (index == 0) {
               // The current corners is passed in as the previous value. Bit 0 of seenMask records
               // that corners appeared and goes to the RectangleMaskShape constructor with the
               // value.
               corners = (Corners)reader.decodeNullableSerializableElement(serialDescriptor, 0, CornersSerializer.INSTANCE, corners);
               seenMask = 1;
               continue;
            }

            // Any other index is an unknown field and is reported through
            // SerialErrors.unknownField.
            SerialErrors.unknownField(index);
            return null;
         }

         reading = false;
      }

      reader.endStructure(serialDescriptor);
      return new RectangleMaskShape(seenMask, corners);
   }

   @Override
   public final KSerializer[] childSerializers() {
      // Corners may be null, so its serializer is wrapped as nullable.
      return new KSerializer[]{ContextUtils.nullable(CornersSerializer.INSTANCE)};
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      return FloatValueProperty.EMPTY;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      RectangleMaskShape shape = (RectangleMaskShape)value;
      shape.getClass();
      Corners corners = shape.corners;
      PluginGeneratedSerialDescriptor serialDescriptor = RectangleMaskShapeSerializer.descriptor;
      CompositeEncoder writer = encoder.beginStructure(serialDescriptor);
      boolean encodeDefaults = writer.e(serialDescriptor);
      // A null corners is left out unless the flag just read is true; a non-null corners is always
      // written.
      if (encodeDefaults || corners != null) {
         writer.encodeNullableSerializableElement(serialDescriptor, 0, CornersSerializer.INSTANCE, corners);
      }

      writer.endStructure(serialDescriptor);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
