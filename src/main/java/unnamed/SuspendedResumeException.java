/*
 * Exception-based completion carrying a volatile int flag whose field offset is looked up once, at
 * class load, for Unsafe-style access.
 */
package unnamed;

import java.lang.reflect.Field;

public final class SuspendedResumeException extends FailedCompletion {
    public static final long RESUMED_OFFSET;

    // Accessed through RESUMED_OFFSET
    private volatile int _resumed$volatile;

    static {
        try {
            Field field = SuspendedResumeException.class.getDeclaredField("_resumed$volatile");
            RESUMED_OFFSET = UnsafeHolder.INSTANCE.objectFieldOffset(field);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public SuspendedResumeException(Throwable exception, boolean suspended) {
        super(exception, suspended);
    }

    /**
     * The unchecked generic cast lets any Throwable be thrown without being declared, so the
     * static initializer can rethrow it without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
