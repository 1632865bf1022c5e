/*
 * serializer() returns the same HolderSerializer.INSTANCE on every call; the class holds no state.
 */
package unnamed;

public final class SerializerHolder4 {
    public final az0 serializer() {
        return HolderSerializer.INSTANCE;
    }
}
