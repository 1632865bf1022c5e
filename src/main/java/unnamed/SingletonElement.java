/*
 * Singleton element whose serializer() always returns the shared SingletonElementSerializer.
 */
package unnamed;

public final class SingletonElement extends ey0 {
   public static final SingletonElement INSTANCE = new SingletonElement();

   public az0 serializer() {
      return SingletonElementSerializer.INSTANCE;
   }
}
