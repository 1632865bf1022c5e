/*
 * serializer() returns the GeneratedSerializer.INSTANCE singleton directly, with no lazy step.
 */
package unnamed;

public final class SerializerHolder2 {
    public final ValueSerializer serializer() {
        return GeneratedSerializer.INSTANCE;
    }
}
