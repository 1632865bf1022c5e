/*
 * Generated lite message holding a bit field, flags and two sub-message references. The class
 * registers its static default instance with the base class when it loads, and dynamicMethod
 * answers the runtime's numbered requests from that default.
 */
package unnamed;

public final class ProtoMessageWithRefs extends GeneratedLiteBase {
   private int bitField0;
   private int flags;
   private SubMessage first;
   private SubMessage second;
   private static final ProtoMessageWithRefs DEFAULT_INSTANCE = new ProtoMessageWithRefs();

   static {
      GeneratedLiteBase.registerDefaultInstance(
         ProtoMessageWithRefs.class, DEFAULT_INSTANCE
      );
   }

   @Override
   public final Object dynamicMethod(int method) {
      // The selector is shifted down by one. 1 gives the marker byte 1, 3 the schema info built on
      // the default, 4 a new empty message, 5 an NScrollLayout wrapping the default and 6 the
      // default itself. 2 and any other value throw.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objects = new Object[5];
            objects[0] = "";
            objects[1] = "";
            objects[2] = "";
            objects[3] = "";
            objects[4] = FieldVerifier.INSTANCE;
            return new PlaceValuesCompat(
               DEFAULT_INSTANCE,
               "",
               objects
            );
         case 3:
            return new ProtoMessageWithRefs();
         case 4:
            return new NScrollLayout(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }
}
