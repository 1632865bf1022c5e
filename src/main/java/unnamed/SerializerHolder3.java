package unnamed;

/**
 * Each call to serializer() returns the single HeaderSerializer instance.
 */
public final class SerializerHolder3 {
    public final KSerializer serializer() {
        return HeaderSerializer.INSTANCE;
    }
}
