/*
 * Gives callers the serializer stored in HorizontalAlignment.INSTANCE.
 */
package unnamed;

public final class DataSerializerHolder {
    public final KSerializer serializer() {
        return HorizontalAlignment.INSTANCE;
    }
}
