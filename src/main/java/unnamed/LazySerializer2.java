/*
 * A singleton whose serializer() returns the ValueSerializer from a lazy created in PUBLICATION
 * mode with LazyInitializers.SERIALIZER.
 */
package unnamed;

public final class LazySerializer2 implements SerializableModel {
    public static final LazySerializer2 INSTANCE = new LazySerializer2();
    public static final LazySerializer serializerLazy = LazyFactory.create(LazyMode.PUBLICATION, LazyInitializers.SERIALIZER);

    public final ValueSerializer serializer() {
        return (ValueSerializer) serializerLazy.getValue();
    }
}
