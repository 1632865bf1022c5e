/*
 * Lazily builds and caches one transport backend per priority key: the first request for a key
 * loads a factory for it, builds a config from the shared context and two clocks, and stores the
 * created backend for reuse by later calls.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final RegexMatch factoryRegistry;
    public final ActivityBinding dependencies;
    public final HashMap backendCache;

    public BackendRegistry(Context context, ActivityBinding dependencies) {
        this.factoryRegistry = new RegexMatch(context, (byte) 2);
        this.backendCache = new HashMap();
        this.dependencies = dependencies;
    }

    public final TransportBackend getOrCreateBackend(String priority) {
        // Locking the whole lookup keeps two threads from creating a backend for the same key at
        // once.
        synchronized (this) {
            if (!this.backendCache.containsKey(priority)) {
                CctBackendFactory factory = this.factoryRegistry.loadBackendFactory(priority);
                if (factory == null) {
                    // A missing factory is not cached, so a later call for the same key tries to
                    // load it again.
                    return null;
                }

                Object context = dependencies.context;
                Object wallClock = dependencies.wallClock;
                Object monotonicClock = dependencies.monotonicClock;
                BackendConfig config = new BackendConfig(
                        (Context) context,
                        (Clock) wallClock,
                        (Clock) monotonicClock,
                        priority
                );

                TransportBackend backend = factory.create(config);
                this.backendCache.put(priority, backend);
            }
            return (TransportBackend) this.backendCache.get(priority);
        }
    }
}
