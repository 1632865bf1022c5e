/*
 * Three-argument callback for a finished remote config fetch. It checks that its request is still
 * the latest, and logs a missing request-time date or an unchanged response. It then launches one
 * of two coroutines on the provider's scope, depending on whether a config came back.
 */
package unnamed;

import android.util.Log;

import java.util.Date;

public final class RemoteConfigFetchCallback extends FunctionImpl implements FunctionBase {
    public final LocationProvider provider;
    public final int requestId;
    public final ConfigSource source;

    public RemoteConfigFetchCallback(LocationProvider provider , int requestId, ConfigSource source) {
        super(3);
        this.provider = provider;
        this.requestId = requestId;
        this.source = source;
    }

    @Override
    public final Object invoke(final Object remoteConfig, final Object date, final Object extra) {
        final ConfigRequest cfg = (ConfigRequest)remoteConfig;
        final Date date2 = (Date)date;
        final LocationProvider provider = this.provider;
        final JobScope scope = provider.scope;
        // If requestCounter no longer equals this id, the whole body is skipped and NoResult is
        // returned.
        final int value = provider.requestCounter.get();
        final int requestId = this.requestId;
        // Only the latest request may apply its result
        if (value == requestId) {
            // A null date only logs a warning, and only when minLevel orders at or before WARN;
            // processing then continues with the null date.
            if (date2 == null) {
                final LogSeverity warn = LogSeverity.WARN;
                if (LogConfig.minLevel.compareTo(warn) <= 0) {
                    Log.w("["+"Purchases"+"] - "+warn.name(), "Remote config response carried no X-RevenueCat-Request-Time header. Keeping the previous refresh time; the server cannot see how fresh this client's configuration is.");
                }
            }
            // A null config takes the unchanged path, which passes the provider, the id and the
            // date but no config.
            if (cfg == null) {
                final LogSeverity debug = LogSeverity.DEBUG;
                if (LogConfig.minLevel.compareTo(debug) <= 0) {
                    StringFormatUtils.logWithPrefix(debug, new StringBuilder("["+"Purchases"+"] - "), "Remote config unchanged (204 Not Modified).");
                }
                CoroutineLauncher.launch(scope, null, null, new HolidayFetchCoroutine(provider, requestId, date2, null, (byte)2), 3);
            }
            else {
                CoroutineLauncher.launch(scope, null, null, new RemoteConfigFetchAction(cfg, provider, requestId, this.source, date2, null), 3);
            }
        }
        return NoResult.INSTANCE;
    }
}
