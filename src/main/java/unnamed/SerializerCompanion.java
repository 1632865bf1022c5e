/*
 * Provides a single shared instance whose serializer() returns a ValueSerializer, created lazily
 * from SerializerFactory.INITIALIZER in PUBLICATION mode on first use.
 */
package unnamed;

public final class SerializerCompanion implements SerializableItem {
  public static final SerializerCompanion INSTANCE =
      new SerializerCompanion();
  public static final LazySerializer serializerLazy =
      CommonUtils.lazy(LazyMode.PUBLICATION, SerializerFactory.INITIALIZER);

  public final ValueSerializer serializer() {
    return (ValueSerializer) serializerLazy.getValue();
  }
}
