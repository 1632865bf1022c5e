/*
 * Returns the shared ModelSerializer.INSTANCE, typed as az0, on every serializer() call.
 */
package unnamed;

public final class SerializerProvider {
    public final az0 serializer() {
        return ModelSerializer.INSTANCE;
    }
}
