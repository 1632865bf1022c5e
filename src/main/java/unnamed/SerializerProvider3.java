/*
 * Supplies the shared Provider3Serializer.INSTANCE through serializer().
 */
package unnamed;

public final class SerializerProvider3 {

   public final KSerializer serializer() {
      return Provider3Serializer.INSTANCE;
   }
}
