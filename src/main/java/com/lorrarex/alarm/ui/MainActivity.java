/*
 * Runs the main alarm screen: every step past building the views waits for a stored
 * privacy-consent flag, and the consent dialog is shown when that flag is unset. onCreate binds
 * the views, wires the alarm list and the buttons, and then either shows the consent dialog or
 * starts the permission walk. onResume calls refreshUi, which re-reads preferences, reconciles
 * alarms at most once per calendar day, restyles the list, works out the reliability banner and
 * registers the ring-state receiver; onPause undoes the timer, the receiver and the open popup.
 * The permission walk is shared state: buildPermissionSteps fills permissionSteps, stepIndex walks
 * it, and showPermissionStep shows one dialog at a time. The flags stepDialogShowing,
 * pendingStepAdvance and startupRuntimePending hold that walk back, and once the list is exhausted
 * showNextStepIfIdle takes over.
 */
package com.lorrarex.alarm.ui;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.service.AlarmService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import java.util.Collections;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;
import unnamed.AlarmActionHandler;
import unnamed.AlarmListAdapter;
import unnamed.AlarmReconciler;
import unnamed.AlarmViewModel;
import unnamed.AlertMode;
import unnamed.AppExpiry;
import unnamed.AppInfoHelper;
import unnamed.AppPrefs;
import unnamed.AppState;
import unnamed.BannerState;
import unnamed.CardState;
import unnamed.ClickableLink;
import unnamed.ContextRunnable;
import unnamed.ExactAlarmHelper;
import unnamed.DialogButtonListener;
import unnamed.DismissListener;
import unnamed.FabTouchListener;
import unnamed.LastItemSpacingDecoration;
import unnamed.LauncherCallback;
import unnamed.MainActivityRefreshLambda;
import unnamed.MainActivityRunnable;
import unnamed.MainBinding;
import unnamed.MainClickListener;
import unnamed.MainViewModelProvider;
import unnamed.MissedAlarmCoroutine;
import unnamed.OptionClickListener;
import unnamed.PermissionStep;
import unnamed.PostConsentHelper;
import unnamed.ResetSkippedAlarmsAction;
import unnamed.AlarmBroadcastReceiver;
import unnamed.SentenceFetcher;
import unnamed.SettingsAction;
import unnamed.SpeedDialController;
import unnamed.StepDismissListener;
import unnamed.StepConfirmAction;
import unnamed.AlarmActionTask;
import unnamed.TaggedTaskRunnable;
import unnamed.UnreadMissedHistoryCheck;
import unnamed.UpdateCheckTask;
import unnamed.WeatherRepository;
import unnamed.WeatherResult;
import unnamed.WindowEdgeHelper;

public final class MainActivity extends AppCompatActivity {
    /**
     * Static, so it lasts for the whole process rather than one activity instance.
     * buildPermissionSteps sets it at the moment it adds the full-screen-intent step, so that step
     * is offered at most once per process even if the activity is recreated.
     */
    public static boolean fullScreenIntentPrompted;
    /**
     * Static yyyyMMdd key of the day on which refreshUi last launched the missed-alarm coroutine.
     * When today's key differs, refreshUi stores the new key and launches again, so the job runs
     * once per day per process.
     */
    public static String lastSeenDate = "";
    /**
     * Assigned in onCreate only after every required view is found. It is null before then, which
     * is why onWindowFocusChanged checks it.
     */
    public MainBinding binding;
    /**
     * While this is non-null, showNextStepIfIdle clears its pending flag instead of launching its
     * check. closeMenus and onPause close the controller and set the field back to null.
     */
    public SpeedDialController missedAlarmPopup;
    public AlarmListAdapter adapter;
    public AlertDialog expiredDialog;
    /**
     * Set from isExternalLaunch in onCreate and onNewIntent. refreshUi reads it once and then
     * resets it to false.
     */
    public boolean launchedExternally;
    /**
     * Armed by refreshUi when the app state reports a pending resume. showNextStepIfIdle does
     * nothing while this is false.
     */
    public boolean resumeCheckPending;
    /**
     * Job started by showNextStepIfIdle. While it is active, no second check is launched; onPause
     * and onNewIntent cancel it.
     */
    public Job runningJob;
    /**
     * Holds the most recent daily missed-alarm job. It is replaced only when refreshUi actually
     * launches a new one.
     */
    public Job dailyJob;
    /**
     * Zero-based position in permissionSteps. buildPermissionSteps resets it to 0; continueStartup
     * and refreshUi increment it before showing the next step.
     */
    public int stepIndex;
    /**
     * True from the moment a step dialog is created. While set, showPermissionStep and
     * showNextStepIfIdle return early.
     */
    public boolean stepDialogShowing;
    /**
     * When set, the next refreshUi clears it, advances stepIndex and shows the following step. It
     * also holds back showPermissionStep, showNextStepIfIdle and onPause's reset of
     * resumeCheckPending.
     */
    public boolean pendingStepAdvance;
    /**
     * Set while a step waits on something outside this screen, such as the location disclosure.
     * continueStartup clears it; it is saved and restored across recreation.
     */
    public boolean startupRuntimePending;
    public boolean locationSettingsPending;
    /**
     * Non-null means the disclosure is up. showLocationDisclosure returns early in that case, and
     * onSaveInstanceState records it as startup_location_pending so onCreate can show it again.
     */
    public Dialog locationDisclosureDialog;
    public AlertDialog privacyDialog;
    public AlertDialog stepDialog;
    public Toast toast;
    /**
     * Resolved lazily by getViewModel; the model is created or fetched on the first getValue call.
     */
    public final ViewModelLazy viewModel;
    public final Handler mainHandler;
    /**
     * Posted by refreshUi shortly after each minute boundary and removed in onPause.
     */
    public final ContextRunnable minuteTicker;
    /**
     * Empty until buildPermissionSteps runs. continueStartup uses that emptiness to choose between
     * building the list and advancing through it.
     */
    public List permissionSteps;
    /**
     * Last banner state computed by refreshUi. The banner text is chosen from its ordinal.
     */
    public BannerState bannerState;
    public final ActivityResultLauncher<Intent> addAlarmLauncher;
    public final ActivityResultLauncher<String> locationLauncher;
    public final ActivityResultLauncher<String> settingsLauncher;
    public final AlarmBroadcastReceiver alarmStateReceiver;

    /**
     * All activity-result launchers are registered here in the constructor, which meets the
     * AndroidX rule that registration happens before the activity reaches STARTED.
     */
    public MainActivity() {
        MainViewModelProvider factoryProducer = new MainViewModelProvider(this, (byte) 0);
        // ViewModelLazy takes the model class, then a store producer (tag 1), a factory producer
        // (tag 0) and a creation-extras producer (tag 2). Nothing is created until getValue is
        // called.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AlarmViewModel.class), new MainViewModelProvider(this, (byte) 1),
                factoryProducer, new MainViewModelProvider(this, (byte) 2));
        // Bound to the main looper, so the minute ticker runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        minuteTicker = new ContextRunnable(this, (byte) 10);
        permissionSteps = Collections.emptyList();
        bannerState = BannerState.NONE;
        // The result is ignored. When the add screen closes, this activity resumes, and onResume
        // refreshes the screen if consent is stored.
        addAlarmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });
        // Each of the two single-permission launchers reports its grant result to
        // LauncherCallback, using tags 0 and 1 respectively.
        locationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new LauncherCallback(this, (byte) 0));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new LauncherCallback(this, (byte) 1));
        // Registered in refreshUi and unregistered in onPause.
        alarmStateReceiver = new AlarmBroadcastReceiver(this, (byte) 4);
    }

    /** Returns whether the alarm channel is visible on the lock screen, or null if unknown. */
    public static Boolean lockScreenVisible(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = context.getSystemService(NotificationManager.class)
                    .getNotificationChannel(LorraRexApp.CH_ALARM);
            if (channel != null) {
                // Every value other than VISIBILITY_SECRET, including the no-override default,
                // counts as visible. Null is returned below API 26 or when the channel is missing;
                // callers compare with FALSE, so null never raises the step or the banner.
                return channel.getLockscreenVisibility() != Notification.VISIBILITY_SECRET;
            }
        }
        return null;
    }

    public static boolean isExternalLaunch(Intent intent) {
        // Example: a plain launcher tap carries action MAIN, no data and no NO_USER_ACTION flag,
        // so every check falls through and the method returns false. An intent whose action is
        // ADD_ALARM returns true at the action check.
        Uri uri = intent != null ? intent.getData() : null;
        if (uri != null) return true;
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            if (!Intrinsics.areEqual(intent.getAction(), "android.intent.action.MAIN")) return true;
        }
        int flags = intent != null ? intent.getFlags() : 0;
        // Any data URI, any action other than MAIN, or FLAG_ACTIVITY_NO_USER_ACTION marks the
        // launch as external. A null intent is never external.
        if ((flags & Intent.FLAG_ACTIVITY_NO_USER_ACTION) != 0) return true;
        return false;
    }

    /**
     * Does nothing unless holidays are enabled. The coroutine runs in the lifecycle scope, so it
     * is cancelled when the activity is destroyed.
     */
    public final void fetchYearlyData() {
        if (!AppPrefs.isHolidayEnabled(this)) return;

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String holidayRegion = AppPrefs.getHolidayRegion(this);
        // The year and region are captured now and handed to the fetcher, so a later preference
        // change does not affect a launch already in flight.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SentenceFetcher(this, currentYear, holidayRegion));
    }

    public final void refreshLocation() {
        // The location refresh needs consent, a handled location step and granted coarse location
        // If any is missing it does nothing.
        SharedPreferences privacyPrefs = this.getSharedPreferences("startup_consent", Context.MODE_PRIVATE);
        if (!privacyPrefs.getBoolean("privacy_accepted", false)) return;

        SharedPreferences locationPrefs = this.getSharedPreferences("startup_consent", Context.MODE_PRIVATE);
        if (!locationPrefs.getBoolean("location_handled", false)) return;

        int permission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
        if (permission != PackageManager.PERMISSION_GRANTED) return;

        // The launch uses the lifecycle scope; tag 0 selects the location refresh body.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new MainActivityRefreshLambda(this, null, (byte) 0));
    }

    /**
     * Continues the permission walk once, after a step that needed outside input. Clearing the
     * flag first makes repeated calls no-ops.
     */
    public final void continueStartup() {
        if (!startupRuntimePending) return;

        startupRuntimePending = false;

        // Empty steps happen after a recreation with startup_runtime_pending restored: onCreate
        // skips building in that case, so the list is built here and starts at index 0.
        if (permissionSteps.isEmpty()) {
            buildPermissionSteps();
            return;
        }
        ++stepIndex;
        // Posted to the root view, so it runs on the main thread after the current callback
        // returns rather than re-entering it.
        binding.root.post(new MainActivityRunnable(this, (byte) 0));
    }

    /** The location step was confirmed: the disclosure shows while the permission is requested. */
    public final void continueAfterLocationConsent() {
        // Setting the flag first makes showPermissionStep and showNextStepIfIdle return early
        // until continueStartup clears it.
        this.startupRuntimePending = true;
        this.showLocationDisclosure();
    }

    /** Closes the speed dial at once, without running a row's action. */
    public final void closeMenus() {
        SpeedDialController popup = this.missedAlarmPopup;
        if (popup != null) {
            SpeedDialController.close(popup, null, 2);
        }
        this.missedAlarmPopup = null;
    }

    /**
     * Every call after the first returns the same model instance held by the lazy.
     */
    public final AlarmViewModel getViewModel() {
        return (AlarmViewModel) viewModel.getValue();
    }

    /**
     * onCreate calls this only on a fresh start, with no saved state, so recreation does not
     * repeat the action. onNewIntent calls it for each new intent.
     */
    public final void handleLaunchAction(Intent intent) {
        if (!getSharedPreferences("startup_consent", Context.MODE_PRIVATE).getBoolean("privacy_accepted", false)) return;

        String action = intent != null ? intent.getAction() : null;
        if (action == null) return;

        // Unknown actions are ignored.
        if (action.equals("com.lorrarex.alarm.action.VIEW_HISTORY")) {
            startActivity(new Intent(this, AlarmHistoryActivity.class));
        } else if (action.equals("com.lorrarex.alarm.action.ADD_ALARM")) {
            // Holiday data is refreshed before the add screen opens.
            this.fetchYearlyData();
            Intent newIntent = new Intent(this, AddEditAlarmActivity.class);
            addAlarmLauncher.launch(newIntent);
        }
    }

    /**
     * Each early return leaves resumeCheckPending set, so a later trigger retries. The triggers
     * are regained window focus, the end of the permission steps and the end of refreshUi.
     */
    public final void showNextStepIfIdle() {
        if (!this.resumeCheckPending) return;

        Job job = this.runningJob;
        // An active job means a check is already running, so no duplicate is launched.
        if (job != null && job.isActive()) return;

        // Any state below RESUMED compares less than zero, so a paused or starting activity is
        // skipped.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0) return;

        if (!getSharedPreferences("startup_consent", Context.MODE_PRIVATE).getBoolean("privacy_accepted", false)) return;

        // The check waits until the permission walk has fully finished.
        if (this.startupRuntimePending || this.stepDialogShowing || this.pendingStepAdvance) return;

        Dialog privacy = this.privacyDialog;
        if (privacy != null && privacy.isShowing()) return;

        Dialog expired = this.expiredDialog;
        if (expired != null && expired.isShowing()) return;

        // Focus is lost while another window, such as a dialog, sits on top. onWindowFocusChanged
        // calls this again when focus returns.
        if (!binding.root.hasWindowFocus()) return;

        // The check is launched only when no alarm is ringing and no popup is open. In that case
        // resumeCheckPending stays set.
        if (!AlarmService.Companion.isRinging() && this.missedAlarmPopup == null) {
            this.runningJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new UnreadMissedHistoryCheck(this));
            return;
        }

        // With an alarm ringing or the popup open, the pending check is dropped rather than
        // deferred.
        this.resumeCheckPending = false;
    }

    public final void refreshUi() {
        Application app = getApplication();
        AppState appState = ((LorraRexApp) app).getState();
        // The pending-resume marker is read and cleared in one step, so only the first refresh
        // after it is set can arm the check.
        boolean pendingResume = appState.getPendingResume();
        appState.setPendingResume(false);
        boolean exactAlarmGranted = true;
        if (pendingResume) {
            // A resume caused by an external launch, such as a shortcut action, does not arm the
            // check.
            this.resumeCheckPending = !this.launchedExternally;
        }
        this.launchedExternally = false;
        // Light status-bar icons are used unless night mode is active.
        WindowEdgeHelper.setLightStatusBar(this, (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES);

        // Tick right after the next full minute.
        mainHandler.removeCallbacks(minuteTicker);
        // Example: at 42 000 ms past the minute the delay is 60 100 − 42 000 = 18 100 ms, so the
        // tick fires 100 ms after the next boundary. Removing the old callback first keeps
        // repeated resumes from stacking tickers.
        mainHandler.postDelayed(minuteTicker, 60100L - System.currentTimeMillis() % 60000L);

        // Reconciles when the last successful reconcile fell on a different local calendar day, or
        // when none was ever recorded (stored value 0).
        long lastReconcile = getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getLong("alarm_reconcile_success_ms", 0L);
        if (lastReconcile > 0L) {
            long currentMillis = System.currentTimeMillis();
            Calendar lastDay = Calendar.getInstance();
            lastDay.setTimeInMillis(lastReconcile);
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(currentMillis);
            // All three fields are compared, so the day boundary counts, not 24 hours. Example:
            // last success at 23:50 and now 00:10 the next day gives different DAY_OF_YEAR values
            // and reconciles after only 20 minutes.
            if (lastDay.get(Calendar.ERA) != today.get(Calendar.ERA)
                    || lastDay.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                    || lastDay.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
                AlarmReconciler.reconcile(this, "daily_resume");
            }
        } else {
            AlarmReconciler.reconcile(this, "daily_resume");
        }

        AlarmViewModel model = getViewModel();
        // Runs in the view model's scope, so it is not cancelled by an activity recreation.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ResetSkippedAlarmsAction(model));
        // setValue must run on the main thread; refreshUi is called from onResume on that thread.
        model.refreshEvent.setValue(Unit.INSTANCE);

        // Locale.ROOT keeps the key in ASCII digits whatever the device locale is.
        String dateKey = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        Job dailyLaunch;
        if (lastSeenDate.equals(dateKey)) {
            dailyLaunch = null;
        } else {
            lastSeenDate = dateKey;
            // The missed-alarm scan runs on the IO dispatcher but is still tied to this activity's
            // lifecycle.
            dailyLaunch = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                    CoroutineStart.DEFAULT, new MissedAlarmCoroutine(this, null));
        }
        if (dailyLaunch != null) {
            this.dailyJob = dailyLaunch;
        }

        int themeStyle = AppPrefs.getListStyle(this);
        // The adapter is touched only when the style actually changed; a full tick still follows
        // near the end of this method.
        if (adapter.itemStyle != themeStyle) {
            adapter.itemStyle = themeStyle;
            adapter.tick();
        }

        // The header style defaults to 1. When it changes, the item list is rebuilt and handed to
        // the differ.
        int headerStyle = getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getInt("header_style", 1);
        if (adapter.headerStyle != headerStyle) {
            adapter.headerStyle = headerStyle;
            ArrayList items = adapter.buildItems();
            adapter.differ.submitList(items, null);
        }

        this.updateGreetingTitle();
        this.fetchYearlyData();
        this.refreshLocation();

        int theme = AppPrefs.getListStyle(this);
        // List style 9 selects the dark cards with a fixed toolbar colour, 11 selects the
        // time-of-day gradient with glass cards, and any other value uses the light resources.
        if (theme != 9) {
            if (theme != 11) {
                binding.root.setBackgroundColor(getColor(R.color.background));
                binding.toolbar.setBackgroundColor(getColor(R.color.toolbar_bg));
                adapter.setTheme(CardState.LIGHT);
            } else {
                View root = binding.root;
                int[] gradientColors;
                // The hour comes from the default calendar, and the gradient is rebuilt on each
                // refresh so it follows the clock. Example: hour 10 falls in the first band; hour
                // 18 falls through to the third.
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Gradient bands are 05:00–10:59, 11:00–17:59, and the rest of the day.
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    if (5 <= hour && hour < 11) {
                        gradientColors = new int[]{-12965338, -12966348, -14147009};
                    } else if (11 <= hour && hour < 18) {
                        gradientColors = new int[]{-14864056, -14341558, -13819071};
                    } else {
                        gradientColors = new int[]{-14341558, -13819071, -12900543};
                    }
                } else {
                    if (5 <= hour && hour < 11) {
                        gradientColors = new int[]{-614066, -2071153, -7709450};
                    } else if (11 <= hour && hour < 18) {
                        gradientColors = new int[]{-11629322, -10785552, -7709450};
                    } else {
                        gradientColors = new int[]{-10785552, -7709450, -3641897};
                    }
                }
                // The gradient runs from top-left to bottom-right, and the toolbar is made
                // transparent so it shows through.
                root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors));
                binding.toolbar.setBackgroundColor(Color.TRANSPARENT);
                adapter.setTheme(CardState.GLASS);
            }
        } else {
            binding.root.setBackgroundColor(getColor(R.color.background));
            binding.toolbar.setBackgroundColor(-15063755);
            adapter.setTheme(CardState.DARK);
        }

        adapter.tick();
        this.updateAlertMode(AppPrefs.getAlarmAlertMode(this));

        AlarmService.Companion companion = AlarmService.Companion;
        boolean ringing = companion.isRinging();
        // The stop button is shown only while the service reports ringing.
        binding.stopButton.setVisibility(ringing ? View.VISIBLE : View.GONE);
        if (companion.isRinging()) {
            // While an alarm rings, every refresh asks the service to bring its ring screen
            // forward again.
            Intent ringingIntent = new Intent(this, AlarmService.class);
            ringingIntent.setAction("com.lorrarex.alarm.ACTION_SHOW_RING_ACTIVITY");
            startService(ringingIntent);
        }

        if (this.pendingStepAdvance) {
            // The flag must be cleared before showPermissionStep is called, because that method
            // returns early while it is set.
            this.pendingStepAdvance = false;
            ++this.stepIndex;
            this.showPermissionStep();
        }

        int sdkInt = Build.VERSION.SDK_INT;
        boolean exactAlarmMissing;
        // The exact-alarm permission is checked only on API 31 and 32. A thrown exception becomes
        // a Result.Failure and is read as not granted.
        if (Build.VERSION_CODES.S <= sdkInt && sdkInt < Build.VERSION_CODES.TIRAMISU) {
            boolean canSchedule;
            if (sdkInt < Build.VERSION_CODES.S) {
                canSchedule = true;
            } else {
                Object result;
                try {
                    result = getSystemService(AlarmManager.class).canScheduleExactAlarms();
                } catch (Throwable e) {
                    result = new Result.Failure(e);
                }
                canSchedule = (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
            }
            exactAlarmMissing = !canSchedule;
        } else {
            exactAlarmMissing = false;
        }
        // Every one of these checks must pass before alarm volume is even examined.
        boolean batteryOptIgnored = getSystemService(PowerManager.class)
                .isIgnoringBatteryOptimizations(getPackageName());
        int sdkLevel = Build.VERSION.SDK_INT;
        boolean notificationsMissing = sdkLevel >= Build.VERSION_CODES.TIRAMISU
                && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED;
        boolean canDrawOverlays = Settings.canDrawOverlays(this);
        boolean fullScreenMissing = sdkLevel >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && !getSystemService(NotificationManager.class).canUseFullScreenIntent();
        // Only an explicit FALSE counts; the null returned for an unknown channel does not raise
        // the banner.
        boolean lockScreenHidden = Intrinsics.areEqual(lockScreenVisible(this), Boolean.FALSE);

        BannerState none = BannerState.NONE;
        BannerState state;
        // Any failed permission check gives the PERMISSION banner. Low volume is considered only
        // when all of them pass.
        if (!exactAlarmMissing && batteryOptIgnored && !notificationsMissing && canDrawOverlays
                && !fullScreenMissing && !lockScreenHidden) {
            AudioManager audioManager = getSystemService(AudioManager.class);
            state = none;
            if (audioManager != null) {
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                if (max > 0) {
                    int current = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                    // Alarm volume at or below 10% of the maximum counts as low.
                    int threshold = (int) Math.ceil(max * 0.1);
                    if (current <= (threshold < 1 ? 1 : threshold)) {
                        state = BannerState.LOW_ALARM_VOLUME;
                    }
                }
            }
        } else {
            state = BannerState.PERMISSION;
        }
        this.bannerState = state;
        // The banner is hidden exactly when the state is NONE.
        binding.bannerView.setVisibility(state == none ? View.GONE : View.VISIBLE);

        TextView bannerText = binding.bannerView;
        // This ordinal mapping must follow BannerState's declaration order. Ordinal 1 gets the
        // reliability text and ordinal 2 the low-volume text; any other value throws.
        int ordinal = bannerState.ordinal();
        String line;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                line = getString(R.string.low_alarm_volume_banner_text);
            } else {
                line = getString(R.string.reliability_banner_text);
            }
        } else {
            line = "";
        }
        bannerText.setText(line);

        // Tag 1 selects the per-refresh body of the shared refresh lambda.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new MainActivityRefreshLambda(this, null, (byte) 1));

        // Tracks the exact-alarm grant on API 31–32 and reconciles once when it turns from false
        // to true. Example: the user grants it in settings and returns; the stored value is false
        // and the live value true, so reconcile runs. The value is stored each time, so the next
        // resume does not reconcile again.
        if (Build.VERSION_CODES.S <= sdkLevel && sdkLevel < Build.VERSION_CODES.TIRAMISU) {
            if (sdkLevel >= Build.VERSION_CODES.S) {
                Object result;
                try {
                    result = getSystemService(AlarmManager.class).canScheduleExactAlarms();
                } catch (Throwable e) {
                    result = new Result.Failure(e);
                }
                exactAlarmGranted = (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
            }
            boolean isPreviouslyGranted = getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
                    .getBoolean("exact_alarm_granted", false);
            getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("exact_alarm_granted", exactAlarmGranted).apply();
            if (exactAlarmGranted && !isPreviouslyGranted) {
                Context applicationContext = getApplicationContext();
                AlarmReconciler.reconcile(applicationContext, "exact_permission_granted");
            }
        }

        // Check for updates at most every six hours; otherwise only check expiry.
        long lastUpdateCheck = getSharedPreferences("lorrarex_prefs", 0).getLong("last_update_check_at_ms", 0L);
        // 21 600 000 ms is six hours.
        if (lastUpdateCheck > 0L && System.currentTimeMillis() - lastUpdateCheck < 21600000L) {
            this.showExpiredDialog();
        } else {
            long now = System.currentTimeMillis();
            // The timestamp is written before the check is launched, so a check that fails or is
            // cancelled still waits out the full interval.
            getSharedPreferences("lorrarex_prefs", 0).edit().putLong("last_update_check_at_ms", now).apply();
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new UpdateCheckTask(this, null, (byte) 4));
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorrarex.alarm.ACTION_RING_STATE_CHANGED");
        filter.addAction("com.lorrarex.alarm.ACTION_ALARM_DISMISSED");
        // The receiver is registered as not exported, so broadcasts from other apps are not
        // delivered to it. It is unregistered in onPause, matching one registration per resume.
        ContextCompat.registerReceiver(this, alarmStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        this.showNextStepIfIdle();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch source is recorded before the consent gate, so refreshUi sees it on the first
        // resume.
        this.launchedExternally = isExternalLaunch(getIntent());
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always names the view currently being looked up. A break jumps past the block
        // to the exception below, which reports that view's resource name.
        int missingId;
        lookup: {
            missingId = R.id.bannerReliability;
            TextView bannerView = (TextView) view.findViewById(R.id.bannerReliability);
            if (bannerView == null) break lookup;
            missingId = R.id.btnMuteToggle;
            ImageButton muteButton = (ImageButton) view.findViewById(R.id.btnMuteToggle);
            if (muteButton == null) break lookup;
            missingId = R.id.btnStopRinging;
            MaterialButton stopButton = (MaterialButton) view.findViewById(R.id.btnStopRinging);
            if (stopButton == null) break lookup;
            missingId = R.id.fab;
            FloatingActionButton fabView = (FloatingActionButton) view.findViewById(R.id.fab);
            if (fabView == null) break lookup;
            missingId = R.id.ivToolbarIcon;
            ImageView iconView = (ImageView) view.findViewById(R.id.ivToolbarIcon);
            if (iconView == null) break lookup;
            missingId = R.id.recyclerView;
            RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
            if (listView == null) break lookup;
            missingId = R.id.toolbar;
            Toolbar toolbarView = (Toolbar) view.findViewById(R.id.toolbar);
            if (toolbarView == null) break lookup;
            missingId = R.id.tvEmpty;
            TextView emptyView = (TextView) view.findViewById(R.id.tvEmpty);
            if (emptyView == null) break lookup;
            missingId = R.id.tvToolbarSubtitle;
            TextView subtitleView = (TextView) view.findViewById(R.id.tvToolbarSubtitle);
            if (subtitleView == null) break lookup;
            missingId = R.id.tvToolbarTitle;
            TextView titleView = (TextView) view.findViewById(R.id.tvToolbarTitle);
            if (titleView == null) break lookup;

            // The inflated root is assumed to be the CoordinatorLayout the binding expects.
            CoordinatorLayout layout = (CoordinatorLayout) view;
            this.binding = new MainBinding(layout, bannerView, muteButton, stopButton, fabView, iconView, listView,
                    toolbarView, emptyView, subtitleView, titleView);
            setContentView(layout);
            WindowEdgeHelper.setLightStatusBar(this, (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES);

            CoordinatorLayout root = binding.root;
            Toolbar toolbar = binding.toolbar;
            RecyclerView recycler = binding.recyclerView;
            FloatingActionButton fab = binding.fab;
            // The floating button and the stop button are passed together so both take part in the
            // edge-to-edge setup.
            WindowEdgeHelper.setupEdgeToEdge(this, root, toolbar, recycler,
                    CollectionsKt.listOf(fab, binding.stopButton));

            setSupportActionBar(binding.toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                // The built-in title is turned off because the toolbar carries its own title and
                // subtitle views.
                supportActionBar.setDisplayShowTitleEnabled(false);
            }

            // The icon is 34 dp. Example: at density 2.75 that is 93.5, truncated to 93 px.
            int iconSize = (int) (34.0F * getResources().getDisplayMetrics().density);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
            if (drawable != null) {
                Bitmap bitmap;
                // An existing bitmap is reused when it is already the target size and scaled
                // otherwise. Any other drawable is rendered into a new square ARGB bitmap.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    if (bitmapDrawable.getBitmap() == null) {
                        throw new IllegalArgumentException("bitmap is null");
                    }
                    if (iconSize == bitmapDrawable.getBitmap().getWidth()
                            && iconSize == bitmapDrawable.getBitmap().getHeight()) {
                        bitmap = bitmapDrawable.getBitmap();
                    } else {
                        bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), iconSize, iconSize, true);
                    }
                } else {
                    Rect oldBounds = drawable.getBounds();
                    int left = oldBounds.left;
                    int top = oldBounds.top;
                    int right = oldBounds.right;
                    int bottom = oldBounds.bottom;
                    bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    drawable.draw(new Canvas(bitmap));
                    // The drawable's earlier bounds are restored after drawing, because it came
                    // from resources and may be used elsewhere.
                    drawable.setBounds(left, top, right, bottom);
                }
                Resources resources = getResources();
                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
                // Corner radius is 8 dp.
                roundedDrawable.setCornerRadius(getResources().getDisplayMetrics().density * 8.0F);
                binding.iconView.setImageDrawable(roundedDrawable);
            }

            binding.iconView.setOnClickListener(new MainClickListener(this, (byte) 2));
            binding.titleView.setOnClickListener(new MainClickListener(this, (byte) 3));

            // The adapter receives six callbacks, each built around this activity and told apart
            // only by its tag.
            AlarmListAdapter listAdapter = new AlarmListAdapter(new AlarmActionHandler(this, (byte) 0),
                    new AlarmActionHandler(this, (byte) 1), new AlarmActionHandler(this, (byte) 2),
                    new AlarmActionHandler(this, (byte) 3), new AlarmActionHandler(this, (byte) 4),
                    new SettingsAction(this, (byte) 7));
            int themeStyle = AppPrefs.getListStyle(this);
            if (listAdapter.itemStyle != themeStyle) {
                listAdapter.itemStyle = themeStyle;
                listAdapter.tick();
            }
            this.adapter = listAdapter;

            // 88 dp of extra space is added after the last item.
            int bottomSpacing = (int) (88.0F * getResources().getDisplayMetrics().density);
            LastItemSpacingDecoration decoration = new LastItemSpacingDecoration(bottomSpacing);
            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Removing the item animator disables row change animations when the differ updates
            // the list.
            recyclerView.setItemAnimator(null);
            recyclerView.addItemDecoration(decoration);

            int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            Ref.FloatRef fabDx = new Ref.FloatRef();
            Ref.FloatRef fabDy = new Ref.FloatRef();
            // One drag flag is shared by the click listener, the touch listener and the long-press
            // runnable, so all three see the same value.
            Ref.BooleanRef dragged = new Ref.BooleanRef();
            TaggedTaskRunnable longPressCallback = new TaggedTaskRunnable(dragged, this, (byte) 16);
            binding.fab.setOnClickListener(new OptionClickListener(dragged, this, (byte) 2));
            binding.fab.setOnTouchListener(
                    new FabTouchListener(fabDx, fabDy, dragged, longPressCallback, touchSlop));
            binding.muteButton.setOnClickListener(new MainClickListener(this, (byte) 4));
            binding.stopButton.setOnClickListener(new MainClickListener(this, (byte) 1));
            binding.bannerView.setOnClickListener(new MainClickListener(this, (byte) 0));

            LiveData<List<AlarmEntity>> uiState = getViewModel().uiState;
            AlarmActionHandler observer = new AlarmActionHandler(this, (byte) 5);
            // The observer is bound to this activity's lifecycle, so it only receives updates
            // while the activity is started.
            uiState.observe(this, observer::invoke);

            // The first onCreate that finds the shared flag still false flips it and reconciles
            // with reason app_start; later onCreates in the same process skip this.
            if (AlarmReconciler.appStarted.compareAndSet(false, true)) {
                AlarmReconciler.reconcile(this, "app_start");
            }

            // Both flags are restored from saved state and default to false on a fresh start.
            this.startupRuntimePending = savedInstanceState != null
                    && savedInstanceState.getBoolean("startup_runtime_pending", false);
            this.locationSettingsPending = savedInstanceState != null
                    && savedInstanceState.getBoolean("location_settings_pending", false);
            // A disclosure that was up when state was saved is shown again.
            if (savedInstanceState != null && savedInstanceState.getBoolean("startup_location_pending", false)) {
                this.showLocationDisclosure();
            }

            // With consent already stored, the steps are built unless a restored runtime step is
            // pending, because continueStartup builds them in that case.
            if (getSharedPreferences("startup_consent", Context.MODE_PRIVATE).getBoolean("privacy_accepted", false)) {
                if (!this.startupRuntimePending) {
                    this.buildPermissionSteps();
                }
                PostConsentHelper.onConsentGranted(this);
                if (savedInstanceState == null) {
                    this.handleLaunchAction(getIntent());
                }
                return;
            }

            // Without consent, nothing else starts until the user picks a button in this dialog.
            SettingsAction onAgree = new SettingsAction(this, (byte) 11);
            SpannableStringBuilder message = new SpannableStringBuilder(getString(R.string.startup_privacy_message))
                    .append("\n\n");
            int linkStart = message.length();
            message.append(getString(R.string.about_privacy));
            // Text typed at either edge does not join the link.
            message.setSpan(new ClickableLink(this), linkStart, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.startup_privacy_title);
            dialogBuilder.setMessage(message);
            DialogButtonListener agreeListener = new DialogButtonListener(onAgree, (byte) 5);
            dialogBuilder.setPositiveButton(R.string.startup_privacy_agree, agreeListener);
            DialogButtonListener exitListener = new DialogButtonListener(this, (byte) 6);
            dialogBuilder.setNegativeButton(R.string.startup_privacy_exit, exitListener);
            // Neither back nor an outside touch closes the dialog, so the user must choose Agree
            // or Exit.
            dialogBuilder.setCancelable(false);
            AlertDialog dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The message view exists only after show(). LinkMovementMethod lets the clickable
            // span receive taps.
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            this.privacyDialog = dialog;
            return;
        }
        // Reached only when a break left the lookup block early.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // The dismiss listener is removed first, so the step's dismiss handling does not run
        // during teardown.
        Dialog step = this.stepDialog;
        if (step != null) {
            step.setOnDismissListener(null);
        }
        AlertDialog stepWrapper = this.stepDialog;
        if (stepWrapper != null) {
            stepWrapper.dismiss();
        }
        // Open dialogs are dismissed so their windows do not outlive the activity.
        Dialog disclosure = this.locationDisclosureDialog;
        if (disclosure != null) {
            disclosure.dismiss();
        }
        AlertDialog privacy = this.privacyDialog;
        if (privacy != null) {
            privacy.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        this.setIntent(intent);
        Job job = this.runningJob;
        if (job != null) {
            // A check from the previous launch is cancelled so it cannot act on the new one.
            job.cancel((CancellationException) null);
        }

        this.resumeCheckPending = false;
        this.launchedExternally = isExternalLaunch(intent);
        Application app = this.getApplication();
        ((LorraRexApp) app).getState().setPendingResume(!this.launchedExternally);
        this.handleLaunchAction(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_history) {
            startActivity(new Intent(this, AlarmHistoryActivity.class));
            return true;
        }
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        Job job = this.runningJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }

        // While the permission walk is mid-flow, the check stays armed for when the walk finishes.
        if (!this.startupRuntimePending && !this.stepDialogShowing && !this.pendingStepAdvance) {
            this.resumeCheckPending = false;
        }

        SpeedDialController popup = this.missedAlarmPopup;
        if (popup != null) {
            SpeedDialController.close(popup, null, 2);
        }

        this.missedAlarmPopup = null;
        this.mainHandler.removeCallbacks(this.minuteTicker);
        super.onPause();

        try {
            // unregisterReceiver throws when the receiver is not registered, as when refreshUi
            // never ran because consent is missing. The exception is caught.
            this.unregisterReceiver(this.alarmStateReceiver);
        } catch (Exception e) {
            // The receiver is only registered once the UI has been refreshed.
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without consent, resume does nothing, and the privacy dialog stays in charge.
        if (!this.getSharedPreferences("startup_consent", Context.MODE_PRIVATE).getBoolean("privacy_accepted", false)) return;

        this.refreshUi();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("startup_runtime_pending", this.startupRuntimePending);
        outState.putBoolean("location_settings_pending", this.locationSettingsPending);
        // The disclosure is saved only as a shown-or-not flag; onCreate rebuilds it from that
        // flag.
        outState.putBoolean("startup_location_pending", this.locationDisclosureDialog != null);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // binding stays null if onCreate did not finish binding, so the check protects
        // showNextStepIfIdle's view access.
        if (hasFocus && this.binding != null) {
            this.showNextStepIfIdle();
        }
    }

    public final void updateGreetingTitle() {
        String base = this.getString(R.string.main_title);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // A cached weather emoji, when present, replaces the fixed suffix only from 08:00 to
        // 17:59.
        WeatherResult weather = WeatherRepository.INSTANCE.getCachedWeather(this);
        String weatherPart = null;
        if (weather != null) {
            weatherPart = weather.emoji;
        }

        String emoji;
        // The suffix is picked by hour band. Example: hour 9 with cached weather gives the title,
        // a space and the weather emoji; hour 7 always gets its fixed suffix.
        if (0 <= hour && hour < 3) {
            emoji = " \u2728";
        } else if (3 <= hour && hour < 5) {
            emoji = " \u2728";
        } else if (5 <= hour && hour < 7) {
            emoji = " \ud83c\udf31";
        } else if (hour == 7) {
            emoji = " \u2615";
        } else if (8 <= hour && hour < 12) {
            emoji = (weatherPart != null) ? (" " + weatherPart) : " \ud83c\udf24\ufe0f";
        } else if (12 <= hour && hour < 14) {
            emoji = (weatherPart != null) ? (" " + weatherPart) : " \ud83d\udd5b";
        } else if (14 <= hour && hour < 18) {
            emoji = (weatherPart != null) ? (" " + weatherPart) : " \u2600\ufe0f";
        } else if (18 <= hour && hour < 20) {
            emoji = " \ud83c\udf24\ufe0f";
        } else {
            emoji = (hour == 20) ? " \ud83c\udf1f" : " \ud83c\udf19";
        }

        binding.titleView.setText(base.concat(emoji));
    }

    /**
     * The order of the checks below sets the order of the dialogs. Every check that fails adds one
     * step, and the list is then shown from index 0.
     */
    public final void buildPermissionSteps() {
        Integer displayNote = R.string.permission_display_note;
        List steps = new ArrayList();
        SharedPreferences prefs = this.getSharedPreferences("startup_consent", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("location_handled", false)) {
            // The location step is the only one with a second action and a true final flag.
            steps.add(new PermissionStep(R.string.startup_location_title, R.string.startup_location_message, R.string.startup_location_allow, new SettingsAction(this, (byte) 0), null, new SettingsAction(this, (byte) 1), true));
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            steps.add(new PermissionStep(R.string.settings_notification_title, R.string.startup_notification_message, R.string.startup_location_allow, new SettingsAction(this, (byte) 2), null, null, false));
        }
        // The exact-alarm step applies only on API 31 and 32. It opens the system request screen
        // for this package through a package: URI.
        if (sdkInt >= Build.VERSION_CODES.S && sdkInt < Build.VERSION_CODES.TIRAMISU && !ExactAlarmHelper.canScheduleExactAlarms(this)) {
            Intent intent;
            if (sdkInt >= Build.VERSION_CODES.S && sdkInt < Build.VERSION_CODES.TIRAMISU) {
                intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
            } else {
                intent = null;
            }
            if (intent != null) {
                steps.add(new PermissionStep(R.string.dialog_exact_alarm_title, R.string.dialog_exact_alarm_msg, R.string.btn_go_settings, new AlarmActionTask(this, intent, (byte) 11), null, null, false));
            }
        }

        PowerManager powerManager = getSystemService(PowerManager.class);
        if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            steps.add(new PermissionStep(R.string.dialog_battery_opt_title, R.string.dialog_battery_opt_msg, R.string.btn_go_settings, new SettingsAction(this, (byte) 3), null, null, false));
        }
        if (!Settings.canDrawOverlays(this)) {
            steps.add(new PermissionStep(R.string.dialog_overlay_perm_title, R.string.dialog_overlay_perm_msg, R.string.btn_go_settings, new SettingsAction(this, (byte) 4), null, null, false));
        }
        // The static flag is set at the same moment the step is added, so later builds in this
        // process skip it.
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !fullScreenIntentPrompted && !getSystemService(NotificationManager.class).canUseFullScreenIntent()) {
            fullScreenIntentPrompted = true;
            steps.add(new PermissionStep(R.string.dialog_full_screen_intent_title, R.string.dialog_full_screen_intent_msg, R.string.btn_go_settings, new SettingsAction(this, (byte) 5), displayNote, null, false));
        }
        if (Intrinsics.areEqual(lockScreenVisible(this), Boolean.FALSE)) {
            steps.add(new PermissionStep(R.string.settings_lock_screen_title, R.string.settings_lock_screen_warn, R.string.btn_go_settings, new SettingsAction(this, (byte) 6), null, null, false));
        }
        // Manufacturer and brand are joined and lower-cased, and the list entries are matched as
        // substrings anywhere in the result.
        String brand = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        List<String> oemKeywords = CollectionsKt.listOf(
                new String[]{"vivo", "iqoo", "oppo", "oneplus", "realme", "oplus", "xiaomi", "redmi", "poco", "huawei", "honor", "samsung", "meizu"});
        boolean isOem = false;
        if (!oemKeywords.isEmpty()) {
            for (String keyword : oemKeywords) {
                if (StringsKt.contains(brand, keyword, false)) {
                    isOem = true;
                    break;
                }
            }
        }
        // Vendors with aggressive background restrictions get a one-time guide.
        if (isOem) {
            SharedPreferences guidePrefs = this.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE);
            // The done flag is written as soon as the two guide steps are added, so the guide is
            // offered only once even if the user skips it.
            if (!guidePrefs.getBoolean("oem_reliability_guide_done", false)) {
                SharedPreferences.Editor editor = this.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit();
                editor.putBoolean("oem_reliability_guide_done", true).apply();
                steps.add(new PermissionStep(R.string.oem_guide_title, R.string.oem_bgopt_guide_msg, R.string.bgopt_btn, new SettingsAction(this, (byte) 8), null, null, false));
                steps.add(new PermissionStep(R.string.oem_bgpopup_guide_title, R.string.oem_bgpopup_guide_msg, R.string.oem_guide_open_bgpopup, new SettingsAction(this, (byte) 9), displayNote, null, false));
            }
        }
        this.permissionSteps = steps;
        this.stepIndex = 0;
        this.showPermissionStep();
    }

    /**
     * Shows the expiry notice once the current time reaches the expiry time, unless the dialog is
     * already open.
     */
    public final void showExpiredDialog() {
        long now = System.currentTimeMillis();
        long expiresAt = AppExpiry.expiresAt(this);
        if (now >= expiresAt) {
            Dialog dialog = this.expiredDialog;
            if (dialog == null || !dialog.isShowing()) {
                // Style 2 is DateFormat.MEDIUM, formatted in the default locale.
                Object[] args = {DateFormat.getDateInstance(2).format(new Date(AppExpiry.expiresAt(this)))};
                String title = this.getString(R.string.app_expired_title);
                String message = this.getString(R.string.app_expired_message, args);
                String btnText = this.getString(R.string.btn_confirm);
                this.expiredDialog = AppInfoHelper.showDialog(this, title, message, btnText, null, null, null, null, 1008);
                // The dismiss listener is attached to the dialog just stored in expiredDialog.
                this.expiredDialog.setOnDismissListener(new DismissListener(this));
            }
        }
    }

    /**
     * Builds a title-less, dimmed notice near the top of the screen. The guard at the start keeps
     * it to one instance.
     */
    public final void showLocationDisclosure() {
        if (this.locationDisclosureDialog != null) return;

        Dialog dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(this);
        text.setText(this.getString(R.string.startup_location_disclosure));
        text.setTextSize(15.0F);
        text.setTextColor(this.getColor(R.color.text_primary));
        text.setBackgroundColor(this.getColor(R.color.card_bg));
        int padding = (int) (20.0F * text.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        dialog.setContentView(text);
        // With cancel off, back cannot close the notice.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Dimmed, non-focusable and not touchable, pinned near the top of the screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // attributes.y below offsets it 48 dp down from the top.
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.55F;
            attributes.y = (int) (48.0F * this.getResources().getDisplayMetrics().density);
            window.setAttributes(attributes);
        }
        dialog.show();
        Window shownWindow = dialog.getWindow();
        if (shownWindow != null) {
            // Width is 92% of the screen and height is WRAP_CONTENT. Example: 1080 px wide
            // gives (int) 993.6 = 993 px.
            shownWindow.setLayout((int) (this.getResources().getDisplayMetrics().widthPixels * 0.92F), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The field is set after show, so it is non-null only while a shown disclosure is being
        // tracked.
        this.locationDisclosureDialog = dialog;
    }

    /**
     * Shows the step at stepIndex, numbered from 1. Once the index passes the end of the list, it
     * hands over to showNextStepIfIdle.
     */
    public final void showPermissionStep() {
        if (this.isFinishing() || this.isDestroyed() || this.stepDialogShowing || this.pendingStepAdvance || this.startupRuntimePending) return;

        if (this.stepIndex >= this.permissionSteps.size()) {
            this.showNextStepIfIdle();
            return;
        }

        PermissionStep step = (PermissionStep) this.permissionSteps.get(this.stepIndex);
        int current = this.stepIndex + 1;
        int total = this.permissionSteps.size();
        // One flag is shared by the confirm action and the dismiss listener, so both see whether
        // confirm ran.
        Ref.BooleanRef confirmed = new Ref.BooleanRef();
        this.stepDialogShowing = true;
        StringBuilder sb = new StringBuilder();
        sb.append(this.getString(step.messageRes));
        Number extraMessage = step.extraMessage;
        // An optional extra note is appended after a blank line.
        if (extraMessage != null) {
            int extraRes = extraMessage.intValue();
            sb.append("\n\n");
            sb.append(this.getString(extraRes));
        }
        String message = sb.toString();
        // Example: index 0 of 3 steps fills the title template with 1, 3 and the step's own title.
        String title = this.getString(R.string.dialog_step_title, Integer.valueOf(current), Integer.valueOf(total),
                this.getString(step.titleRes));
        String confirm = this.getString(step.confirmRes);
        AlertDialog dialog = AppInfoHelper.showDialog(this, title, message, confirm, this.getString(R.string.btn_not_now), null,
                new StepConfirmAction(confirmed, this, step, (byte) 3), null, 864);
        dialog.setOnDismissListener(new StepDismissListener(this, confirmed, step));
        this.stepDialog = dialog;
    }

    /**
     * Sets the mute button's icon, content description and alpha from the mode's ordinal. Only the
     * silent mode gets a tint, and the alphas run 1.0, 0.85 and 0.6.
     */
    public final void updateAlertMode(AlertMode mode) {
        ImageView muteIcon = binding.muteButton;
        int ordinal = mode.ordinal();
        int iconRes;
        // AlertMode ordinals map 0 to normal, 1 to vibrate and 2 to silent. Any other value
        // returns, leaving the button partly updated.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                iconRes = R.drawable.ic_volume_off;
            } else {
                iconRes = R.drawable.ic_vibration;
            }
        } else {
            iconRes = R.drawable.ic_volume_on;
        }
        muteIcon.setImageResource(iconRes);

        binding.muteButton
                .setImageTintList(mode == AlertMode.SILENT ? ColorStateList.valueOf(getColor(R.color.alarm_wake)) : null);

        View muteView = binding.muteButton;
        int descOrdinal = mode.ordinal();
        String description;
        if (descOrdinal != 0) {
            if (descOrdinal != 1) {
                if (descOrdinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                description = getString(R.string.alert_mode_silent);
            } else {
                description = getString(R.string.alert_mode_vibrate);
            }
        } else {
            description = getString(R.string.alert_mode_normal);
        }
        muteView.setContentDescription(description);

        View alphaView = binding.muteButton;
        int alphaOrdinal = mode.ordinal();
        float alpha;
        if (alphaOrdinal != 0) {
            if (alphaOrdinal != 1) {
                if (alphaOrdinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                alpha = 0.6F;
            } else {
                alpha = 0.85F;
            }
        } else {
            alpha = 1.0F;
        }
        alphaView.setAlpha(alpha);
    }
}
