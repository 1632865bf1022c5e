package unnamed

/** Membership state; stored by name in the secure prefs (AppPrefs.getMemberStatus). */
enum class SubscriptionState { ACTIVE, EXPIRED, INVALID, UNKNOWN }

/** Night mode choice; the ordinal maps to AppCompat modes -1/1/2 (AppPrefs.applyDefaultNightMode). */
enum class ThemeMode { AUTO, LIGHT, DARK }

/** How alarms alert; stored by name under "alarm_alert_mode". */
enum class AlertMode { NORMAL, VIBRATE, SILENT }

/** Result of one holiday year fetch (HolidayUpdateJob switches on the ordinal). */
enum class FetchStatus { SUCCESS, NO_DATA, NOT_FOUND, FAILED }

/** Result of HolidayManager.downloadAndStore, read by HolidayFetchWorker. */
enum class HolidayFetchResult { SUCCESS, HTTP_ERROR_OTHER, INVALID_DATA, NETWORK_ERROR }

/** One year of the holiday feed: "MM-dd" -> true (holiday) / false (adjusted workday), with names. */
data class HolidayData(
    val days: Map<String, Boolean>,
    val names: Map<String, String>,
    val shortNames: Map<String, String>
)

/** The holiday server answered 404: no data for this region. */
class HolidayNotFoundException : Exception()
