/*
 * Exposes one shared DEFAULT instance, built once during class initialization from a new
 * WindowEdgeHelper and the main thread's Looper; the helper sits in the dispatcher field.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadDispatcher {
    public static final MainThreadDispatcher DEFAULT;
    public final WindowEdgeHelper dispatcher;

    static {
        WindowEdgeHelper windowEdgeHelper = new WindowEdgeHelper((byte) 10);
        Looper mainLooper = Looper.getMainLooper();
        DEFAULT = new MainThreadDispatcher(windowEdgeHelper, mainLooper);
    }

    public MainThreadDispatcher(WindowEdgeHelper windowEdgeHelper, Looper looper) {
        this.dispatcher = windowEdgeHelper;
    }
}
