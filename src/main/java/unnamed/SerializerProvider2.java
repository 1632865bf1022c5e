/*
 * Returns the shared StackComponentSerializer instance.
 */
package unnamed;

public final class SerializerProvider2 {
    public final az0 serializer() {
        return StackComponentSerializer.INSTANCE;
    }
}
