/*
 * Supplies the shared Holder5Serializer.INSTANCE through serializer().
 */
package unnamed;

public final class SerializerHolder5 {

   public final KSerializer serializer() {
      return Holder5Serializer.INSTANCE;
   }
}
