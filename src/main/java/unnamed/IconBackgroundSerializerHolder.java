/*
 * serializer() returns the shared at.a; the class keeps no state.
 */
package unnamed;

public final class IconBackgroundSerializerHolder {
    public IconBackgroundSerializerHolder() {
    }

    public final az0 serializer() {
        return at.a;
    }
}
