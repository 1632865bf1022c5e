/*
 * Fetches the lazily held serializer from LazySerializerHolder and casts it to az0.
 */
package unnamed;

public final class Companion {
    public final az0 serializer() {
        return (az0) LazySerializerHolder.lazySerializer().getValue();
    }
}
