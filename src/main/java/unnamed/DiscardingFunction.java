/*
 * Singleton whose f ignores both arguments and always returns ak2.a.
 */
package unnamed;

public final class DiscardingFunction implements yj0 {
    public static final DiscardingFunction INSTANCE = new DiscardingFunction();

    @Override
    public final Object f(Object value, Continuation2 continuation) {
        return ak2.a;
    }
}
