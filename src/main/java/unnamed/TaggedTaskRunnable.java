package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase;

import com.amazon.device.iap.model.RequestId;
import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.ui.AboutActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Runs one of several small deferred tasks; {@code kind} selects the task and
 * {@code first} / {@code second} carry its two arguments.
 */
public final class TaggedTaskRunnable implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Arguments are not checked here. Each kind expects fixed types in first and second, and a
     * mismatch appears as a ClassCastException only when run() executes.
     */
    public TaggedTaskRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Fails a pending Amazon product request that is still registered when the timeout fires.
    private final void onProductTimeout() {
        ProductRequestRegistry registry = (ProductRequestRegistry) this.first;
        RequestId id = (RequestId) this.second;
        ProductRequest request;
        // The request is removed while holding the registry's lock. A null result means the id is
        // no longer registered, and the timeout then reports nothing.
        synchronized (registry) {
            request = (ProductRequest) registry.requests.remove(id);
        }
        if (request == null) return;

        BillingError error = new BillingError(
                BillingErrorCode.UnknownError,
                String.format(
                        "Timeout error trying to get Amazon product data for SKUs: %s. Please check that the SKUs are correct.",
                        Arrays.copyOf(new Object[]{ request.skus.toString() }, 1)
                )
        );
        request.callback.invoke(error);
    }

    // Fails a pending Amazon user data request that is still registered when the timeout fires.
    private final void onUserTimeout() {
        UserRequestRegistry registry = (UserRequestRegistry) this.first;
        RequestId id = (RequestId) this.second;
        UserRequest request;
        // Same rule as the product timeout: remove under the lock, and stay silent when the id is
        // gone.
        synchronized (registry) {
            request = (UserRequest) registry.requests.remove(id);
        }
        if (request == null) return;

        BillingError error = new BillingError(
                BillingErrorCode.UnknownError,
                "Timeout error trying to get Amazon user data."
        );
        request.callback.invoke(error);
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // Only kind 16 uses this, and it stays null when there is no backup to restore.
        AlarmEntity entity = null;
        switch (kind) {
            case 0:
                onProductTimeout();
                return;

            case 1:
                onUserTimeout();
                return;

            case 2: {
                Context context = (AboutActivity) this.first;
                ObjectHolder config = (ObjectHolder) this.second;
                // "input_method" is the input method service name. The soft keyboard is requested
                // for the text field held in the holder's primary slot, with no extra flags.
                Object service = context.getSystemService("input_method");
                ((InputMethodManager) service).showSoftInput((TextInputEditText) config.primary, 0);
                return;
            }

            case 3:
                SpeedDialController.process((SpeedDialController) this.first, (Task) this.second);
                return;

            case 4: {
                // Centers the icon's content vertically on the button.
                View buttonView = (View) this.first;
                View iconView = (ImageView) this.second;
                if (buttonView.getVisibility() == 0 && iconView.getVisibility() == 0) {
                    int[] buttonLoc = new int[2];
                    int[] iconLoc = new int[2];
                    buttonView.getLocationInWindow(buttonLoc);
                    iconView.getLocationInWindow(iconLoc);
                    // This moves the icon so the middle of its padded content, not of its whole
                    // box, lines up with the button's middle. Example: a button at y=100 with
                    // height 60 has its center at 130. An icon at y=110 with height 40, top
                    // padding 4 and bottom padding 6 has content 30 high starting at 114, so its
                    // center is 129, and translationY becomes 1. Nothing moves unless both views
                    // are VISIBLE (0).
                    float buttonCenter = buttonView.getHeight() / 2.0F + buttonLoc[1];
                    float iconTop = iconView.getPaddingTop() + iconLoc[1];
                    iconView.setTranslationY(buttonCenter
                            - ((iconView.getHeight() - iconView.getPaddingTop() - iconView.getPaddingBottom()) / 2.0F + iconTop));
                }
                return;
            }

            case 5: {
                // Centers the label vertically on the button.
                View labelView = (View) this.first;
                View buttonView = (View) this.second;
                if (labelView.getVisibility() == 0 && buttonView.getVisibility() == 0) {
                    int[] buttonLoc = new int[2];
                    int[] labelLoc = new int[2];
                    buttonView.getLocationInWindow(buttonLoc);
                    labelView.getLocationInWindow(labelLoc);
                    // Same alignment without padding. A label at y=120 with height 20 has its
                    // center at 130. A button at y=100 with height 80 has its center at 140, so
                    // translationY becomes 10.
                    float buttonCenter = buttonView.getHeight() / 2.0F + buttonLoc[1];
                    float labelTop = labelLoc[1];
                    labelView.setTranslationY(buttonCenter - (labelView.getHeight() / 2.0F + labelTop));
                }
                return;
            }

            case 6: {
                NightModeState state = (NightModeState) this.first;
                Runnable runnable = (Runnable) this.second;
                // The state is released in finally, so it is released even when the runnable
                // throws. The exception still propagates after the release.
                try {
                    runnable.run();
                } finally {
                    state.release();
                }
                return;
            }

            case 7:
                ((ErrorCallback) this.first).invoke((BillingError) this.second);
                return;

            case 8: {
                BillingResultData result = (BillingResultData) this.first;
                ErrorListener listener = (ErrorListener) this.second;
                int i = result.responseCode;
                // Routing by response code: 6, 12, -1, 1 and 2 leave this block and take the
                // reconnect path below. 4, 7 and 8 are only logged. -2 and 3 are reported to the
                // listener as errors. 0 marks the connection as established. Any other code
                // returns without logging or reporting.
                retryable: {
                    if (i != 6) {
                        if (i != 7 && i != 8) {
                            if (i == 12) {
                                break retryable;
                            }
                            switch (i) {
                                case -2:
                                case 3: {
                                    String description = CoreUtils.describe(result);
                                    BillingError error;
                                    // Only this exact debug message gets StoreProblemError and the
                                    // longer hint about the store account. Every other -2 or 3
                                    // result gets an error built by the factory from its response
                                    // code.
                                    if (CoreUtils.areEqual(result.debugMessage, "Google Play In-app Billing API version is less than 3")) {
                                        String text = String.format("Billing is not available in this device. Make sure there's an account configured in Play Store. Reopen the Play Store or clean its caches if this keeps happening. Original error message: %s",
                                                Arrays.copyOf(new Object[]{description}, 1));
                                        error = new BillingError(BillingErrorCode.StoreProblemError, text);
                                        SharedHelpers.logError(error);
                                    } else {
                                        error = BillingErrorFactory.create(String.format("Billing is not available in this device. %s",
                                                Arrays.copyOf(new Object[]{description}, 1)), result.responseCode);
                                        SharedHelpers.logError(error);
                                    }
                                    listener.notifyError(error);
                                    return;
                                }
                                case -1:
                                case 1:
                                case 2:
                                    break retryable;
                                case 0: {
                                    LogCategory category = LogCategory.DEBUG;
                                    LazyLogMessage message = new LazyLogMessage(category, listener, (byte) 1);
                                    // The mapping table turns the category into a branch, and a
                                    // category mapped to an unlisted value falls to default and is
                                    // not logged at all. Outside the error branch, the message
                                    // text is built only when the configured minimum level lets
                                    // that severity through, because get() is called inside the
                                    // check.
                                    switch (LogWhenMappings.$SwitchMap$unnamed$LogCategory[category.ordinal()]) {
                                        case 1:
                                        case 5:
                                        case 8:
                                        case 9: {
                                            LogSeverity severity = LogSeverity.DEBUG;
                                            if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                                Log.d(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) message.get());
                                            }
                                            break;
                                        }
                                        case 2:
                                        case 6:
                                        case 12:
                                        case 14:
                                            Log.e("[Purchases] - ERROR", (String) message.get());
                                            break;
                                        case 3:
                                        case 10:
                                        case 11:
                                        case 13: {
                                            LogSeverity severity = LogSeverity.WARN;
                                            if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                                Log.w(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) message.get());
                                            }
                                            break;
                                        }
                                        case 4:
                                        case 7: {
                                            LogSeverity severity = LogSeverity.INFO;
                                            if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                                Log.i(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) message.get());
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                    ConnectionListener connectionListener;
                                    // The connection listener is read under the listener's lock
                                    // but called only after the lock is released, so its callback
                                    // never runs while that monitor is held.
                                    synchronized (listener) {
                                        connectionListener = listener.connectionListener;
                                    }
                                    if (connectionListener != null) {
                                        connectionListener.onConnected();
                                    }
                                    listener.handleConnected();
                                    // A successful connection resets the backoff, so the next
                                    // failure waits 1000 ms again instead of continuing from the
                                    // last doubled delay.
                                    listener.reconnectDelayMs = 1000L;
                                    return;
                                }
                                case 4:
                                    break;
                                default:
                                    return;
                            }
                        }
                        // Codes 4, 7 and 8 are only logged.
                        LogCategory category = LogCategory.GOOGLE_WARNING;
                        LazyGoogleLogMessage googleMessage = new LazyGoogleLogMessage(category, result, (byte) 2);
                        switch (LogWhenMappings.$SwitchMap$unnamed$LogCategory[category.ordinal()]) {
                            case 1:
                            case 5:
                            case 8:
                            case 9: {
                                LogSeverity severity = LogSeverity.DEBUG;
                                if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                    Log.d(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) googleMessage.get());
                                }
                                return;
                            }
                            case 2:
                            case 6:
                            case 12:
                            case 14:
                                Log.e("[Purchases] - ERROR", (String) googleMessage.get());
                                return;
                            case 3:
                            case 10:
                            case 11:
                            case 13: {
                                LogSeverity severity = LogSeverity.WARN;
                                if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                    Log.w(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) googleMessage.get());
                                }
                                return;
                            }
                            case 4:
                            case 7: {
                                LogSeverity severity = LogSeverity.INFO;
                                if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                    Log.i(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) googleMessage.get());
                                }
                                return;
                            }
                            default:
                                return;
                        }
                    }
                }

                // Codes -1, 1, 2, 6 and 12: log and schedule a reconnect with exponential backoff.
                LogCategory category = LogCategory.GOOGLE_WARNING;
                LazyGoogleLogMessage googleMessage = new LazyGoogleLogMessage(category, result, (byte) 1);
                int[] mapping = LogWhenMappings.$SwitchMap$unnamed$LogCategory;
                switch (mapping[category.ordinal()]) {
                    case 1:
                    case 5:
                    case 8:
                    case 9: {
                        LogSeverity severity = LogSeverity.DEBUG;
                        if (LogConfig.minLevel.compareTo(severity) <= 0) {
                            Log.d(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) googleMessage.get());
                        }
                        break;
                    }
                    case 2:
                    case 6:
                    case 12:
                    case 14:
                        Log.e("[Purchases] - ERROR", (String) googleMessage.get());
                        break;
                    case 3:
                    case 10:
                    case 11:
                    case 13: {
                        LogSeverity severity = LogSeverity.WARN;
                        if (LogConfig.minLevel.compareTo(severity) <= 0) {
                            Log.w(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) googleMessage.get());
                        }
                        break;
                    }
                    case 4:
                    case 7: {
                        LogSeverity severity = LogSeverity.INFO;
                        if (LogConfig.minLevel.compareTo(severity) <= 0) {
                            Log.i(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) googleMessage.get());
                        }
                        break;
                    }
                    default:
                        break;
                }

                if (listener.reconnectScheduled) {
                    LogCategory warningCategory = LogCategory.WARNING;
                    LazyWarningMessage warning = new LazyWarningMessage(warningCategory, (byte) 9);
                    switch (mapping[warningCategory.ordinal()]) {
                        case 1:
                        case 5:
                        case 8:
                        case 9: {
                            LogSeverity severity = LogSeverity.DEBUG;
                            if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                Log.d(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) warning.get());
                            }
                            return;
                        }
                        case 2:
                        case 6:
                        case 12:
                        case 14:
                            Log.e("[Purchases] - ERROR", (String) warning.get());
                            return;
                        case 3:
                        case 10:
                        case 11:
                        case 13: {
                            LogSeverity severity = LogSeverity.WARN;
                            if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                Log.w(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) warning.get());
                            }
                            return;
                        }
                        case 4:
                        case 7: {
                            LogSeverity severity = LogSeverity.INFO;
                            if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                Log.i(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) warning.get());
                            }
                            return;
                        }
                        default:
                            return;
                    }
                } else {
                    LogCategory warningCategory = LogCategory.WARNING;
                    LazyLogMessage message = new LazyLogMessage(warningCategory, listener, (byte) 2);
                    switch (mapping[warningCategory.ordinal()]) {
                        case 1:
                        case 5:
                        case 8:
                        case 9: {
                            LogSeverity severity = LogSeverity.DEBUG;
                            if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                Log.d(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) message.get());
                            }
                            break;
                        }
                        case 2:
                        case 6:
                        case 12:
                        case 14:
                            Log.e("[Purchases] - ERROR", (String) message.get());
                            break;
                        case 3:
                        case 10:
                        case 11:
                        case 13: {
                            LogSeverity severity = LogSeverity.WARN;
                            if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                Log.w(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) message.get());
                            }
                            break;
                        }
                        case 4:
                        case 7: {
                            LogSeverity severity = LogSeverity.INFO;
                            if (LogConfig.minLevel.compareTo(severity) <= 0) {
                                Log.i(LogFormat.appendLevel(severity, new StringBuilder("[Purchases] - ")), (String) message.get());
                            }
                            break;
                        }
                        default:
                            break;
                    }

                    // The flag is set before scheduling. While it stays set, a later failed result
                    // takes the branch above instead, which only logs a warning and leaves the
                    // delay as it is, so no second reconnect is scheduled.
                    listener.reconnectScheduled = true;
                    listener.scheduleReconnect(listener.reconnectDelayMs);
                    // Only the next delay is doubled; this attempt uses the current one, and the
                    // doubling stops at 900000 ms. Starting from 1000 ms, the attempts wait 1000,
                    // 2000, 4000 … 512000 ms. The eleventh and every later attempt waits 900000
                    // ms, because 1024000 is above the cap.
                    listener.reconnectDelayMs = Math.min(listener.reconnectDelayMs * 2L, 900000L);
                }
                return;
            }

            case 9:
                SharedHelpers.cancelWork((WorkSpecTarget) this.first, ((UUID) this.second).toString());
                return;

            case 10: {
                WorkDatabase database = (WorkDatabase) this.first;
                WorkSpecTarget target = (WorkSpecTarget) this.second;
                WorkSpecAccess specs = database.g();
                // Every id the query returns is cancelled one at a time through the same path as
                // kind 9. An empty result cancels nothing.
                for (String id : (List<String>) CoreUtils.query(specs.database, true, false, new ListQuery((byte) 18))) {
                    SharedHelpers.cancelWork(target, id);
                }
                return;
            }

            case 11: {
                LifecycleOwnerWrapper owner = (LifecycleOwnerWrapper) this.first;
                LifecycleCallback callback = (LifecycleCallback) this.second;
                owner.getLifecycle().a(new LifecycleHook(callback, owner, (byte) 0));
                return;
            }

            case 12: {
                Iterable entries = (List) this.first;
                ObserverContext context = (ObserverContext) this.second;
                // context.state is read again for each entry. Each observer gets either the
                // matcher's value or the shared empty instance, never null.
                for (ObserverEntry entry : (Iterable<ObserverEntry>) entries) {
                    Object state = context.state;
                    ValueMatcher matcher = entry.matcher;
                    ResultHolder result = matcher.matches(state) ? new ObservableValue(matcher.value()) : ObservableEmpty.INSTANCE;
                    ResultObserver observer = entry.observer;
                    observer.onResult(result);
                }
                return;
            }

            case 13: {
                Runnable command = (Runnable) this.first;
                ObjectHolder handlerContainer = (ObjectHolder) this.second;

                // A throwing command does not escape run(). The throwable is logged and handed to
                // a runnable posted on the Handler held in the holder's secondary slot, so it is
                // dealt with on that handler's thread.
                try {
                    command.run();
                } catch (Throwable e) {
                    Log.e("[Purchases] - ERROR", "Exception running command: " + e);
                    ((Handler) handlerContainer.secondary).post(new ThrowableRunnable(e, (byte) 1));
                }
                return;
            }

            case 14:
                ((ResponseDispatcher) this.first).dispatch((DispatchPayload) this.second);
                return;

            case 15: {
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                // false tells JobScheduler that this job does not need to be rescheduled.
                service.jobFinished(params, false);
                return;
            }

            case 16: {
                BoolRef success = (BoolRef) this.first;
                MainActivity activity = (MainActivity) this.second;
                // The flag is set before the backup is read, so it ends up true even when nothing
                // can be restored.
                success.value = true;
                AnalyticsTracker.track(110, 45L, activity);
                MainViewModel viewModel = activity.getViewModel();
                // The backup is a JSON string in private preferences. A missing key and a value
                // that fails to decode both leave entity null, which shows the "none" toast
                // instead of the dialog.
                String backup = viewModel.context.getSharedPreferences("lorrarex_prefs", 0)
                        .getString("deleted_alarm_backup", null);
                if (backup != null) {
                    Object parsed;
                    try {
                        parsed = (AlarmEntity) viewModel.json.decode(AlarmEntity.class, backup);
                    } catch (Throwable e) {
                        parsed = new ResultFailure(e);
                    }
                    if (!(parsed instanceof ResultFailure)) {
                        entity = (AlarmEntity) parsed;
                    }
                }
                if (entity == null) {
                    Toast.makeText(activity, activity.getString(R.string.restore_alarm_none), 0).show();
                } else {
                    String time = AppPrefs.formatTime(entity.getHour(), entity.getMinute(), activity);
                    String label = entity.getLabel();
                    // An empty label falls back to the alarm type's display name. Two spaces
                    // separate the time from the name in the message argument.
                    String name = label.length() == 0 ? AlarmTypeNames.displayName(entity.getAlarmType(), activity) : label;
                    Object[] timeLabel = {new StringBuilder(time).append("  ").append((Object) name).toString()};
                    String title = activity.getString(R.string.restore_alarm_title);
                    String message = activity.getString(R.string.restore_alarm_confirm, timeLabel);
                    String confirm = activity.getString(R.string.btn_confirm);
                    AppInfoHelper.showDialog(activity, title, message, confirm, activity.getString(R.string.btn_cancel), null,
                            new SettingsAction(activity, (byte) 13), null, 864);
                }
                return;
            }

            case 17: {
                MaterialButton view = (MaterialButton) this.first;
                Runnable checkLayout = (Runnable) this.second;
                // The layout check runs first. Layout params pending on the button are applied
                // once and then cleared along with B. A layout pass is requested whether or not
                // params were pending.
                checkLayout.run();
                LinearLayout.LayoutParams lp = view.E;
                if (lp != null) {
                    view.setLayoutParams(lp);
                    view.E = null;
                    view.B = -2.1474836E09F;
                }

                view.requestLayout();
                return;
            }

            case 18: {
                ExecutionTracker tracker = (ExecutionTracker) this.first;
                WorkId id = (WorkId) this.second;
                // The tracker's lock is held for the whole loop, so code that takes the same lock
                // cannot change the listener list while listeners are being notified. Each
                // listener is told false.
                synchronized (tracker.lock) {
                    ArrayList listeners = tracker.listeners;
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        Object listener = listeners.get(i);
                        i++;
                        ((PurchaseListener) listener).onExecuted(id, false);
                    }
                }
                return;
            }

            case 19:
                ((TypefaceTarget) this.first).applyTypeface((Typeface) this.second);
                return;

            case 20: {
                FlowHolder holder = (FlowHolder) this.first;
                FlowResult result = (FlowResult) this.second;
                ((ResultSink) holder.target).submit(result, 3);
                return;
            }

            case 21: {
                Runnable action = (Runnable) this.first;
                NightModeState lock = (NightModeState) this.second;
                // Same release-in-finally order as kind 6, but with the arguments in the opposite
                // slots: the runnable is first and the state second.
                try {
                    action.run();
                } finally {
                    lock.release();
                }
                return;
            }

            // Every kind not listed above, including negative values, lands here.
            default:
                VoiceBroadcastActivity.handleView((VoiceBroadcastActivity) this.first, (View) this.second);
                return;
        }
    }
}
