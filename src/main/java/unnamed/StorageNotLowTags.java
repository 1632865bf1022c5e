package unnamed;

/**
 * Log tag of the storage-not-low tracker.
 */
public abstract class StorageNotLowTags {
    /**
     * Built once when the class loads and shared by all tracker log calls.
     */
    public static final String TAG = WorkLogger.makeLogTag("StorageNotLowTracker");
}
