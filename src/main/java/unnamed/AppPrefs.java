/*
 * Static helpers over two SharedPreferences files: "lorrarex_prefs" for ordinary settings and
 * "lorrarex_secure_prefs" for the keys in secureKeys. Every secure read or write goes through
 * getSecurePrefs, which first runs migrateSecurePrefs so secure keys left in the plain file are
 * moved before use. ensureInstallTimes computes and stores the first-install and version-install
 * times; the hex getters call it before reading, and addInstallHeaders sends both with a ring
 * total from the alarm database. Enum settings are stored by name and parsed with valueOf, falling
 * back to a default on a bad name. Premium checks combine the stored status, expiry and allowed
 * flags.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorrarex.alarm.data.AlarmDatabase;

import java.net.HttpURLConnection;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;

public final class AppPrefs {
    // Keys that live in the secure prefs file instead of the plain one.
    public static final Set<String> secureKeys = SetsKt.setOf(new String[]{"sync_code", "member_status", "member_expires_at_ms", "license_status_last_verified_at_ms", "member_product_id", "premium_features_allowed", "feature_history_auto_delete"});
    /**
     * Pairs an ISO country code with a display name; getHolidayRegion only adopts a device country
     * that matches a first element here.
     */
    public static final List<Pair<String, String>> HOLIDAY_COUNTRIES = CollectionsKt.listOf(new Pair[]{
        new Pair("AU", "Australia"),
        new Pair("CA", "Canada"),
        new Pair("CN", "中国 (China)"),
        new Pair("FR", "France"),
        new Pair("DE", "Deutschland (Germany)"),
        new Pair("HK", "香港 (Hong Kong)"),
        new Pair("ID", "Indonesia"),
        new Pair("IT", "Italia (Italy)"),
        new Pair("JP", "日本 (Japan)"),
        new Pair("MY", "Malaysia"),
        new Pair("NL", "Nederland (Netherlands)"),
        new Pair("PL", "Polska (Poland)"),
        new Pair("PT", "Portugal"),
        new Pair("RU", "Россия (Russia)"),
        new Pair("SG", "Singapore"),
        new Pair("KR", "한국 (South Korea)"),
        new Pair("ES", "España (Spain)"),
        new Pair("SE", "Sverige (Sweden)"),
        new Pair("TH", "ประเทศไทย (Thailand)"),
        new Pair("TR", "Türkiye (Turkey)"),
        new Pair("TW", "台灣 (Taiwan)"),
        new Pair("VN", "Việt Nam (Vietnam)"),
        new Pair("GB", "United Kingdom"),
        new Pair("US", "United States")
    });

    /**
     * Each getter call runs ensureInstallTimes, so this method runs it twice. Any Throwable from
     * opening the database or running the query becomes a Result failure, and then the ring-total
     * header is left out. The header is also left out when the query returns null.
     */
    public static final void addInstallHeaders(Context context, HttpURLConnection http) {
        http.setRequestProperty("X-Client-First-Install-Time", getFirstInstallHex(context));
        http.setRequestProperty("X-Client-Version-Install-Time", getVersionInstallHex(context));
        Object result;
        try {
            Context applicationContext = context.getApplicationContext();
            result = AlarmDatabase.Companion.getDatabase(applicationContext).ringEventDao().totalForReporting();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Same as Kotlin getOrNull: a failure becomes null, so the cast below only ever sees a
        // Long or null.
        Object total = result instanceof Result.Failure ? null : result;
        Long l = (Long) total;
        if (l != null) {
            http.setRequestProperty("X-Client-Alarm-Ring-Total", String.valueOf(l.longValue()));
        }
    }

    public static final void applyDefaultNightMode(Context context) {
        int nightMode;
        // This depends on the ThemeMode declaration order: ordinal 0 maps to follow-system, 1 to
        // night off and 2 to night on. Reordering the constants changes which mode is applied.
        int ordinal = getThemeMode(context).ordinal();
        if (ordinal == 0) {
            nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        } else if (ordinal == 1) {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        } else if (ordinal == 2) {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else {
            // Any ordinal above 2 throws rather than picking a fallback mode.
            throw new NoWhenBranchMatchedException();
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    /**
     * First-install time: keep the stored value if it is above 0, else the package
     * firstInstallTime if above 0, else now. Version-install time: keep the stored value if the
     * stored identity matches and the time is above 0, else the package lastUpdateTime if above 0,
     * else now. All three keys are rewritten on every call.
     */
    public static final void ensureInstallTimes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lorrarex_prefs", 0);
        long currentTimeMillis = System.currentTimeMillis();
        Object result;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // If getPackageInfo fails, packageInfo is null and every package-derived value below
            // takes its fallback.
            result = packageManager.getPackageInfo(packageName, 0);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        PackageInfo packageInfo = (PackageInfo) (result instanceof Result.Failure ? null : result);
        Long l = null;
        long storedFirstInstall = sharedPreferences.getLong("first_install_time_ms", 0);
        Long firstInstall = Long.valueOf(storedFirstInstall);
        if (!(storedFirstInstall > 0)) {
            firstInstall = null;
        }
        // Example: nothing stored and firstInstallTime 1700000000000 gives 1700000000000; nothing
        // stored and no package info gives the current time.
        long firstInstallTime = firstInstall != null ? firstInstall.longValue() : packageInfo != null && packageInfo.firstInstallTime > 0 ? packageInfo.firstInstallTime : currentTimeMillis;
        // API 28 and up reads the long version code, older releases read the int versionCode, and
        // both give 0 without package info.
        long longVersionCode = (Build.VERSION.SDK_INT >= 28 ? packageInfo != null ? packageInfo.getLongVersionCode() : 0L : packageInfo != null ? packageInfo.versionCode : 0L);
        String str = packageInfo != null ? packageInfo.versionName : null;
        // Example: version code 42 and name "1.3.0" give "42:1.3.0"; without package info the
        // identity is "0:".
        String identity = longVersionCode + ":" + (str == null ? "" : str);
        String string = sharedPreferences.getString("version_install_identity", null);
        long storedVersionInstall = sharedPreferences.getLong("version_install_time_ms", 0);
        // identity is never null, so this is a plain string match with the stored identity plus a
        // positive stored time.
        if ((string == null ? identity == null : string.equals(identity)) && storedVersionInstall > 0) {
            currentTimeMillis = storedVersionInstall;
        } else if (packageInfo != null) {
            Long lastUpdate = Long.valueOf(packageInfo.lastUpdateTime);
            if (lastUpdate.longValue() > 0) {
                l = lastUpdate;
            }
            if (l != null) {
                currentTimeMillis = l.longValue();
            }
        }
        // apply writes to disk in the background but updates the in-memory values at once, so the
        // hex getters can read these keys right after this call.
        sharedPreferences.edit().putLong("first_install_time_ms", firstInstallTime).putLong("version_install_time_ms", currentTimeMillis).putString("version_install_identity", identity).apply();
    }

    public static final void clearPendingDownload(Context context) {
        context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().remove("pending_download_id").apply();
    }

    /**
     * 24-hour mode zero-pads both fields; 12-hour mode maps hour 0 to 12, hours 13 to 23 down by
     * 12 and leaves 12 as it is, with no AM/PM marker. Example: 13:05 gives "13:05" or "1:05".
     * Locale.ROOT keeps ASCII digits.
     */
    public static final String formatTime24Or12(int hour, int minute, Context context) {
        if (isTimeFormat24h(context)) {
            return String.format(Locale.ROOT, "%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute)}, 2));
        } else {
            if (hour == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour -= 12;
            }
            return String.format(Locale.ROOT, "%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute)}, 2));
        }
    }

    /**
     * In 12-hour mode the pattern comes from Android's best "hm" skeleton for the first configured
     * locale, so marker placement and digits follow that locale. The calendar and formatter both
     * use UTC on a fixed date, so time zone and DST offsets cannot shift the hour.
     */
    public static final String formatTimeLocalized(int hour, int minute, Context context) {
        if (isTimeFormat24h(context)) {
            return String.format(Locale.ROOT, "%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute)}, 2));
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String pattern = DateFormat.getBestDateTimePattern(locale, "hm");
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), locale);
        // clear() resets all fields, so seconds and milliseconds are zero and the set() below
        // fixes the rest.
        calendar.clear();
        calendar.set(2000, Calendar.JANUARY, 1, hour, minute);
        java.text.DateFormat dateFormat = new SimpleDateFormat(pattern, locale);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(calendar.getTime());
    }

    public static final SpannableString formatTimeWithSuffix(int hour, int minute, Context context) {
        String text = formatTimeLocalized(hour, minute, context);
        SpannableString spannableString = new SpannableString(text);
        // This shrinks the AM/PM marker to 55% size. If the marker from DateFormatSymbols is empty
        // or does not appear in the formatted text, the text is left unstyled.
        if (!isTimeFormat24h(context)) {
            String amPmString = getAmPmString(context, hour);
            int index = text.indexOf(amPmString);
            if (amPmString.length() > 0 && index >= 0) {
                // The span covers exactly the marker characters, from index up to but not
                // including index plus its length.
                spannableString.setSpan(new RelativeSizeSpan(0.55f), index, amPmString.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static final String formatTimeMillis(Context context, long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Hour and minute are read in the default time zone.
        return formatTimeLocalized(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), context);
    }

    /**
     * Order: a stored name that parses is used; a stored name that doesn't parse gives NORMAL
     * without looking at the legacy flag; with no stored name, the legacy mute flag gives SILENT,
     * else NORMAL.
     */
    public static final AlertMode getAlarmAlertMode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE);
        String storedMode = sharedPreferences.getString("alarm_alert_mode", null);
        AlertMode normal = AlertMode.NORMAL;
        if (storedMode != null) {
            Object result;
            try {
                result = AlertMode.valueOf(storedMode);
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            return (AlertMode) (!(result instanceof Result.Failure) ? result : normal);
        }
        // Older installs only stored a mute flag.
        if (sharedPreferences.getBoolean("alarm_muted", false)) {
            return AlertMode.SILENT;
        }
        return normal;
    }

    /**
     * There is no range check: any hour of 12 or more picks the second (PM) string and anything
     * lower, including negative hours, picks the first.
     */
    public static final String getAmPmString(Context context, int hour) {
        int index;
        if (hour >= 12) {
            index = 1;
        } else {
            index = 0;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return DateFormatSymbols.getInstance(locale).getAmPmStrings()[index];
    }

    /**
     * Returns (delivery scheduled at, delivery started at) for the alarm, each 0 when not stored;
     * saveAlarmScheduledAt deletes both keys.
     */
    public static final Pair<Long, Long> getDeliveryTimes(Context context, int alarmId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE);
        return new Pair(Long.valueOf(sharedPreferences.getLong("alarm_delivery_scheduled_at_" + alarmId, 0)), Long.valueOf(sharedPreferences.getLong("alarm_delivery_started_at_" + alarmId, 0)));
    }

    /**
     * ensureInstallTimes runs first, so the key normally exists and the current-time default only
     * covers its absence. Example: 1700000000000 ms becomes "18BCFE56800".
     */
    public static final String getFirstInstallHex(Context context) {
        ensureInstallTimes(context);
        String hexString = Long.toHexString(context.getSharedPreferences("lorrarex_prefs", 0).getLong("first_install_time_ms", System.currentTimeMillis()));
        Locale locale = Locale.ROOT;
        String upperCase = hexString.toUpperCase(locale);
        return upperCase;
    }

    /**
     * A stored region is returned as stored, without checking it against HOLIDAY_COUNTRIES.
     * Otherwise the default locale's country is used if listed, else "US": a de_DE locale gives
     * "DE", a locale with an empty country gives "US".
     */
    public static final String getHolidayRegion(Context context) {
        String region = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getString("holiday_region", null);
        if (region == null) {
            String country = Locale.getDefault().getCountry();
            String countryCode = country.toUpperCase(Locale.US);
            List<Pair<String, String>> holidayCountries = HOLIDAY_COUNTRIES;
            if (!(holidayCountries != null ? holidayCountries.isEmpty() : false)) {
                Iterator<Pair<String, String>> it = holidayCountries.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (countryCode.equals(it.next().getFirst())) {
                        return countryCode;
                    }
                }
            }
            region = "US";
        }
        return region;
    }

    /**
     * Without a stored value the chime window is hour 8 to hour 22; these getters do no range
     * checks.
     */
    public static final int getHourlyChimeEnd(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getInt("hourly_chime_end", 22);
    }

    public static final int getHourlyChimeStart(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getInt("hourly_chime_start", 8);
    }

    public static final int getHourlyChimeTone(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getInt("hourly_chime_tone", 0);
    }

    public static final int getHourlyChimeVolume(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getInt("hourly_chime_volume", 30);
    }

    public static final int getListStyle(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getInt("list_style", 1);
    }

    // A stored value of zero or less means there is no expiry.
    public static final Long getMemberExpiresAt(Context context) {
        long expiresAt = getSecurePrefs(context).getLong("member_expires_at_ms", 0);
        Long result = expiresAt;
        if (expiresAt <= 0) {
            result = null;
        }
        return result;
    }

    /**
     * A missing key or an unknown name both give UNKNOWN.
     */
    public static final SubscriptionState getMemberStatus(Context context) {
        String string = getSecurePrefs(context).getString("member_status", "UNKNOWN");
        String name = string != null ? string : "UNKNOWN";
        Object result;
        try {
            result = SubscriptionState.valueOf(name);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return (SubscriptionState) (result instanceof Result.Failure ? SubscriptionState.UNKNOWN : result);
    }

    public static final int getMissedRetryMinutes(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getInt("missed_retry_minutes", 10);
    }

    public static final int getRingTimeoutMinutes(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getInt("ring_timeout_minutes", 5);
    }

    /**
     * Each call first scans every key of the plain file for keys to migrate, then returns the
     * secure file.
     */
    public static final SharedPreferences getSecurePrefs(Context context) {
        migrateSecurePrefs(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("lorrarex_secure_prefs", 0);
        return sharedPreferences;
    }

    public static final String getSyncCode(Context context) {
        return getSecurePrefs(context).getString("sync_code", null);
    }

    /**
     * A missing or unknown theme name gives AUTO.
     */
    public static final ThemeMode getThemeMode(Context context) {
        String name = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getString("theme_mode", "AUTO");
        if (name == null) {
            name = "AUTO";
        }
        Object result;
        try {
            result = ThemeMode.valueOf(name);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return (ThemeMode) (result instanceof Result.Failure ? ThemeMode.AUTO : result);
    }

    public static final String getTtsEngine(Context context) {
        String engine = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getString("tts_engine", "system");
        if (engine == null) {
            return "system";
        }
        return engine;
    }

    /**
     * Out-of-range stored values are clamped: 150 reads as 100, -5 as 0.
     */
    public static final int getTtsPreviewVolume(Context context) {
        return RangesKt.coerceIn(context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getInt("tts_preview_volume_percent", 50), 0, 100);
    }

    /**
     * Same as getFirstInstallHex but for the time the current version identity was first seen.
     */
    public static final String getVersionInstallHex(Context context) {
        ensureInstallTimes(context);
        String hexString = Long.toHexString(context.getSharedPreferences("lorrarex_prefs", 0).getLong("version_install_time_ms", System.currentTimeMillis()));
        Locale locale = Locale.ROOT;
        String upperCase = hexString.toUpperCase(locale);
        return upperCase;
    }

    public static final boolean isHolidayEnabled(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getBoolean("holiday_enabled", true);
    }

    public static final boolean isHourlyChimeEnabled(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getBoolean("hourly_chime_enabled", false);
    }

    /**
     * Needs an active membership first; then it counts as lifetime when no expiry is stored or the
     * lower-cased product id contains "lifetime". Example: "Pro_Lifetime" with a future expiry
     * returns true.
     */
    public static final boolean isLifetimePremium(Context context) {
        if (isPremiumActive(context)) {
            SharedPreferences securePrefs = getSecurePrefs(context);
            String productId = securePrefs.getString("member_product_id", "");
            if (productId == null) {
                productId = "";
            }
            Locale locale = Locale.US;
            String lowerCase = productId.toLowerCase(locale);
            if (getMemberExpiresAt(context) == null || lowerCase.contains("lifetime")) {
                return true;
            }
        }
        return false;
    }

    /**
     * An expiry equal to the current millisecond counts as expired; only a strictly later expiry
     * or no expiry passes.
     */
    public static final boolean isPremiumActive(Context context) {
        long timestamp = System.currentTimeMillis();
        if (getMemberStatus(context) != SubscriptionState.ACTIVE) {
            return false;
        }
        Long expiresAt = getMemberExpiresAt(context);
        return expiresAt == null || expiresAt.longValue() > timestamp;
    }

    /**
     * The expiry check at the end applies whichever path set allowed. Example: flag true, expiry
     * 1000, timestamp 2000 returns false.
     */
    public static final boolean isPremiumAllowedAt(Context context, long timestamp) {
        SharedPreferences securePrefs = getSecurePrefs(context);
        boolean allowed;
        // premium_features_allowed wins when present; the second key is read only when the first
        // is absent. setPremiumFeaturesAllowed and setSyncCode write both keys with the same
        // value.
        if (securePrefs.contains("premium_features_allowed")) {
            allowed = securePrefs.getBoolean("premium_features_allowed", false);
        } else if (securePrefs.contains("feature_history_auto_delete")) {
            allowed = securePrefs.getBoolean("feature_history_auto_delete", false);
        } else if (getMemberStatus(context) == SubscriptionState.ACTIVE) {
            Long activeExpiresAt = getMemberExpiresAt(context);
            allowed = activeExpiresAt == null || activeExpiresAt.longValue() > timestamp;
        } else {
            allowed = false;
        }
        Long expiresAt = getMemberExpiresAt(context);
        if (allowed && (expiresAt == null || expiresAt.longValue() > timestamp)) {
            return true;
        }
        return false;
    }

    public static final boolean isPremiumAllowedNow(Context context) {
        return isPremiumAllowedAt(context, System.currentTimeMillis());
    }

    public static final boolean isRingAnimationEnabled(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getBoolean("ring_animation_enabled", true);
    }

    public static final boolean isRingTimeoutEnabled(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getBoolean("ring_timeout_enabled", true);
    }

    /**
     * Defaults to 24-hour format when never set; every formatting helper above branches on this.
     */
    public static final boolean isTimeFormat24h(Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getBoolean("time_format_24h", true);
    }

    // Moves secure keys still found in the plain prefs file into the secure one.
    public static final void migrateSecurePrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lorrarex_prefs", 0);
        Set<String> keySet = sharedPreferences.getAll().keySet();
        // An empty plain file means there is nothing to migrate.
        if (keySet == null ? false : keySet.isEmpty()) {
            return;
        }
        // The outer loop only finds whether any secure key is present; the first match triggers
        // one pass over all entries and then returns.
        for (String str : keySet) {
            if (secureKeys.contains(str)) {
                SharedPreferences sharedPreferences2 = context.getSharedPreferences("lorrarex_secure_prefs", 0);
                SharedPreferences.Editor edit = sharedPreferences2.edit();
                Set<String> linkedHashSet = new LinkedHashSet<>();
                Map<String, ?> all = sharedPreferences.getAll();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (secureKeys.contains(key)) {
                        // A key already in the secure file keeps its secure value, and the plain
                        // copy is still queued for removal.
                        if (sharedPreferences2.contains(key)) {
                            linkedHashSet.add(key);
                            continue;
                        }
                        if (value instanceof String) {
                            edit.putString(key, (String) value);
                        } else if (value instanceof Boolean) {
                            edit.putBoolean(key, ((Boolean) value).booleanValue());
                        } else if (value instanceof Long) {
                            edit.putLong(key, ((Number) value).longValue());
                        } else if (value instanceof Integer) {
                            edit.putInt(key, ((Number) value).intValue());
                        } else {
                            // Values of other types, such as Float or string sets, are neither
                            // copied nor removed, so they stay in the plain file.
                            continue;
                        }
                        linkedHashSet.add(key);
                    }
                }
                // commit is synchronous, so plain copies are removed only after the secure write
                // succeeds; after a failed write nothing is removed and the next call tries again.
                if (linkedHashSet.isEmpty() || !edit.commit()) {
                    return;
                }
                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                Iterator<String> it = linkedHashSet.iterator();
                while (it.hasNext()) {
                    edit2.remove(it.next());
                }
                edit2.commit();
                return;
            }
        }
    }

    /**
     * Storing a new scheduled time clears both delivery times, so getDeliveryTimes returns (0, 0)
     * until they are saved again. Returns whether the synchronous write succeeded.
     */
    public static final boolean saveAlarmScheduledAt(int alarmId, long scheduledAt, Context context) {
        return context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putLong("alarm_scheduled_at_" + alarmId, scheduledAt).remove("alarm_delivery_scheduled_at_" + alarmId).remove("alarm_delivery_started_at_" + alarmId).commit();
    }

    public static final void saveReconcileReport(Context context, long completedMs, String reason, int enabledCount, int scheduledCount, int missingCount, int invalidCount, int failedCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("alarm_reconcile_completed_ms", completedMs);
        edit.putString("alarm_reconcile_reason", reason);
        edit.putInt("alarm_reconcile_enabled", enabledCount);
        edit.putInt("alarm_reconcile_scheduled", scheduledCount);
        edit.putInt("alarm_reconcile_missing", missingCount);
        edit.putInt("alarm_reconcile_invalid", invalidCount);
        edit.putInt("alarm_reconcile_failed", failedCount);
        // The success time moves only on runs with no failures, while the completed time moves on
        // every run.
        if (failedCount == 0) {
            edit.putLong("alarm_reconcile_success_ms", completedMs);
        }
        edit.apply();
    }

    public static final void setHourlyChimeEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("hourly_chime_enabled", enabled).apply();
    }

    /** Asks the licence server for the sync code's status, stores and returns it (NetworkSyncCoroutine tag 5). */
    public static SubscriptionState verifyLicenseStatus(Context context) {
        return (SubscriptionState) new NetworkSyncCoroutine(context, (byte) 5).run();
    }

    public static final void setLicenseVerifiedAt(Context context, long timestamp) {
        getSecurePrefs(context).edit().putLong("license_status_last_verified_at_ms", timestamp).apply();
    }

    /**
     * A null expiry is stored as 0, which getMemberExpiresAt reads back as null, meaning no
     * expiry.
     */
    public static final void setMemberExpiresAt(Context context, Long timestamp) {
        SharedPreferences.Editor edit = getSecurePrefs(context).edit();
        edit.putLong("member_expires_at_ms", timestamp != null ? timestamp.longValue() : 0L).apply();
    }

    public static final void setMemberStatus(Context context, SubscriptionState status) {
        getSecurePrefs(context).edit().putString("member_status", status.name()).apply();
    }

    public static final void setMissedRetryMinutes(Context context, int minutes) {
        // Example: 0 is stored as 1 and 90 as 60; the getter does not clamp and defaults to 10.
        int clamped = RangesKt.coerceIn(minutes, 1, 60);
        context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putInt("missed_retry_minutes", clamped).apply();
    }

    public static final void setPremiumFeaturesAllowed(Context context, boolean allowed) {
        SharedPreferences.Editor edit = getSecurePrefs(context).edit();
        edit.putBoolean("premium_features_allowed", allowed).putBoolean("feature_history_auto_delete", allowed).apply();
    }

    public static final void setSkippedVersionCode(Context context, int versionCode) {
        context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putInt("skipped_version_code", versionCode).apply();
    }

    public static final void setSyncCode(Context context, String syncCode) {
        SharedPreferences.Editor edit = getSecurePrefs(context).edit();
        // Setting a sync code resets the verification time to 0 and stores both allowed flags as
        // false, so isPremiumAllowedAt returns false until the flags are set again.
        edit.putString("sync_code", syncCode).putLong("license_status_last_verified_at_ms", 0).putBoolean("premium_features_allowed", false).putBoolean("feature_history_auto_delete", false).apply();
    }
}
