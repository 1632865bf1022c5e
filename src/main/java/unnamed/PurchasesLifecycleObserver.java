/*
 * Ties purchase-state tracking to the app and activity lifecycles. The constructor wires many
 * collaborators, builds a backup coordinator around a store client that may be absent, hooks
 * itself into the poll scheduler and starts polling. syncPurchaserInfo and onForeground each
 * replace the PurchasingData held in stateHolder with a flagged copy and set or clear
 * appState.foreground. Outside listener mode, onForeground also flushes queued requests and
 * dispatches pending listeners. Activity start and stop keep a list of weak activity references.
 * Blocks that read and then replace the state lock this, and updateState performs the actual write
 * under stateHolder's own monitor.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.backup.BackupManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchasesLifecycleObserver implements PurchasesListener, Application.ActivityLifecycleCallbacks {

    public static final LogFormatter LOG_FORMATTER = new LogFormatter();

    public String cachedAppUserId;
    public final Application application;
    public final BillingBridge billing;
    public final PollScheduler pollScheduler;
    public final ConfigStore configStore;
    public final UserStorage userStorage;
    public final RequestQueue requestQueue;
    public final AppState appState;
    public final ProductCache productCache;
    public final TaskRunner backgroundRunner;
    public final AppInfoHelper infoHelper;
    public final BackendClient backendClient;
    public final AnalyticsSink analyticsSink;
    public final PurchaseRepository purchaseRepository;
    public final NetworkMonitor networkMonitor;
    /**
     * Injected coordinator, kept apart from backupCoordinator, which the constructor builds
     * itself.
     */
    public final BackupCoordinator syncCoordinator;
    public final ContextBundle contextBundle;
    /**
     * dispatchPending processes this list and lockedListeners, each while holding that list's own
     * monitor.
     */
    public final PendingList pendingListeners;
    public final PendingList lockedListeners;
    /**
     * Holds the current PurchasingData. In this class it is read through current() and written
     * only by updateState.
     */
    public final StateHolder stateHolder;
    /**
     * A main-looper Handler that runOnMain uses to post work from other threads.
     */
    public final Handler mainHandler;
    public final TaskRunner taskExecutor;
    public final OfferCache offerCache;
    public final SyncSource syncSource;
    public final DiagnosticsLog diagnosticsLog;
    public final Task fallbackTask;
    /**
     * Built in the constructor from userStorage, the backup store client (null when unavailable)
     * and two coroutine scopes.
     */
    public final BackupCoordinator backupCoordinator;
    public final BackupManager backupManager;
    public final IdentityHolder identityHolder;
    public final SubscriptionRepo subscriptionRepo;
    public final TimerFactory timerFactory;
    public final StoreBundle storeBundle;
    /**
     * Weak references to started activities, guarded by this object's monitor: entries are added
     * on start and removed on stop.
     */
    public final SyncStateList activityReferences;
    public final LazyHolder lazyInit;

    /**
     * Setup runs in this order. Local helpers and the backup coordinator are built, every field is
     * assigned, lazyInit is created, user storage is configured with apiKey, the poll scheduler is
     * hooked and started, a startup action runs on the main thread, and finally a warning is
     * logged unless it is disabled. Because the warning switch comes last, its return statements
     * end the constructor only after all setup is done.
     */
    public PurchasesLifecycleObserver(
            Application application,
            String apiKey,
            BillingBridge billing,
            PollScheduler pollScheduler,
            ConfigStore configStore,
            UserStorage userStorage,
            RequestQueue requestQueue,
            AppState appState,
            ProductCache productCache,
            TaskRunner backgroundRunner,
            ObjectUtils utils,
            DiagnosticsSynchronizer diagnosticsSynchronizer,
            BackendClient backendClient,
            AnalyticsSink analyticsSink,
            PurchaseRepository purchaseRepository,
            NetworkMonitor networkMonitor,
            BackupCoordinator syncCoordinator,
            ContextBundle contextBundle,
            PendingList pendingListeners,
            PendingList lockedListeners,
            AppInfoHelper appInfo,
            StateHolder stateHolder,
            TaskRunner taskExecutor,
            OfferCache offerCache,
            AnalyticsSink secondaryAnalytics,
            AppInfoHelper appInfo2,
            AttributionProvider attributionProvider,
            SyncSource syncSource,
            DiagnosticsLog diagnosticsLog,
            SyncSource syncSource2,
            IdentityHolder identityHolder,
            SubscriptionRepo subscriptionRepo,
            TimerFactory timerFactory,
            PurchasesStorage purchasesStorage,
            AppInfoHelper appInfo3,
            StoreBundle storeBundle,
            SyncSource syncSource3
    ) {
        // The stored infoHelper is built here with a constant rather than taken from any
        // AppInfoHelper parameter.
        AppInfoHelper infoHelper = new AppInfoHelper((byte) 14);
        // Stored as mainHandler, so later runOnMain calls from background threads can post to the
        // main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Handler(Looper.getMainLooper());
        FallbackTask fallbackTask = FallbackTask.INSTANCE;
        BackupStoreClient backupClient;
        // If the backup store classes are missing at runtime, construction throws
        // NoClassDefFoundError. The error is logged and the coordinator gets a null client, so
        // automatic backups are off while the rest of setup continues.
        try {
            backupClient = new BackupStoreClient(application, BackupStoreClient.API, EmptyOptions.INSTANCE, ClientSettings.DEFAULT);
        } catch (NoClassDefFoundError e) {
            Log.e("[Purchases] - ERROR", "Cannot find Blockstore at runtime. Disabling automatic backups.", e);
            backupClient = null;
        }
        JobHandle job = JobFactory.newJob();
        TaskDispatcher defaultDispatcher = DispatchersHolder.defaultDispatcher;
        // The IO scope combines a fresh job with the background dispatcher at parallelism 1.
        CoroutineScopeHolder ioScope = ContextUtilsHolder.create(ObjectUtils.combine(job, BackgroundDispatcher.INSTANCE.withParallelism(1)));
        // The main scope gets its own new job rather than sharing the IO scope's job.
        CoroutineScopeHolder mainScope = ContextUtilsHolder.create(ObjectUtils.combine(JobFactory.newJob(), MainDispatcherProvider.MAIN));
        BackupCoordinator backupCoordinator = new BackupCoordinator();
        // The coordinator's fields are assigned directly, so it is fully set up before being
        // stored in backupCoordinator.
        backupCoordinator.userStorage = userStorage;
        backupCoordinator.blockstore = backupClient;
        backupCoordinator.ioScope = ioScope;
        backupCoordinator.mainScope = mainScope;
        // A platform BackupManager for this application, stored for later use.
        BackupManager backupManager = new BackupManager(application);
        SyncStateList activityReferences = new SyncStateList();
        new ArrayHolder(1, null, (byte) 1);
        this.application = application;
        this.billing = billing;
        this.pollScheduler = pollScheduler;
        this.configStore = configStore;
        this.userStorage = userStorage;
        this.requestQueue = requestQueue;
        this.appState = appState;
        this.productCache = productCache;
        this.backgroundRunner = backgroundRunner;
        this.infoHelper = infoHelper;
        this.backendClient = backendClient;
        this.analyticsSink = analyticsSink;
        this.purchaseRepository = purchaseRepository;
        this.networkMonitor = networkMonitor;
        this.syncCoordinator = syncCoordinator;
        this.contextBundle = contextBundle;
        this.pendingListeners = pendingListeners;
        this.lockedListeners = lockedListeners;
        this.stateHolder = stateHolder;
        this.mainHandler = mainHandler;
        this.taskExecutor = taskExecutor;
        this.offerCache = offerCache;
        this.syncSource = syncSource;
        this.diagnosticsLog = diagnosticsLog;
        this.fallbackTask = fallbackTask;
        this.backupCoordinator = backupCoordinator;
        this.backupManager = backupManager;
        this.identityHolder = identityHolder;
        this.subscriptionRepo = subscriptionRepo;
        this.timerFactory = timerFactory;
        this.storeBundle = storeBundle;
        this.activityReferences = activityReferences;
        // StartupAction receives this, so it is created only after every final field has been
        // assigned. Code it runs later sees a fully set-up object.
        StartupAction startupAction = new StartupAction(this, (byte) 2);
        lazyInit = new LazyHolder(startupAction);

        int durationBase = DurationConstants.BASE;
        TimeUnitHolder secs = TimeUnitHolder.SECONDS;
        DurationUtils.toDuration(60, secs);
        DurationUtils.toDuration(60, secs);
        // apiKey is used only here, handed to user storage before polling starts.
        userStorage.configure(apiKey);

        SyncListener listener = new SyncListener(this);
        // The listener is assigned while holding the scheduler's monitor, while updateHandler on
        // the next line is assigned without it.
        synchronized (pollScheduler) {
            pollScheduler.listener = listener;
        }
        pollScheduler.updateHandler = new ScheduleHandler(this, (byte) 24);
        // Both hooks are in place before start(0L), so anything the start triggers finds them set.
        pollScheduler.start(0L);

        // Runs StartupAction kind 0 at once when constructed on the main thread, and otherwise
        // posts it to the main looper.
        runOnMain(new StartupAction(this, (byte) 0));

        // The warning is skipped entirely when settings.warningDisabled is true.
        if (!appState.settings.warningDisabled) {
            LogLevel level = LogLevel.WARNING;
            DelayedTask messageTask = new DelayedTask(level, (byte) 11);
            // The switch map turns the LogLevel into a case. Non-error cases log only when
            // LogConfig.level compares at or below that severity, and messageTask builds the text
            // only when it is actually logged.
            switch (LogSwitchMap.$SwitchMap$unnamed$LogLevel[level.ordinal()]) {
                case 1: {
                    LogSeverity severity = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                    }
                    break;
                }
                case 2: {
                    // Error cases log unconditionally, ignoring LogConfig.level.
                    Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                    return;
                }
                case 3: {
                    LogSeverity severity = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                        return;
                    }
                    break;
                }
                case 4: {
                    LogSeverity severity = LogSeverity.INFO;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.i(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                        return;
                    }
                    break;
                }
                case 5: {
                    LogSeverity severity = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                        return;
                    }
                    break;
                }
                case 6: {
                    Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                    return;
                }
                case 7: {
                    LogSeverity severity = LogSeverity.INFO;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.i(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                        return;
                    }
                    break;
                }
                case 8: {
                    LogSeverity severity = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                        return;
                    }
                    break;
                }
                case 9: {
                    LogSeverity severity = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                        return;
                    }
                    break;
                }
                case 10: {
                    LogSeverity severity = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                        return;
                    }
                    break;
                }
                case 11: {
                    LogSeverity severity = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                        return;
                    }
                    break;
                }
                case 12: {
                    Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                    return;
                }
                case 13: {
                    LogSeverity severity = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity) <= 0) {
                        Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                        return;
                    }
                    break;
                }
                case 14: {
                    Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                    return;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void syncPurchaserInfo() {
        // A mutable holder, so the value read inside the synchronized block can be handed to the
        // OnceAction enqueued afterwards.
        BoolRef previouslySynced = new BoolRef();
        synchronized (this) {
            previouslySynced.value = stateHolder.current().active;
            // The read and the replacement share one synchronized(this) block. onForeground and
            // getCachedPurchases, which also lock this, cannot run their state changes in between.
            this.updateState(PurchasingData.copyOf(stateHolder.current(), null, false, 7));
        }
        LogLevel level = LogLevel.DEBUG;
        DelayedTask messageTask = new DelayedTask(level, (byte) 5);
        // This dispatch works the same way as the one in the constructor, but every case here
        // breaks, so the method always goes on after logging.
        switch (LogSwitchMap.$SwitchMap$unnamed$LogLevel[level.ordinal()]) {
            case 1: {
                LogSeverity severity = LogSeverity.DEBUG;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 2: {
                Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                break;
            }
            case 3: {
                LogSeverity severity = LogSeverity.WARN;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 4: {
                LogSeverity severity = LogSeverity.INFO;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.i(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 5: {
                LogSeverity severity = LogSeverity.DEBUG;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 6: {
                Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                break;
            }
            case 7: {
                LogSeverity severity = LogSeverity.INFO;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.i(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 8: {
                LogSeverity severity = LogSeverity.DEBUG;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 9: {
                LogSeverity severity = LogSeverity.DEBUG;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 10: {
                LogSeverity severity = LogSeverity.WARN;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 11: {
                LogSeverity severity = LogSeverity.WARN;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 12: {
                Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                break;
            }
            case 13: {
                LogSeverity severity = LogSeverity.WARN;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 14: {
                Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                break;
            }
            default:
                break;
        }
        // Cleared only after the state copy and the log, just before the background work is
        // queued.
        appState.foreground.set(false);

        OnceAction action = new OnceAction(this, previouslySynced, (byte) 24);
        // Enqueued with Priority.NONE. The OnceAction reads previouslySynced when it runs, not
        // when it is created.
        taskExecutor.enqueue(new RunnableAction(action, (byte) 16), Priority.NONE);
    }

    public final void recordPurchaseEvent(PurchaseResult customerInfo, PurchaseFailure error, Date clientSetupStartTime, SetupDuration clientSetupDuration) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getClass() is called only for its side effect: a null activity throws
        // NullPointerException here. The other lifecycle callbacks use the same check.
        activity.getClass();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        // Pausing any activity dispatches pending listeners. dispatchPending returns at once in
        // listener mode.
        dispatchPending(Priority.NONE);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass();
        // outState gets the same null check as activity.
        outState.getClass();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
        { SyncStateList s = this.activityReferences;
            synchronized (s) {
                // Drop any stale reference to this activity before tracking it again.
                ListUtils.removeMatching(s.entries, new ActivityClickListener(activity, (byte) 0));
                // A WeakReference does not keep the activity from being garbage-collected, so the
                // list does not hold activities alive.
                s.entries.add(new WeakReference(activity));
            }
        }
        {
            // Null check on appState before the scheduler call.
            appState.getClass();
            // Passes the activity, a list of every PolicyType value and StartupAction kind 3 as
            // the callback to the scheduler.
            this.pollScheduler.showForTypes(activity, ArrayUtils.asList(PolicyType.values()), new StartupAction(this, (byte) 3));
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        { SyncStateList s = this.activityReferences;
            synchronized (s) {
                // Stopping removes this activity's entries. The matcher here uses kind 1, while
                // onActivityStarted uses kind 0.
                ListUtils.removeMatching(s.entries, new ActivityClickListener(activity, (byte) 1));
            }
        }
    }

    @Override
    public final void onForeground() {
        synchronized (this) {
            PurchasingData updated = PurchasingData.copyOf(stateHolder.current(), null, true, 23);
            this.updateState(updated);
        }
        LogLevel level = LogLevel.DEBUG;
        DelayedTask messageTask = new DelayedTask(level, (byte) 4);
        switch (LogSwitchMap.$SwitchMap$unnamed$LogLevel[level.ordinal()]) {
            case 1: {
                LogSeverity severity = LogSeverity.DEBUG;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 2: {
                Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                break;
            }
            case 3: {
                LogSeverity severity = LogSeverity.WARN;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 4: {
                LogSeverity severity = LogSeverity.INFO;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.i(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 5: {
                LogSeverity severity = LogSeverity.DEBUG;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 6: {
                Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                break;
            }
            case 7: {
                LogSeverity severity = LogSeverity.INFO;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.i(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 8: {
                LogSeverity severity = LogSeverity.DEBUG;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 9: {
                LogSeverity severity = LogSeverity.DEBUG;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.d(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 10: {
                LogSeverity severity = LogSeverity.WARN;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 11: {
                LogSeverity severity = LogSeverity.WARN;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 12: {
                Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                break;
            }
            case 13: {
                LogSeverity severity = LogSeverity.WARN;
                if (LogConfig.level.compareTo(severity) <= 0) {
                    Log.w(LogTags.tagFor(severity, new StringBuilder("[Purchases] - ")), (String) messageTask.invoke());
                }
                break;
            }
            case 14: {
                Log.e("[Purchases] - ERROR", (String) messageTask.invoke());
                break;
            }
            default:
                break;
        }
        {
            synchronized (this) {
                // The empty block still waits for any thread holding pendingListeners' monitor,
                // while this is held.
                synchronized (pendingListeners) {}
            }
        }
        appState.foreground.set(true);
        // In listener mode neither step runs, and each called method also checks the same setting
        // itself.
        if (!appState.settings.listenerMode) {
            Priority normal = Priority.NONE;
            // Queued requests are flushed before pending listeners are dispatched, both with
            // Priority.NONE.
            this.flushPending(normal);
            this.dispatchPending(normal);
        }
    }

    // Runs the task right away on the main thread, otherwise posts it there.
    public final void runOnMain(Task action) {
        // Identifies the main thread by comparing the current thread with the main looper's
        // thread.
        if (!ObjectUtils.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread())) {
            Handler h = this.mainHandler;
            // Falls back to a fresh main-looper Handler when the field is not yet set.
            if (h == null) {
                h = new Handler(Looper.getMainLooper());
            }
            // Handler.post takes a Runnable, so the Task is wrapped before posting, and the method
            // returns without running it here.
            h.post(new DelayedRunnable(action, (byte) 4));
            return;
        }
        action.invoke();
    }

    /**
     * Outside listener mode, processes pendingListeners and then lockedListeners, each while
     * holding that list's own monitor. Each gets a OnceAction that carries the priority.
     */
    public final void dispatchPending(Priority priority) {
        if (appState.settings.listenerMode) {
            return;
        }
        {
            PendingList holder = pendingListeners;
            synchronized (holder) {
                // A null priority throws NullPointerException here, before either list is
                // processed.
                priority.getClass();
                PendingList.process(holder, new OnceAction(holder, priority, (byte) 8));
            }
        }
        {
            PendingList holder = lockedListeners;
            synchronized (holder) {
                PendingList.process(holder, new OnceAction(holder, priority, (byte) 8));
            }
        }
    }

    /**
     * Returns true when the cached user id matches UserStorage.ANONYMOUS_ID or equals the legacy
     * id. For example, with cached id "u1" and legacy id "u1" the result is true even though "u1"
     * is not anonymous. Both reads happen under userStorage's monitor, so the two checks see one
     * consistent cache.
     */
    public final boolean isCredentialsStale() {
        synchronized (this) {
            stateHolder.current();
        }

        UserStorage holder = userStorage;
        boolean stale;
        synchronized (holder) {
            String id = holder.cache.cachedUserId();
            if (id == null) {
                // A null cached id becomes "", so matches always receives a non-null value.
                id = "";
            }
            boolean anonStart = UserStorage.ANONYMOUS_ID.matches(id);

            // The raw cached id is compared, not the "" substitute used above.
            boolean sameAsLegacyId = ObjectUtils.areEqual(holder.cache.cachedUserId(), holder.cache.legacyUserId());

            stale = anonStart || sameAsLegacyId;
        }
        return stale;
    }

    /**
     * Outside listener mode, builds a FlushAction from the queue, the priority and the current app
     * user id. It then runs the action synchronously while holding the queue's lock object.
     */
    public final void flushPending(Priority priority) {
        if (appState.settings.listenerMode) {
            return;
        }

        String appUserId;
        {
            RequestQueue h = this.requestQueue;
            // The id is fetched, briefly locking this, before the queue's lock is taken, so the
            // two locks are not nested here.
            appUserId = this.getAppUserId();
            h.getClass();
            priority.getClass();
            // The queue's lock field is cast to DigestHolder, and a value of another type throws
            // ClassCastException.
            DigestHolder digest = (DigestHolder) h.lock;
            FlushAction flush = new FlushAction(h, priority, appUserId, (byte) 17);
            synchronized (digest) {
                flush.invoke();
            }
        }
    }

    /**
     * Synchronized on this, so callers read the id from user storage under the same lock as the
     * state changes.
     */
    public final synchronized String getAppUserId() {
        return userStorage.getAppUserId();
    }

    /**
     * Returns the record stored under purchaseId, or null when the key is absent. It then replaces
     * the state with a copy whose entries leave that key out. For example, entries {a=A, b=B} and
     * purchaseId "b" return B and leave {a=A}. An absent key leaves a copy holding every entry.
     */
    public final PurchaseRecord removeEntitlement(String purchaseId) {
        StateHolder holder = this.stateHolder;
        PurchaseRecord removed = (PurchaseRecord) holder.current().entries.get(purchaseId);
        PurchasingData current = holder.current();
        Map entries = holder.current().entries;
        // A LinkedHashMap keeps the remaining entries in the source map's iteration order.
        Map remaining = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            if (!ObjectUtils.areEqual(entry.getKey(), purchaseId)) {
                remaining.put(entry.getKey(), entry.getValue());
            }
        }
        this.updateState(PurchasingData.copyOf(current, remaining, false, 29));
        return removed;
    }

    /**
     * The single write to stateHolder.value, made under stateHolder's monitor. Callers that read
     * and then write also hold this, so two locks are involved.
     */
    public final void updateState(PurchasingData r) {
        StateHolder holder = this.stateHolder;
        synchronized (holder) {
            holder.value = r;
        }
    }

    /**
     * Takes the cached entries out of the state. Under this lock it keeps the current entry map,
     * replaces the state with a copy built with Collections.EMPTY_MAP, and returns a list made
     * from the kept map's values.
     */
    public final List getCachedPurchases() {
        List list;
        synchronized (this) {
            Map entitlements = stateHolder.current().entries;
            PurchasingData current = stateHolder.current();
            Map empty = Collections.EMPTY_MAP;
            this.updateState(PurchasingData.copyOf(current, empty, false, 29));
            // The list comes from the map captured before the replacement, so it holds the entries
            // that were cached when the call began.
            list = CollectionJoiner.toList(entitlements.values());
        }
        return list;
    }
}
