package unnamed;

import android.location.Location;
import android.util.Log;

import java.util.function.Consumer;

/**
 * Passes a one-shot location result into a waiting continuation. A null location is passed on
 * unchanged.
 */
public final class LocationConsumer implements Consumer {
    public final ResponseDispatcher callback;

    @Override
    public final void accept(Object obj) {
        Location location = (Location) obj;
        Log.d("LorraRex.Weather", "getCurrentLocation 回调: " + location);
        ResponseDispatcher responseDispatcher = this.callback;
        // Resume only while the continuation is still pending.
        if (responseDispatcher.getState() instanceof PendingState) {
            responseDispatcher.resumeWith(location);
        }
    }

    public LocationConsumer(ResponseDispatcher responseDispatcher) {
        this.callback = responseDispatcher;
    }
}
