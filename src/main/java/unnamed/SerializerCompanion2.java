/*
 * Returns the shared RectangleMaskShapeSerializer instance for this type.
 */
package unnamed;

public final class SerializerCompanion2 {
    public final KSerializer serializer() {
        return RectangleMaskShapeSerializer.INSTANCE;
    }
}
