package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * One suspend-lambda class serving eight tasks picked by kind. What target and argument hold
 * depends on the kind. create() makes a fresh instance per run, and invoke() creates one and runs
 * it at once.
 */
public final class BackgroundTask extends LambdaImpl implements BinaryFunction {
    public final byte kind;
    public Object target;
    public final Object argument;

    public BackgroundTask(Object obj, Object obj2, ContinuationHandle continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Used by kinds 1 and 5, whose target is set afterwards from the scope given to create().
     */
    public BackgroundTask(Object obj, ContinuationHandle continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.argument = obj;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        int i = this.kind;
        Object obj2 = this.argument;
        // Kinds 1 and 5 take create's obj as target. The other kinds copy this instance's target.
        switch (i) {
            case 0:
                return new BackgroundTask((AlarmHistoryActivity) this.target, (List) obj2, continuation, (byte) 0);
            case 1:
                BackgroundTask lifecycleTask = new BackgroundTask((LifecycleScope) obj2, continuation, (byte) 1);
                lifecycleTask.target = obj;
                return lifecycleTask;
            case 2:
                return new BackgroundTask((MainActivity) this.target, (String) obj2, continuation, (byte) 2);
            case 3:
                return new BackgroundTask((ArrayList) this.target, (BlobPrefetcher) obj2, continuation, (byte) 3);
            case 4:
                return new BackgroundTask((LocationProvider) this.target, (ProbeInput) obj2, continuation, (byte) 4);
            case 5:
                BackgroundTask runTask = new BackgroundTask((BinaryFunction) obj2, continuation, (byte) 5);
                runTask.target = obj;
                return runTask;
            case 6:
                return new BackgroundTask((VoiceBroadcastActivity) this.target, (List) obj2, continuation, (byte) 6);
            default:
                return new BackgroundTask((Context) this.target, (String) obj2, continuation, (byte) 7);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        TaskScope coroutineScope = (TaskScope) obj;
        ContinuationHandle continuation = (ContinuationHandle) obj2;
        // Kinds 4, 5 and 7 return the block's result. The others return Unit whatever the block
        // gives.
        switch (b) {
            case 0:
                ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 3:
                ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 4:
                return ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 5:
                return ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 6:
                ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                return ((BackgroundTask) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.kind;
        int i = 0;
        Object obj2 = null;
        UnitValue unit = UnitValue.INSTANCE;
        Object obj3 = this.argument;
        // Every branch rethrows a failure carried in obj before doing its work.
        switch (b) {
            case 0:
                ResultChecks.throwOnFailure(obj);
                AlarmHistoryActivity alarmHistoryActivity = (AlarmHistoryActivity) this.target;
                // UI work is skipped once the activity is finishing or destroyed. With 3 restored
                // entries, the toast formats history_restore_done with 3.
                if (!alarmHistoryActivity.isFinishing() && !alarmHistoryActivity.isDestroyed()) {
                    alarmHistoryActivity.invalidateOptionsMenu();
                    // 0 is Toast.LENGTH_SHORT; the toast in kind 2 uses 1, LENGTH_LONG.
                    Toast.makeText(alarmHistoryActivity, alarmHistoryActivity.getString(R.string.history_restore_done, ((List) obj3).size()), 0).show();
                }
                return unit;
            case 1:
                ResultChecks.throwOnFailure(obj);
                TaskScope coroutineScope = (TaskScope) this.target;
                LifecycleScope lifecycleScope = (LifecycleScope) obj3;
                ObservedLifecycle lifecycle = lifecycleScope.lifecycle;
                // The observer is added only at or after INITIALIZED. Otherwise the scope's job,
                // if there is one, is cancelled.
                if (((TrackedLifecycle) lifecycle).state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycle.addObserver(lifecycleScope);
                } else {
                    CancellableTask job = (CancellableTask) coroutineScope.context().get(TaskKey.INSTANCE);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                return unit;
            case 2:
                ResultChecks.throwOnFailure(obj);
                Toast.makeText((MainActivity) this.target, (String) obj3, 1).show();
                return unit;
            case 3:
                ResultChecks.throwOnFailure(obj);
                ArrayList arrayList = (ArrayList) this.target;
                BlobPrefetcher prefetcher = (BlobPrefetcher) obj3;
                int size = arrayList.size();
                // Only names that the default filter accepts and that are not already queued are
                // enqueued at low priority. i counts them.
                for (int i2 = 0; i2 < size; i2++) {
                    String str = (String) arrayList.get(i2);
                    if (BlobFilters.DEFAULT.accepts(str) && !prefetcher.queue.contains(str)) {
                        prefetcher.enqueue(str, FetchPriority.LOW);
                        i++;
                    }
                }
                LogLevel verbose = LogLevel.VERBOSE;
                // Logged only when the configured level does not order after VERBOSE.
                if (LogConfig.level.compareTo(verbose) <= 0) {
                    Log.v(LogTags.tag(verbose, new StringBuilder("[Purchases] - ")),
                            "Enqueued " + i + " remote config blob(s) for prefetch.");
                }
                return unit;
            case 4:
                ResultChecks.throwOnFailure(obj);
                LocationProvider locationProvider = (LocationProvider) this.target;
                // An inactive provider returns null without calling the resolver.
                if (locationProvider.active) {
                    return locationProvider.resolver.resolve((ProbeInput) obj3);
                }
                return null;
            case 5:
                ResultChecks.throwOnFailure(obj);
                // Runs the block on the dispatcher found in the scope's context and waits for its
                // result.
                KeyHolderBase scopeContext = ((TaskScope) this.target).context();
                AlarmUiHelper dispatcherKey = AlarmUiHelper.INSTANCE;
                KeyedEntry entry = scopeContext.get(dispatcherKey);
                // Throws NullPointerException when the context holds no dispatcher entry.
                entry.getClass();
                AbstractDispatcher abstractDispatcher = (AbstractDispatcher) entry;
                Object obj5 = abstractDispatcher;
                NodeList nodeList = FloatProperty.createNodeList();
                AlarmSuspendBlock suspendBlock = new AlarmSuspendBlock(nodeList, (BinaryFunction) obj3, null, (byte) 7);
                KeyHolderBase newContext = FloatProperty.newContext(RootContext.INSTANCE, abstractDispatcher, true);
                DefaultDispatcher defaultDispatcher = DispatcherProvider.DEFAULT;
                // The default dispatcher is added only when the new context has no dispatcher of
                // its own.
                KeyHolderBase coroutineContext = newContext != defaultDispatcher && newContext.get(dispatcherKey) == null
                        ? newContext.plus(defaultDispatcher)
                        : newContext;
                CoroutineTask coroutineTask = new ErrorLoggingHandler(coroutineContext, true);
                // UNDISPATCHED starts the block on the current thread until its first suspension.
                coroutineTask.start(StartMode.UNDISPATCHED, coroutineTask, suspendBlock);
                // Blocks on the dispatcher until the block has completed, starting over after an interrupt.
                while (nodeList.currentState() instanceof NodeHolder) {
                    try {
                        // Keeps the checked InterruptedException catchable.
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        obj5 = CoroutineRunner.run(abstractDispatcher, new NodeAwaitBlock(nodeList, null, (byte) 7));
                    } catch (InterruptedException e) {
                        continue;
                    }
                    return obj5;
                }
                // Reached when the state is no longer a NodeHolder before any wait.
                obj5 = nodeList.completedValue();
                return obj5;
            case 6:
                ResultChecks.throwOnFailure(obj);
                ((VoiceBroadcastActivity) this.target).renderSentences((List) obj3);
                return unit;
            default:
                // Fetches weather from the URL in argument and caches a parsed result.
                String str2 = (String) obj3;
                Context context = (Context) this.target;
                ResultChecks.throwOnFailure(obj);
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (Exception e) {
                    // Without package info the version headers fall back to defaults.
                }
                try {
                    // On API 28 and above, the long version code is narrowed to int. Without
                    // package info it is 0.
                    int versionCode = packageInfo != null
                            ? (int) (Build.VERSION.SDK_INT >= 28 ? VersionCodes.longVersionCode(packageInfo) : packageInfo.versionCode)
                            : 0;
                    URLConnection openConnection = new URL(str2).openConnection();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                    // Connect and read each time out after 8000 ms. A timeout lands in the outer
                    // catch and returns null.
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
                    // A null version name is sent as an empty header value.
                    httpURLConnection.setRequestProperty("X-Client-VersionName", versionName == null ? "" : versionName);
                    httpURLConnection.setRequestProperty("X-Client-Installer-Package", AlarmRecoveryUtils.getInstallerPackage(context));
                    AppPrefs.addRequestHeaders(context, httpURLConnection);
                    try {
                        int responseCode = httpURLConnection.getResponseCode();
                        // Only a 200 response reads a body, passing a limit of 1048576 bytes (1
                        // MiB), and trims it. Other codes leave the body and result null.
                        String body = responseCode == 200 ? StringTools.trim(BodyReader.readLimited(httpURLConnection, httpURLConnection.getInputStream(), 1048576)).toString() : null;
                        Log.d("LorraRex.Weather", "HTTP " + responseCode + "  返回: [" + body + "]  (" + str2 + ')');
                        WeatherResult weatherResult = body != null ? WeatherRepository.parseWeatherResponse(body) : null;
                        if (weatherResult != null) {
                            obj2 = weatherResult;
                            // The cache is written only for a parsed result, along with the
                            // current language tag and the time in ms.
                            context.getSharedPreferences("lorrarex_prefs", 0).edit().putString("weather_emoji_cache", weatherResult.emoji).putString("weather_text_cache", weatherResult.text).putString("weather_temperature_cache", weatherResult.temperature).putString("weather_text_cache_language", WeatherRepository.currentLanguageTag(context)).putLong("weather_emoji_cache_time", System.currentTimeMillis()).apply();
                            Log.d("LorraRex.Weather", "写入缓存: " + weatherResult.emoji + ", " + weatherResult.text + ", " + weatherResult.temperature);
                        }
                        return obj2;
                    } finally {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    Log.e("LorraRex.Weather", "请求异常: " + e.getMessage() + "  (" + str2 + ')');
                    return null;
                }
        }
    }
}
