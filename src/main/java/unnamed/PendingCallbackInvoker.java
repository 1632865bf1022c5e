/*
 * Completes requests pending in a HolidayMap under one key. Mode 0 takes BackupData, stores it and
 * calls each waiting pair's first function with it. Any other mode takes a PurchasesError and
 * calls each pair's second function with it.
 */
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;

public final class PendingCallbackInvoker extends LogMessageBase implements Function1 {
    /**
     * 0 selects the success path; every other value runs the error path.
     */
    public final byte mode;
    public final HolidayMap target;
    public final String key;

    public PendingCallbackInvoker(HolidayMap target, String key, byte mode) {
        super(1);
        this.mode = mode;
        this.target = target;
        this.key = key;
    }

    @Override
    public final Object invoke(Object input) {
        Unit result;
        switch (this.mode) {
            case 0: {
                BackupData data = (BackupData)input;
                data.getClass();
                HolidayMap owner = this.target;
                String pendingKey = this.key;
                // All map and cache updates, and every callback, run while holding the owner's
                // monitor.
                synchronized (owner) {
                    LogSeverity severity = LogSeverity.WARN;
                    // The offline warning is logged only when LogConfig.level is at or below WARN.
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.w("[Purchases] - " + severity.name(), "Using offline computed customer info. In this state EntitlementInfo's isSandbox will always be false. Additionally, the expiration date may be inaccurate. Once the transactions are synced with our backend, these values will be automatically corrected.");
                    }
                    // The data is stored before any callback runs, so a callback reading
                    // latestData already sees it.
                    owner.latestData = data;
                    String cachedKey = ((CacheStore)owner.cache).cachedKey();
                    if (cachedKey != null) {
                        ((CacheStore)owner.cache).invalidate(cachedKey);
                    }

                    // Hand the result to every callback waiting for this key.
                    Iterable callbacks = (List)((LinkedHashMap)owner.pendingCallbacks).remove(pendingKey);
                    // Removing the list makes each waiting callback fire once; a later call with
                    // the same key finds null and does nothing.
                    if (callbacks != null) {
                        for (Pair callback : (Iterable<Pair>)callbacks) {
                            ((Function1)callback.first).invoke(data);
                        }
                    }
                }

                result = Unit.INSTANCE;
                break;
            }
            default: {
                PurchasesError error = (PurchasesError)input;
                error.getClass();
                HolidayMap owner = this.target;
                String pendingKey = this.key;
                synchronized (owner) {
                    // Mirrors the success path but leaves latestData and the cache untouched.
                    Iterable callbacks = (List)((LinkedHashMap)owner.pendingCallbacks).remove(pendingKey);
                    if (callbacks != null) {
                        for (Pair callback : (Iterable<Pair>)callbacks) {
                            Function1 onError = ((Function1)callback.second);
                            onError.invoke(error);
                        }
                    }
                }

                result = Unit.INSTANCE;
            }
        }

        return result;
    }
}
