/*
 * Process-wide singleton, created at class load, holding a mutable count and one shared data
 * buffer.
 */
package unnamed;

public final class CounterHolder {
    public static final CounterHolder INSTANCE;
    public int count;
    public final DataBuffer buffer = new DataBuffer();

    static {
        CounterHolder instance = new CounterHolder();
        INSTANCE = instance;
    }
}
