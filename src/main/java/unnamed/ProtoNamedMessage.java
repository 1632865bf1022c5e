/*
 * Generated lite message holding a kind, a label that starts empty and a list of items. Its
 * default instance is registered with the base class when the class loads, and dynamicMethod
 * serves the runtime's numbered requests.
 */
package unnamed;

public final class ProtoNamedMessage extends GeneratedLiteBase {
   private int bitField0;
   private int kind;
   private String label = "";
   private ProtoList items;
   private static final ProtoNamedMessage DEFAULT_INSTANCE = new ProtoNamedMessage();

   public ProtoNamedMessage() {
      // Every instance, the default included, starts with the shared empty list rather than null.
      EmptyProtoList emptyList = EmptyProtoList.EMPTY_LIST;
      this.items = emptyList;
   }

   static {
      GeneratedLiteBase.registerDefaultInstance(
         ProtoNamedMessage.class, DEFAULT_INSTANCE
      );
   }

   @Override
   public final Object dynamicMethod(int method) {
      // The selector is shifted down by one. 1 returns byte 1, 3 the schema info with four
      // entries, 4 a new message, 5 an NScrollLayout over the default and 6 the default. 2 and
      // unknown values throw.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objects = new Object[4];
            objects[0] = "";
            objects[1] = "";
            objects[2] = "";
            objects[3] = "";
            return new PlaceValuesCompat(
               DEFAULT_INSTANCE,
               "",
               objects
            );
         case 3:
            return new ProtoNamedMessage();
         case 4:
            return new NScrollLayout(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }
}
