/*
 * Supplies weather for the home greeting and for voice announcements by combining a
 * SharedPreferences cache, a three-tier location lookup and a network request. The public fetch
 * functions first require the privacy-accepted and location-handled consent flags plus coarse
 * location permission, then check cache entries in lorrarex_prefs that are keyed by write time and
 * language tag. On a miss, resolveLocationUrl builds a URL carrying coordinates, the request runs
 * on the IO dispatcher, and a failure stores the "✨" marker emoji, which blocks new attempts for
 * 15 minutes. A cached real emoji is served for two hours.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Weather data: cache, resolve location, fetch, parse.
 */
object WeatherRepository {

    /**
     * Matches an optional sign, digits and an optional decimal part using a dot or a comma, so
     * both "-3.5" and "12,0" match.
     */
    val NUMBER_PATTERN = "[-+]?\\d+(?:[.,]\\d+)?".toRegex()
    /**
     * Coordinates are interpolated with Double.toString, so 31.2 becomes "31.2". Only the language
     * tag is URI-encoded, because it is the only part that can hold characters that need escaping.
     */
    fun buildWeatherUrl(context: Context, lat: Double, lon: Double): String {
        val lang = currentLanguageTag(context)
        return AppUtils.serverUrl(context, "https://api.weather-service.example/api/weather.php?lat=$lat&lon=$lon&format=json&lang=${Uri.encode(lang)}")
    }

    /**
     * The cache stores this tag, and every freshness check compares against it, so switching the
     * app or system language invalidates cached text.
     */
    fun currentLanguageTag(context: Context): String {
        val locales = context.resources.configuration.locales
        // Falls back to the JVM default locale when the configuration's locale list is empty, so a
        // tag is always returned.
        val locale = if (!locales.isEmpty) locales[0] else java.util.Locale.getDefault()
        return locale.toLanguageTag()
    }

    /** Cached weather, only while consent and permission are given and the cache is fresh and not a failure marker. */
    fun getCachedWeather(context: Context): WeatherResult? {
        val consent = context.getSharedPreferences("startup_consent", Context.MODE_PRIVATE)
        if (consent.getBoolean("privacy_accepted", false) &&
            consent.getBoolean("location_handled", false) &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // These keys are shared with cacheFailure, resolveLocationUrl and both fetch
            // functions, which read and write the same entries.
            val prefs = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
            val cacheTime = prefs.getLong("weather_emoji_cache_time", 0L)
            val emoji = prefs.getString("weather_emoji_cache", null)
            // A missing emoji or a language mismatch skips straight to the null return.
            if (emoji != null && prefs.getString("weather_text_cache_language", null) == currentLanguageTag(context)) {
                val cacheAge = System.currentTimeMillis() - cacheTime
                // Only a real emoji younger than two hours passes this test, because the marker is
                // excluded whatever its age. For example, a "☀" entry aged 90 minutes is returned,
                // while a "✨" entry aged 5 minutes yields null.
                if ((if (emoji == "✨") cacheAge < 15 * 60_000L else cacheAge < 2 * 3600_000L) && emoji != "✨") {
                    val text = prefs.getString("weather_text_cache", "") ?: ""
                    val temperature = prefs.getString("weather_temperature_cache", "") ?: ""
                    return WeatherResult(text, temperature, emoji)
                }
            }
        }
        return null
    }

    /**
     * A JSON body must have ok=true and a non-blank emoji other than the marker. Text and
     * temperature may still come back empty.
     */
    fun parseWeatherResponse(body: String): WeatherResult? {
        val s = body.trim()
        if (s.isEmpty()) return null
        return try {
            val json = JSONObject(s)
            if (json.optBoolean("ok", false)) {
                val emoji = json.optString("emoji", "").trim()
                if (emoji.isNotEmpty() && emoji != "✨") {
                    WeatherResult(
                        json.optString("weather", "").trim(),
                        json.optString("temperature", "").trim(),
                        emoji,
                    )
                } else null
            } else null
        } catch (_: Throwable) {
            // A body that is not JSON is accepted as a bare emoji when its first code point is
            // above U+2000. For example, "☀" (U+2600) becomes WeatherResult("", "", "☀"), while an
            // HTML error page that starts with '<' gives null.
            if (s.codePointAt(0) > 0x2000 && s != "✨")
                WeatherResult("", "", s)
            else null
        }
    }

    /** Write a short-lived failure marker to emoji cache (15min). */
    fun cacheFailure(context: Context) {
        // Removing text and temperature and stamping the current language and time makes the
        // marker count as fresh for 15 minutes in the fetch functions' age checks.
        context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit()
            .putString("weather_emoji_cache", "✨")
            .remove("weather_text_cache")
            .remove("weather_temperature_cache")
            .putString("weather_text_cache_language", currentLanguageTag(context))
            .putLong("weather_emoji_cache_time", System.currentTimeMillis())
            .apply()
        Log.d("LorraRex.Weather", "请求失败，写短效缓存（15 min 后重试）")
    }

    /**
     * Resolve weather API URL (location-dependent). Returns null if:
     * - permissions not granted
     * - no location available (no cache, no new fix)
     * 
     * Three-tier location: lastKnown → active probe → persisted coords.
     */
    suspend fun resolveLocationUrl(context: Context): String? {
        val prefs = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
        val consent = context.getSharedPreferences("startup_consent", Context.MODE_PRIVATE)
        // Returning null here means none of the three tiers runs and no coordinates are persisted
        // without consent.
        if (!consent.getBoolean("privacy_accepted", false) ||
            !consent.getBoolean("location_handled", false) ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return null

        // Try to get current location
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Tier 1: lastKnown
            val lastKnown = try {
                // Providers are tried in the order network, GPS, passive, and the first non-null
                // fix wins. An exception from any provider lookup turns the whole lookup into null
                // rather than trying the next provider.
                lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    ?: lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?: lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            } catch (_: Exception) { null }

            if (lastKnown != null) {
                Log.d("LorraRex.Weather", "定位: lastKnown (${lastKnown.latitude}, ${lastKnown.longitude})")
                // Each fix is persisted as a Float so tier 3 has coordinates when later probes
                // fail. Tier 3 therefore reads back values at Float precision.
                prefs.edit()
                    .putFloat("weather_cached_lat", lastKnown.latitude.toFloat())
                    .putFloat("weather_cached_lon", lastKnown.longitude.toFloat())
                    .apply()
                return buildWeatherUrl(context, lastKnown.latitude, lastKnown.longitude)
            }

            // Tier 2: active location probe (single-shot, 5s timeout)
            Log.d("LorraRex.Weather", "lastKnown 为 null，主动定位中…")
            // withTimeoutOrNull gives null after 5 seconds. On a timeout it cancels the inner
            // suspension, and the pre-R branch then removes its listener.
            val fresh = try { withTimeoutOrNull(5000L) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On R and later, getCurrentLocation delivers a single fix or null to the
                    // callback on the main executor, resuming the coroutine with it.
                    suspendCancellableCoroutine<Location?> { cont ->
                        @Suppress("NewApi")
                        lm.getCurrentLocation(
                            LocationManager.NETWORK_PROVIDER, null,
                            context.mainExecutor,
                        ) { loc -> cont.resume(loc) }
                    }
                } else {
                    // Before R, a single update request is bridged through a listener, and a
                    // disabled provider resumes the coroutine with null so it does not wait for
                    // the timeout.
                    @Suppress("DEPRECATION")
                    suspendCancellableCoroutine<Location?> { cont ->
                        val listener =
                            object : android.location.LocationListener {
                                override fun onLocationChanged(location: Location) = cont.resume(location)
                                @Deprecated("Deprecated in Java")
                                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                                override fun onProviderEnabled(provider: String) {}
                                override fun onProviderDisabled(provider: String) {
                                    // The isActive guard avoids resuming again once a location has
                                    // already been delivered or the wait was cancelled.
                                    if (cont.isActive) cont.resume(null)
                                }
                            }
                        lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, null)
                        cont.invokeOnCancellation { lm.removeUpdates(listener) }
                    }
                }
            }
            } catch (_: IllegalArgumentException) { null }

            if (fresh != null) {
                Log.d("LorraRex.Weather", "定位: 主动定位 (${fresh.latitude}, ${fresh.longitude})")
                prefs.edit()
                    .putFloat("weather_cached_lat", fresh.latitude.toFloat())
                    .putFloat("weather_cached_lon", fresh.longitude.toFloat())
                    .apply()
                return buildWeatherUrl(context, fresh.latitude, fresh.longitude)
            }
            Log.d("LorraRex.Weather", "主动定位超时/失败")
        } else {
            Log.d("LorraRex.Weather", "无定位权限")
        }

        // Tier 3: persisted coordinates (no new fix available)
        val cachedLat = prefs.getFloat("weather_cached_lat", Float.NaN)
        // NaN is the "never stored" default, so both coordinates must have been saved by an
        // earlier tier-1 or tier-2 fix.
        val cachedLon = prefs.getFloat("weather_cached_lon", Float.NaN)
        if (!cachedLat.isNaN() && !cachedLon.isNaN()) {
            Log.d("LorraRex.Weather", "定位: 持久化坐标 ($cachedLat, $cachedLon)")
            return buildWeatherUrl(context, cachedLat.toDouble(), cachedLon.toDouble())
        }

        Log.d("LorraRex.Weather", "无坐标可用，跳过请求")
        return null
    }

    /**
     * Suspend: 从缓存获取天气 emoji，缓存新鲜则直接返回，过期则走完整请求流程。
     */
    suspend fun fetchWeatherText(context: Context): String? {
        val consent = context.getSharedPreferences("startup_consent", Context.MODE_PRIVATE)
        if (!consent.getBoolean("privacy_accepted", false) ||
            !consent.getBoolean("location_handled", false) ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return null

        // ── 缓存优先：先读缓存，新鲜则直接返回 ────────────────────────
        val prefs = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
        val cachedEmoji = prefs.getString("weather_emoji_cache", null)
        val cachedLang = prefs.getString("weather_text_cache_language", null)
        val cacheAge = System.currentTimeMillis() - prefs.getLong("weather_emoji_cache_time", 0L)
        // This uses the same freshness windows as getCachedWeather, but it also treats a marker
        // under 15 minutes as fresh. In that case getCachedWeather returns null, so the call
        // returns null without a request, which is how the failure backoff is enforced.
        if (cachedEmoji != null && cachedLang == currentLanguageTag(context) &&
            (if (cachedEmoji == "✨") cacheAge < 15 * 60_000L else cacheAge < 2 * 3600_000L)
        ) {
            val weather = getCachedWeather(context)?.emoji
            Log.d("LorraRex.Weather", "缓存新鲜，命中: $weather")
            return weather
        }

        // ── 缓存过期，走完整请求流程 ──────────────────────────────────
        val url = resolveLocationUrl(context) ?: run {
            Log.d("LorraRex.Weather", "无法获取坐标，跳过天气请求")
            cacheFailure(context)
            return null
        }
        Log.d("LorraRex.Weather", "请求 URL: $url")
        // A null result from the IO task counts as failure and writes the marker. Only the emoji
        // of a successful result is returned.
        @Suppress("UNCHECKED_CAST")
        val result = withContext(Dispatchers.IO, BackgroundTask(context, url, null, 7) as suspend CoroutineScope.() -> WeatherResult?)
        if (result != null) return result.emoji

        cacheFailure(context)
        return null
    }

    /**
     * 获取用于语音播报的完整天气（含温度）。缓存不过期则直接返回，
     * 过期则走完整请求流程。返回 WeatherResult，字段可能为空。
     */
    suspend fun fetchVoiceWeather(context: Context): WeatherResult? {
        val consent = context.getSharedPreferences(
            "startup_consent", Context.MODE_PRIVATE)
        if (!consent.getBoolean("privacy_accepted", false) ||
            !consent.getBoolean("location_handled", false) ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return null

        // ── 缓存优先 ─────────────────────────────────────────────
        val cached = getCachedWeather(context)
        // A cached entry with both text and temperature blank, such as one parsed from a bare
        // emoji, is useless for speech, so it falls through to a fresh request.
        if (cached != null && (!cached.text.isBlank() || !cached.temperature.isBlank())) {
            return cached
        }

        // 缓存无效/过期 → 走请求流程
        val prefs = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
        // These values are read directly because getCachedWeather hides the marker and stale
        // entries, and the decisions below need to see them.
        val lastEmoji = prefs.getString("weather_emoji_cache", null)
        val cachedLang = prefs.getString("weather_text_cache_language", null)
        val cacheAge = System.currentTimeMillis() - prefs.getLong("weather_emoji_cache_time", 0L)
        // 短效期内刚失败过，不重复请求
        if (lastEmoji == "✨" && cacheAge < 15 * 60_000L) return null

        val url = resolveLocationUrl(context) ?: return null
        Log.d("LorraRex.Weather", "语音天气请求 URL: $url")
        @Suppress("UNCHECKED_CAST")
        val result = withContext(Dispatchers.IO, BackgroundTask(context, url, null, 7) as suspend CoroutineScope.() -> WeatherResult?)
        if (result != null) return result

        // The marker is written only when there is no cached emoji, the entry is two hours old or
        // more, or the language differs. A fresh real emoji with blank text, for example one 30
        // minutes old, is therefore kept for the greeting even though this request failed.
        if (lastEmoji == null || cacheAge >= 2 * 3600_000L ||
            cachedLang != currentLanguageTag(context)
        ) {
            cacheFailure(context)
        }
        return null
    }
}
