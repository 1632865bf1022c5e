/*
 * Returns the shared SerializerObjects.INSTANCE as a KSerializer on every call.
 */
package unnamed;

public final class SerializerHolder6 {
    public final KSerializer serializer() {
        return SerializerObjects.INSTANCE;
    }
}
