/*
 * Runs several small coroutine jobs from one class, with the job chosen by a kind byte. create()
 * copies kind, target and argument into a fresh instance bound to the given continuation, invoke()
 * makes that copy and runs its invokeSuspend() at once, and invokeSuspend() does the work for the
 * kind. Kinds 0, 2 and 6 act on UI objects and give Unit. Kind 5 reads rest schedules from the
 * database and gives a set of dates. Any other kind fetches a URL, parses a weather reply, caches
 * it in shared preferences, and gives the result or null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.room.util.DBUtil;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmDatabase;
import com.lorrarex.alarm.data.RestScheduleDao_Impl;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * One suspend-lambda class serving the tasks picked by kind. What target and argument hold
 * depends on the kind. create() makes a fresh instance per run, and invoke() creates one and runs
 * it at once.
 */
public final class BackgroundTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in create(), invoke() and invokeSuspend(). Any value other than 0, 2, 5
     * or 6 takes the default branch, which create() turns into kind 7.
     */
    public final byte kind;
    /**
     * Kinds 0 and 6 hold an activity here, and kind 2 and the default hold a Context. No branch of
     * invokeSuspend() reads it for kind 5.
     */
    public Object target;
    /**
     * Holds a List for kinds 0 and 6, the toast text for kind 2, the database Context for kind 5,
     * and the request URL for the default.
     */
    public final Object argument;

    /**
     * The 2 passed to the superclass is the lambda's arity, matching Function2 and the two values
     * that invoke() receives.
     */
    public BackgroundTask(Object target, Object argument, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Used by kind 5, whose target is set afterwards from the scope given to create().
     */
    public BackgroundTask(Object argument, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * Builds the instance that actually runs, so the receiver works as a template. The casts check
     * the stored values against the kind, so a value of the wrong type fails here with
     * ClassCastException.
     */
    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        Object arg = this.argument;
        switch (this.kind) {
            case 0:
                return new BackgroundTask((AlarmHistoryActivity) this.target, (List) arg, continuation, (byte) 0);
            case 2:
                return new BackgroundTask((Context) this.target, (String) arg, continuation, (byte) 2);
            case 5:
                BackgroundTask runTask = new BackgroundTask((Context) arg, continuation, (byte) 5);
                runTask.target = scope;
                return runTask;
            case 6:
                return new BackgroundTask((VoiceBroadcastActivity) this.target, (List) arg, continuation, (byte) 6);
            default:
                // Every other kind, including 1, 3 and 4, is rebuilt as kind 7, which makes the
                // weather request the fallback.
                return new BackgroundTask((Context) this.target, (String) arg, continuation, (byte) 7);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        // Kind 5 and the default return the block's result. The others return Unit whatever the block
        // gives.
        switch (this.kind) {
            case 0:
                ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 6:
                ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                return ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    /**
     * The result argument is the value a suspension resumed with. No branch here suspends, so each
     * kind finishes in a single call and returns its value directly.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Object weather = null;
        Unit unit = Unit.INSTANCE;
        Object arg = this.argument;
        // Every branch rethrows a failure carried in result before doing its work.
        switch (this.kind) {
            case 0:
                ResultKt.throwOnFailure(result);
                AlarmHistoryActivity alarmHistoryActivity = (AlarmHistoryActivity) this.target;
                // Skips the menu refresh and the toast once the activity is finishing or
                // destroyed, so a job that completes after the screen closes does not touch a dead
                // window.
                if (!alarmHistoryActivity.isFinishing() && !alarmHistoryActivity.isDestroyed()) {
                    alarmHistoryActivity.invalidateOptionsMenu();
                    Toast.makeText(alarmHistoryActivity, alarmHistoryActivity.getString(R.string.history_restore_done, ((List) arg).size()), Toast.LENGTH_SHORT).show();
                }
                return unit;
            case 2:
                ResultKt.throwOnFailure(result);
                Toast.makeText((Context) this.target, (String) arg, Toast.LENGTH_LONG).show();
                return unit;
            case 5:
                ResultKt.throwOnFailure(result);
                // The dates of the personal rest schedules: MappingFunction 18 keeps the enabled
                // ones, 19 gives each one's trimmed, non-empty dates.
                List schedules = (List) DBUtil.performBlocking(AlarmDatabase.getDatabase((Context) arg), true, false, RestScheduleDao_Impl::runGetAllSync);
                // toSet drops repeated dates, so a date listed in two enabled schedules appears
                // once. With no enabled schedules the set is empty.
                return SequencesKt.toSet(SequencesKt.flatMap(SequencesKt.filter(CollectionsKt.asSequence(schedules), new MappingFunction((byte) 18)), new MappingFunction((byte) 19)));
            case 6:
                ResultKt.throwOnFailure(result);
                ((VoiceBroadcastActivity) this.target).renderSentences((List) arg);
                return unit;
            default:
                String url = (String) arg;
                Context context = (Context) this.target;
                ResultKt.throwOnFailure(result);
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (Exception e) {
                    // Without package info the version headers fall back to defaults.
                }
                try {
                    // On API 28 and newer the long version code is narrowed to int. Older releases
                    // read the int field, and missing package info sends 0.
                    int versionCode = packageInfo != null
                            ? (int) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode)
                            : 0;
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    // Both connect and read time out after 8000 ms. A stalled server then makes
                    // getResponseCode or the read throw, and the outer catch turns that into null.
                    httpURLConnection.setConnectTimeout(8000);
                    httpURLConnection.setReadTimeout(8000);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setRequestProperty("User-Agent", "LorraRex/1.0");
                    httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
                    httpURLConnection.setRequestProperty("X-Client-Platform", "android");
                    httpURLConnection.setRequestProperty("X-Client-VersionCode", String.valueOf(versionCode));
                    String versionName = null;
                    if (packageInfo != null) {
                        versionName = packageInfo.versionName;
                    }
                    // A missing version name is sent as an empty header value rather than the text
                    // null.
                    httpURLConnection.setRequestProperty("X-Client-VersionName", versionName == null ? "" : versionName);
                    httpURLConnection.setRequestProperty("X-Client-Installer-Package", AlarmRecoveryUtils.installerPackageName(context));
                    // Adds further install headers. This has to run before getResponseCode,
                    // because request headers can no longer be set once the request is sent.
                    AppPrefs.addInstallHeaders(context, httpURLConnection);
                    try {
                        int responseCode = httpURLConnection.getResponseCode();
                        // Only a 200 reply is read, with a cap of 1048576 bytes (1 MiB) passed to
                        // readLimited, and then trimmed. Any other code leaves body null, so
                        // nothing is parsed or cached and null is returned.
                        String body = responseCode == HttpURLConnection.HTTP_OK ? StringsKt.trim((CharSequence) AppUtils.readLimited(httpURLConnection, httpURLConnection.getInputStream(), 1048576)).toString() : null;
                        Log.d("LorraRex.Weather", "HTTP " + responseCode + "  返回: [" + body + "]  (" + url + ')');
                        WeatherResult weatherResult = body != null ? WeatherRepository.INSTANCE.parseWeatherResponse(body) : null;
                        if (weatherResult != null) {
                            weather = weatherResult;
                            // The cache stores emoji, text, temperature, the current language tag
                            // and the write time in milliseconds. apply() writes to disk in the
                            // background without blocking this thread.
                            context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putString("weather_emoji_cache", weatherResult.emoji).putString("weather_text_cache", weatherResult.text).putString("weather_temperature_cache", weatherResult.temperature).putString("weather_text_cache_language", WeatherRepository.INSTANCE.currentLanguageTag(context)).putLong("weather_emoji_cache_time", System.currentTimeMillis()).apply();
                            Log.d("LorraRex.Weather", "写入缓存: " + weatherResult.emoji + ", " + weatherResult.text + ", " + weatherResult.temperature);
                        }
                        return weather;
                    } finally {
                        // Disconnects on every exit from the request, including the return and any
                        // exception.
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    // Any exception, from a malformed URL to a timeout or a parsing failure, is
                    // logged with the URL and becomes null instead of propagating.
                    Log.e("LorraRex.Weather", "请求异常: " + e.getMessage() + "  (" + url + ')');
                    return null;
                }
        }
    }
}
