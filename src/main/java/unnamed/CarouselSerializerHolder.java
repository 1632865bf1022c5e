/*
 * Exposes cr2.a through serializer(); instances hold no state.
 */
package unnamed;

public final class CarouselSerializerHolder {
    public CarouselSerializerHolder() {
    }

    public final az0 serializer() {
        return cr2.a;
    }
}
