/*
 * Chooses once, at class load, the scheduler sink exposed as mainDispatcher.
 */
package unnamed;

public abstract class MainDispatcherHolder {

    public static final SchedulerSink mainDispatcher;

    static {
        String delayProperty = null;
        try {
            delayProperty = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        // The main dispatcher is used only when opted in and available.
        SchedulerSink dispatcher;
        // A missing property or any value other than "true" (ignoring case) selects
        // DefaultDelayExecutor; a SecurityException counts as missing.
        if (delayProperty != null ? !Boolean.parseBoolean(delayProperty) : true) {
            dispatcher = DefaultDelayExecutor.INSTANCE;
        } else {
            dispatcher = MainDispatcherLoader.dispatcher;
            if (dispatcher == null) {
                dispatcher = DefaultDelayExecutor.INSTANCE;
            }
        }
        mainDispatcher = dispatcher;
    }
}
