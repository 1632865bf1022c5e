package unnamed;

import android.content.Context;

/** When this build expires: the server's client expiry, stored by the update check. */
public final class AppExpiry {
    private AppExpiry() {
    }

    /** Epoch millis of the stored expiry, or Long.MAX_VALUE when none is stored or it does not parse. */
    public static long expiresAt(Context context) {
        String stored = context.getSharedPreferences("app_expiration", 0).getString("remote_expire_at", null);
        Long parsed = AppInfoHelper.parseTimestamp(stored);
        return parsed != null ? parsed : Long.MAX_VALUE;
    }
}
