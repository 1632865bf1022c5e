/*
 * Routes clicks from the settings screen to one of many actions, chosen by a byte fixed when the
 * listener is built, so one listener class serves many controls and each instance is bound to a
 * single activity and action. Some actions step ring timeout or missed-retry minutes in
 * preferences and then ask the activity to refresh its rows. Others start purchase, restore or
 * verification work as coroutines on the activity's lifecycle scope, or build dialogs. Still
 * others open system or app screens through intents, trying fallbacks when a screen is missing.
 * All state lives in the activity and AppPrefs; the listener holds only its two final fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AboutActivity;
import com.lorrarex.alarm.ui.RestScheduleActivity;
import com.lorrarex.alarm.ui.SettingsActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;
import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler shared by the settings screen; {@code actionId} selects which action runs.
 */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick: values 0 through 28 have their own cases, and every
     * other value, including any negative byte, falls to the default branch, which raises the test
     * delay by one.
     */
    public final byte actionId;
    /**
     * Target of every action; each branch reads preferences through it, calls back into it or uses
     * it as the Context for intents and dialogs.
     */
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, byte b) {
        this.actionId = b;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch ends in a return, so exactly one action runs per click and none falls
        // through into the next case.
        switch (this.actionId) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                int ringTimeoutMinutes = AppPrefs.getRingTimeoutMinutes(settingsActivity);
                // Steps the timeout up by one minute with a ceiling of 30; at 30 the guard skips
                // everything, including the refresh. Example: 29 becomes 30, and a stored value of
                // -5 becomes -4, which coerceIn lifts to 1.
                if (ringTimeoutMinutes < 30) {
                    // apply() updates the in-memory value at once and writes to disk later, so the
                    // refresh below reads the new value.
                    settingsActivity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putInt("ring_timeout_minutes", RangesKt.coerceIn(ringTimeoutMinutes + 1, 1, 30)).apply();
                    settingsActivity.refreshRingSettings();
                    // The refresh runs first in all cases, but rescheduling happens only while the
                    // timeout feature is enabled, so a disabled timeout just stores the new
                    // number.
                    if (AppPrefs.isRingTimeoutEnabled(settingsActivity)) {
                        settingsActivity.rescheduleRingTimeout();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                SettingsActivity settingsActivity2 = this.activity;
                // The web purchase of the "lifetime" plan is reached only when isStoreInstall is
                // false and an active premium is not already lifetime. Any other state, including
                // a store install, shows the login dialog instead.
                if (!UpdateCheckJobKt.isStoreInstall(settingsActivity2) && AppPrefs.isPremiumActive(settingsActivity2) && !AppPrefs.isLifetimePremium(settingsActivity2)) {
                    UpdateCheckJobKt.startWebPurchase(settingsActivity2, "lifetime", true, AppPrefs.getSyncCode(settingsActivity2));
                    return;
                } else {
                    settingsActivity2.showLoginDialog();
                    return;
                }
            case 2:
                SettingsActivity settingsActivity3 = this.activity;
                // Two paths split on install kind. The non-store path needs a non-blank sync code,
                // otherwise it shows the login dialog. The store path needs an API key, otherwise
                // it only posts a status message and leaves the actions enabled.
                if (!UpdateCheckJobKt.isStoreInstall(settingsActivity3)) {
                    String syncCode = AppPrefs.getSyncCode(settingsActivity3);
                    if (syncCode == null || StringsKt.isBlank(syncCode)) {
                        settingsActivity3.showLoginDialog();
                        return;
                    } else {
                        settingsActivity3.setStatusMessage(settingsActivity3.getString(R.string.rc_status_verifying));
                        // Actions are disabled before the coroutine starts so a second tap cannot
                        // launch a parallel request; this listener never re-enables them itself.
                        settingsActivity3.setActionsEnabled(false);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsCoroutine(settingsActivity3, null, (byte) 3));
                        return;
                    }
                } else if (!PurchaseManager.hasApiKey()) {
                    settingsActivity3.setStatusMessage(settingsActivity3.getString(R.string.rc_status_not_configured));
                    return;
                } else {
                    settingsActivity3.setStatusMessage(settingsActivity3.getString(R.string.rc_status_restoring));
                    settingsActivity3.setActionsEnabled(false);
                    // Same pattern as the branch above, but the coroutine is built with action 4
                    // instead of 3, so the work it runs differs by install kind.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsCoroutine(settingsActivity3, null, (byte) 4));
                    return;
                }
            case 3:
                SettingsActivity settingsActivity4 = this.activity;
                // The dialog is created before its views are filled, because the dialog-bound
                // listeners attached below need the AlertDialog instance so they can act on it.
                View inflate = settingsActivity4.getLayoutInflater().inflate(R.layout.dialog_subscription_management, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity4);
                builder.setView(inflate);
                AlertDialog create = builder.create();
                boolean isPremiumActive = AppPrefs.isPremiumActive(settingsActivity4);
                boolean isLifetimePremium = AppPrefs.isLifetimePremium(settingsActivity4);
                SubscriptionState memberStatus = AppPrefs.getMemberStatus(settingsActivity4);
                // Title rule: a non-store install with active premium gets one of two web plan
                // titles, picked by the lifetime flag. Otherwise lifetime and plain active each
                // get a fixed literal name, and an inactive state gets the generic
                // about_subscription string.
                String string = (UpdateCheckJobKt.isStoreInstall(settingsActivity4) || !isPremiumActive) ? isLifetimePremium ? "AlarmApp Premium" : isPremiumActive ? "AlarmApp Pro" : settingsActivity4.getString(R.string.about_subscription) : isLifetimePremium ? settingsActivity4.getString(R.string.subscription_web_premium_title) : settingsActivity4.getString(R.string.subscription_web_pro_title);
                String string2;
                // Subtitle precedence: a non-store install with active premium is handled first.
                // Then a missing API key wins over every other state. Then lifetime, active,
                // expired and invalid are tried in that order, and anything else shows the unknown
                // text.
                if (!UpdateCheckJobKt.isStoreInstall(settingsActivity4) && isPremiumActive) {
                    if (isLifetimePremium) {
                        string2 = settingsActivity4.getString(R.string.subscription_manage_lifetime_subtitle);
                    } else {
                        Number expiresAt = AppPrefs.getMemberExpiresAt(settingsActivity4);
                        if (expiresAt != null) {
                            // The stored expiry is read as epoch milliseconds, and style 2 is
                            // DateFormat.MEDIUM, formatted in the default locale and time zone.
                            string2 = settingsActivity4.getString(R.string.subscription_manage_yearly_subtitle_format, DateFormat.getDateInstance(2).format(new Date(expiresAt.longValue())));
                            if (string2 == null) {
                                string2 = settingsActivity4.getString(R.string.subscription_manage_yearly_active);
                            }
                        } else {
                            string2 = settingsActivity4.getString(R.string.subscription_manage_yearly_active);
                        }
                    }
                } else if (!PurchaseManager.hasApiKey()) {
                    // Reached for store installs or when premium is inactive, so without an API
                    // key the lifetime and expiry details are never shown.
                    string2 = settingsActivity4.getString(R.string.rc_status_not_configured);
                } else if (isLifetimePremium) {
                    string2 = settingsActivity4.getString(R.string.subscription_manage_lifetime_subtitle);
                } else if (isPremiumActive) {
                    Number expiresAt = AppPrefs.getMemberExpiresAt(settingsActivity4);
                    if (expiresAt != null) {
                        string2 = settingsActivity4.getString(R.string.subscription_manage_yearly_subtitle_format, DateFormat.getDateInstance(2).format(new Date(expiresAt.longValue())));
                        if (string2 == null) {
                            string2 = settingsActivity4.getString(R.string.subscription_manage_yearly_active);
                        }
                    } else {
                        string2 = settingsActivity4.getString(R.string.subscription_manage_yearly_active);
                    }
                } else if (memberStatus == SubscriptionState.EXPIRED) {
                    // Expired and invalid statuses only matter once premium is inactive; an active
                    // flag overrides whatever member status is stored.
                    string2 = settingsActivity4.getString(R.string.subscription_manage_expired);
                } else if (memberStatus == SubscriptionState.INVALID) {
                    string2 = settingsActivity4.getString(R.string.subscription_manage_invalid);
                } else {
                    string2 = settingsActivity4.getString(R.string.subscription_manage_unknown);
                }
                ((TextView) inflate.findViewById(R.id.tvSubscriptionPlanTitle)).setText(string);
                ((TextView) inflate.findViewById(R.id.tvSubscriptionPlanSubtitle)).setText(string2);
                ((ImageView) inflate.findViewById(R.id.ivSubscriptionPlanStatus)).setColorFilter(settingsActivity4.getColor(isPremiumActive ? R.color.subscription_active : R.color.text_secondary));
                // The upgrade button shows only for an active plan that is not lifetime, and then
                // either on a non-store install or on a store install that has an API key.
                // Otherwise it is GONE and gets no click listener.
                View upgradeButton = inflate.findViewById(R.id.btnUpgradeLifetimeInManagement);
                TextView textView = (TextView) inflate.findViewById(R.id.tvUpgradeLifetimePrice);
                boolean showUpgrade;
                if (isPremiumActive && !isLifetimePremium) {
                    showUpgrade = !UpdateCheckJobKt.isStoreInstall(settingsActivity4) || PurchaseManager.hasApiKey();
                } else {
                    showUpgrade = false;
                }
                upgradeButton.setVisibility(showUpgrade ? View.VISIBLE : View.GONE);
                if (showUpgrade) {
                    upgradeButton.setOnClickListener(new SettingsDialogClickListener(create, settingsActivity4, (byte) 0));
                    // Non-store installs get a fixed label and content description right away.
                    // Store installs hand the text view and button to a coroutine (action 9) on
                    // the lifecycle scope, so that text is filled in asynchronously after the
                    // dialog is built.
                    if (!UpdateCheckJobKt.isStoreInstall(settingsActivity4)) {
                        textView.setText(settingsActivity4.getString(R.string.btn_official_subscription));
                        upgradeButton.setContentDescription(settingsActivity4.getString(R.string.dialog_upgrade_lifetime_title));
                    } else {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlarmSuspendBlock(textView, upgradeButton, settingsActivity4, null, (byte) 9));
                    }
                }
                // A null sync code is folded into "" so the single blank check below covers both
                // missing and blank codes.
                String str = "";
                String syncCode2 = AppPrefs.getSyncCode(settingsActivity4);
                if (syncCode2 != null) {
                    str = syncCode2;
                }
                TextView textView2 = (TextView) inflate.findViewById(R.id.tvSubscriptionSyncCode);
                AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) inflate.findViewById(R.id.btnCopySubscriptionSyncCode);
                // With no code, the row shows the pending text in the secondary colour with normal
                // letter spacing, and the copy button is disabled and dimmed to 40% opacity
                // without a click listener.
                if (StringsKt.isBlank(str)) {
                    textView2.setText(settingsActivity4.getString(R.string.subscription_manage_sync_pending));
                    textView2.setLetterSpacing(0.0f);
                    textView2.setTextColor(settingsActivity4.getColor(R.color.text_secondary));
                    appCompatImageButton2.setEnabled(false);
                    appCompatImageButton2.setAlpha(0.4f);
                } else {
                    textView2.setText(str);
                    // The copy listener captures the code string at build time; a code that
                    // changes while the dialog is open is not picked up.
                    appCompatImageButton2.setOnClickListener(new OptionClickListener(settingsActivity4, str, (byte) 5));
                }
                ((MaterialButton) inflate.findViewById(R.id.btnOpenStoreSubscriptionManagement)).setOnClickListener(new SettingsDialogClickListener(create, settingsActivity4, (byte) 1));
                ((AppCompatImageButton) inflate.findViewById(R.id.btnCloseSubscriptionDialog)).setOnClickListener(new DialogDismissListener(create, (byte) 1));
                // The show listener is attached before show(), so it is in place when the dialog
                // first appears.
                create.setOnShowListener(new DialogShowListener(settingsActivity4, create, (byte) 3));
                create.show();
                return;
            case 4:
                SettingsActivity settingsActivity5 = this.activity;
                // Actions 4 and 16 run the same code and open the same screen.
                settingsActivity5.startActivity(new Intent(settingsActivity5, AboutActivity.class));
                return;
            case 5:
                SettingsActivity settingsActivity6 = this.activity;
                PackageInfo packageInfo;
                try {
                    // Looks up this app's own package with flags 0. The NameNotFoundException is
                    // rethrown unchanged through rethrowUnchecked, and the leading throw tells the
                    // compiler this path ends, so packageInfo is definitely assigned below.
                    packageInfo = settingsActivity6.getPackageManager().getPackageInfo(settingsActivity6.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException nameNotFound) {
                    throw rethrowUnchecked(nameNotFound);
                }
                String versionCode;
                // getLongVersionCode exists from API 28 (P); older releases read the int
                // versionCode field instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = String.valueOf(packageInfo.getLongVersionCode());
                } else {
                    versionCode = String.valueOf(packageInfo.versionCode);
                }
                // A null versionName is sent as an empty parameter. Uri.Builder percent-encodes
                // each query value, and the two install-time values from AppPrefs are passed as
                // returned, without conversion. The fragment is appended after the query.
                Uri feedbackUri = new Uri.Builder().scheme("https").authority("www.alarm-app.example").appendQueryParameter("platform", "android").appendQueryParameter("version_name", packageInfo.versionName == null ? "" : packageInfo.versionName).appendQueryParameter("version_code", versionCode).appendQueryParameter("first_install_time", AppPrefs.getFirstInstallHex(settingsActivity6)).appendQueryParameter("version_install_time", AppPrefs.getVersionInstallHex(settingsActivity6)).fragment("feedback").build();
                settingsActivity6.startActivity(new Intent("android.intent.action.VIEW", feedbackUri));
                return;
            case 6:
                SettingsActivity settingsActivity7 = this.activity;
                String rateTitle = settingsActivity7.getString(R.string.rate_app_title);
                String rateMessage = settingsActivity7.getString(R.string.rate_app_message);
                String rateOpenLabel = settingsActivity7.getString(R.string.rate_app_open);
                // The rate prompt and the weather confirmation in action 12 use the same helper
                // call shape, differing only in strings and in the BackgroundOptionListener action
                // byte (3 here, 0 there).
                AppInfoHelper.showDialog(settingsActivity7, rateTitle, rateMessage, rateOpenLabel, settingsActivity7.getString(R.string.btn_cancel), null, new BackgroundOptionListener(settingsActivity7, (byte) 3), null, 864);
                return;
            case 7:
                SettingsActivity settingsActivity8 = this.activity;
                settingsActivity8.startActivity(new Intent(settingsActivity8, VoiceBroadcastActivity.class));
                return;
            case 8:
                SettingsActivity settingsActivity9 = this.activity;
                // The labels and minutes are parallel arrays: a chosen index picks 1, 3 or 5
                // minutes, so both must keep the same order.
                String[] testLabels = {settingsActivity9.getString(R.string.settings_diag_test_1min), settingsActivity9.getString(R.string.settings_diag_test_3min), settingsActivity9.getString(R.string.settings_diag_test_5min)};
                int[] testMinutes = {1, 3, 5};
                String testDialogTitle = settingsActivity9.getString(R.string.settings_diag_test_dialog_title);
                // The MultiActionTask receives the minutes array itself, so the index picked in
                // the list is resolved against testMinutes and never against the label text.
                AlarmUiHelper.showListDialog(settingsActivity9, testDialogTitle, testLabels, -1, null, new MultiActionTask(settingsActivity9, testMinutes, (byte) 8), 48);
                return;
            case 9:
                SettingsActivity settingsActivity10 = this.activity;
                settingsActivity10.startActivity(new Intent(settingsActivity10, RestScheduleActivity.class));
                return;
            case 10:
                SettingsActivity settingsActivity11 = this.activity;
                // requireNonNull guards the parsed Uri before it is handed to a plain VIEW intent
                // that opens the guide page.
                settingsActivity11.startActivity(new Intent("android.intent.action.VIEW", Objects.requireNonNull(Uri.parse("https://www.alarm-app.example/guide/phone"))));
                return;
            case 11:
                SettingsActivity settingsActivity12 = this.activity;
                // A null result is turned into "", and an empty log shows the placeholder text.
                String log = settingsActivity12.getSharedPreferences("lorrarex_diag", Context.MODE_PRIVATE).getString("diag_log", "");
                if (log == null) {
                    log = "";
                }
                if (log.length() == 0) {
                    log = settingsActivity12.getString(R.string.settings_diag_empty);
                }
                // Splitting on "\n" with limit 0 keeps every piece, empty ones included. A log
                // ending in a newline therefore yields a trailing empty element, which becomes a
                // leading blank line after the reversal below.
                List logLines = StringsKt.split(log, new String[]{"\n"}, false, 0);
                List shownLines;
                if (logLines.size() <= 1) {
                    // A single line needs no reversal; toList just gives a read-only copy.
                    // Example: "a\nb\nc" is shown as "c\nb\na".
                    shownLines = CollectionsKt.toList(logLines);
                } else {
                    // Newest entries first
                    shownLines = CollectionsKt.toMutableList((Collection) logLines);
                    Collections.reverse(shownLines);
                }
                // A limit of -1 means no limit, so every line is joined and the "..." truncation
                // marker is never used.
                String joinedLog = CollectionsKt.joinToString(shownLines, "\n", "", "", -1, "...", null);
                // Converts 16 dp to pixels; the cast truncates. Example: at density 2.75, 16 ×
                // 2.75 = 44 px.
                int padding = (int) (16.0f * settingsActivity12.getResources().getDisplayMetrics().density);
                TextView logView = new TextView(settingsActivity12);
                logView.setText(joinedLog);
                logView.setTextIsSelectable(true);
                logView.setTypeface(Typeface.MONOSPACE);
                logView.setTextSize(12.0f);
                // Lines are not wrapped. The inner HorizontalScrollView scrolls long lines
                // sideways while the outer ScrollView scrolls the whole log vertically.
                logView.setHorizontallyScrolling(true);
                logView.setPadding(padding, padding, padding, padding);
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(settingsActivity12);
                horizontalScrollView.addView(logView);
                ScrollView scrollView = new ScrollView(settingsActivity12);
                scrollView.addView(horizontalScrollView);
                AlertDialog.Builder logDialogBuilder = new AlertDialog.Builder(settingsActivity12);
                logDialogBuilder.setTitle(settingsActivity12.getString(R.string.settings_diag_log_title));
                logDialogBuilder.setView(scrollView);
                logDialogBuilder.setPositiveButton(settingsActivity12.getString(R.string.btn_close), null);
                String copyText = settingsActivity12.getString(R.string.settings_diag_copy_btn);
                // The copy handler gets log and not joinedLog, so it copies the stored order
                // oldest first, or the placeholder text when the log was empty.
                DialogClickHandler copyHandler = new DialogClickHandler(settingsActivity12, log, (byte) 2);
                logDialogBuilder.setNeutralButton(copyText, copyHandler);
                // The clear action is bound to the negative button, and the positive Close button
                // has no listener, so it only dismisses the dialog.
                logDialogBuilder.setNegativeButton(settingsActivity12.getString(R.string.settings_diag_clear_btn), new ClearLogListener(settingsActivity12, (byte) 3));
                logDialogBuilder.create().show();
                return;
            case 12:
                SettingsActivity settingsActivity13 = this.activity;
                String weatherTitle = settingsActivity13.getString(R.string.settings_diag_weather_confirm_title);
                String weatherMessage = settingsActivity13.getString(R.string.settings_diag_weather_confirm_msg);
                String confirmLabel = settingsActivity13.getString(R.string.btn_confirm);
                AppInfoHelper.showDialog(settingsActivity13, weatherTitle, weatherMessage, confirmLabel, settingsActivity13.getString(R.string.btn_cancel), null, new BackgroundOptionListener(settingsActivity13, (byte) 0), null, 864);
                return;
            case 13:
                SettingsActivity settingsActivity14 = this.activity;
                // Each entry uses the "package/.RelativeClass" form, and the list order is the
                // order they are tried in.
                List<String> autostartScreens = CollectionsKt.listOf(new String[]{"com.miui.securitycenter/.permission.PermissionManagerActivity", "com.miui.securitycenter/.MainActivity", "com.huawei.systemmanager/.optimize.process.ProtectActivity", "com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity", "com.hihonor.systemmanager/.optimize.process.ProtectActivity", "com.coloros.safecenter/.permission.startup.StartupAppListActivity", "com.coloros.safecenter/.startupapp.StartupAppListActivity", "com.oppo.safe/.permission.startup.StartupAppListActivity", "com.realme.safecenter/.permission.startup.StartupAppListActivity", "com.vivo.permissionmanager/.activity.BgStartUpManagerActivity", "com.iqoo.secure/.safeguard.PurviewTabActivity", "com.vivo.abe/.ManageApplicationsActivity", "com.oneplus.security/.startup.StartupAppListActivity", "com.samsung.android.lool/.sop.SopMainActivity", "com.samsung.android.sm.battery/.ui.BatteryActivity", "com.meizu.safe/.permission.SmartPermissionActivity", "com.letv.android.letvsafe/.AutobootManageActivity"});
                // Try each vendor's autostart screen; the first one that opens wins
                for (String component : autostartScreens) {
                    try {
                        List parts = StringsKt.split(component, new String[]{"/"}, false, 0);
                        // For an entry "a.b/.C", parts are "a.b" and ".C", and the class name
                        // becomes "a.b.C". A component that is not installed makes startActivity
                        // throw, and the catch moves on to the next entry.
                        settingsActivity14.startActivity(new Intent().setClassName((String) parts.get(0), "" + parts.get(0) + parts.get(1)));
                    } catch (Exception unused) {
                        continue;
                    }
                    // Only reached when startActivity succeeded, so the first entry that opens
                    // ends the action without trying the rest.
                    return;
                }
                // Runs only when every entry failed. This fallback launch has no try, and the long
                // toast is shown after it starts.
                Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                detailsIntent.setData(Uri.parse("package:" + settingsActivity14.getPackageName()));
                settingsActivity14.startActivity(detailsIntent);
                Toast.makeText(settingsActivity14, settingsActivity14.getString(R.string.settings_autostart_toast), Toast.LENGTH_LONG).show();
                return;
            case 14:
                SettingsActivity settingsActivity15 = this.activity;
                // Steps retry minutes down. The floor is one above the ring timeout while that
                // timeout is enabled, otherwise 1, and the ceiling is 60. Example: timeout enabled
                // at 10 and retry at 11 gives 10, which coerceIn lifts back to 11, so nothing
                // changes. At 1 the guard skips the step.
                int missedRetryMinutes = AppPrefs.getMissedRetryMinutes(settingsActivity15);
                if (missedRetryMinutes > 1) {
                    AppPrefs.setMissedRetryMinutes(settingsActivity15, RangesKt.coerceIn(missedRetryMinutes - 1, AppPrefs.isRingTimeoutEnabled(settingsActivity15) ? AppPrefs.getRingTimeoutMinutes(settingsActivity15) + 1 : 1, 60));
                    settingsActivity15.refreshRingSettings();
                    return;
                }
                return;
            case 15:
                SettingsActivity settingsActivity16 = this.activity;
                int missedRetryMinutes2 = AppPrefs.getMissedRetryMinutes(settingsActivity16);
                // Same bounds as the decrement. A value below the floor jumps straight to it: with
                // the timeout at 10 and retry at 5, 6 is coerced up to 11. At 60 the guard skips
                // the step.
                if (missedRetryMinutes2 < 60) {
                    AppPrefs.setMissedRetryMinutes(settingsActivity16, RangesKt.coerceIn(missedRetryMinutes2 + 1, AppPrefs.isRingTimeoutEnabled(settingsActivity16) ? AppPrefs.getRingTimeoutMinutes(settingsActivity16) + 1 : 1, 60));
                    settingsActivity16.refreshRingSettings();
                    return;
                }
                return;
            case 16:
                SettingsActivity settingsActivity17 = this.activity;
                settingsActivity17.startActivity(new Intent(settingsActivity17, AboutActivity.class));
                return;
            case 17:
                SettingsActivity settingsActivity18 = this.activity;
                // Starts coroutine action 5 with no status message or disabling of actions, so
                // repeated taps can launch it again.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity18), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsCoroutine(settingsActivity18, null, (byte) 5));
                return;
            case 18:
                SettingsActivity settingsActivity19 = this.activity;
                // pendingRefresh is set before the row visibility changes.
                boolean optionsHidden = settingsActivity19.binding.ringOptionsView.getVisibility() == View.GONE;
                settingsActivity19.pendingRefresh = true;
                settingsActivity19.setHolidayRowVisible(!optionsHidden);
                return;
            case 19:
                SettingsActivity settingsActivity20 = this.activity;
                Intent exactAlarmIntent = null;
                // The exact-alarm request screen is used only on API 31 and 32 (S up to, but not
                // including, TIRAMISU). Every other release gets the toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                    exactAlarmIntent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                    exactAlarmIntent.setData(Uri.parse("package:" + settingsActivity20.getPackageName()));
                }
                if (exactAlarmIntent != null) {
                    settingsActivity20.startActivity(exactAlarmIntent);
                    return;
                } else {
                    Toast.makeText(settingsActivity20, settingsActivity20.getString(R.string.settings_no_exact_alarm_needed), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 20:
                SettingsActivity settingsActivity21 = this.activity;
                // The manufacturer match ignores case. On a matching device the direct exemption
                // request is skipped; on others it is tried first, and a failure falls through.
                // The chain then goes to the battery optimisation list, then app details, then a
                // toast.
                if (!StringsKt.equals(Build.MANUFACTURER, "vivo", true)) {
                    try {
                        Intent exemptionIntent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                        exemptionIntent.setData(Uri.parse("package:" + settingsActivity21.getPackageName()));
                        settingsActivity21.startActivity(exemptionIntent);
                        return;
                    } catch (Exception unused2) {
                    }
                }
                try {
                    settingsActivity21.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                    return;
                } catch (Exception unused3) {
                    try {
                        Intent batteryDetailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        batteryDetailsIntent.setData(Uri.parse("package:" + settingsActivity21.getPackageName()));
                        settingsActivity21.startActivity(batteryDetailsIntent);
                        return;
                    } catch (Exception unused4) {
                        Toast.makeText(settingsActivity21, settingsActivity21.getString(R.string.settings_full_screen_intent_na), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            case 21:
                SettingsActivity settingsActivity22 = this.activity;
                // From API 26 (O) the app notification screen takes the package as an extra. Older
                // releases open app details instead. Neither launch is wrapped in a try.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent notificationIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    notificationIntent.putExtra("android.provider.extra.APP_PACKAGE", settingsActivity22.getPackageName());
                    settingsActivity22.startActivity(notificationIntent);
                    return;
                }
                Intent notificationDetailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                notificationDetailsIntent.setData(Uri.parse("package:" + settingsActivity22.getPackageName()));
                settingsActivity22.startActivity(notificationDetailsIntent);
                return;
            case 22:
                SettingsActivity settingsActivity23 = this.activity;
                // The package: data Uri points the overlay permission screen at this app directly;
                // this launch has no fallback.
                Intent overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                overlayIntent.setData(Uri.parse("package:" + settingsActivity23.getPackageName()));
                settingsActivity23.startActivity(overlayIntent);
                return;
            case 23:
                SettingsActivity settingsActivity24 = this.activity;
                // Same intent as action 21 but with no version check, relying on the catch to fall
                // back to app details when the screen cannot be opened.
                try {
                    Intent channelIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    channelIntent.putExtra("android.provider.extra.APP_PACKAGE", settingsActivity24.getPackageName());
                    settingsActivity24.startActivity(channelIntent);
                    return;
                } catch (Exception unused5) {
                    Intent channelDetailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    channelDetailsIntent.setData(Uri.parse("package:" + settingsActivity24.getPackageName()));
                    settingsActivity24.startActivity(channelDetailsIntent);
                    return;
                }
            case 24:
                SettingsActivity settingsActivity25 = this.activity;
                Intent appDetailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                appDetailsIntent.setData(Uri.parse("package:" + settingsActivity25.getPackageName()));
                settingsActivity25.startActivity(appDetailsIntent);
                return;
            case 25:
                SettingsActivity settingsActivity26 = this.activity;
                // The full-screen intent screen is tried only from API 34 (UPSIDE_DOWN_CAKE), then
                // app details, then a toast. Lower releases go straight to the same toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    Intent fullScreenIntent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENTS");
                    fullScreenIntent.setData(Uri.parse("package:" + settingsActivity26.getPackageName()));
                    try {
                        settingsActivity26.startActivity(fullScreenIntent);
                        return;
                    } catch (Exception unused6) {
                        try {
                            Intent fullScreenDetailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            fullScreenDetailsIntent.setData(Uri.parse("package:" + settingsActivity26.getPackageName()));
                            settingsActivity26.startActivity(fullScreenDetailsIntent);
                            return;
                        } catch (Exception unused7) {
                            Toast.makeText(settingsActivity26, settingsActivity26.getString(R.string.settings_full_screen_intent_na), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                Toast.makeText(settingsActivity26, settingsActivity26.getString(R.string.settings_full_screen_intent_na), Toast.LENGTH_SHORT).show();
                return;
            case 26:
                SettingsActivity settingsActivity27 = this.activity;
                // Calls setSubscriptionState(true) only while the hourly chime preference is on;
                // otherwise the click does nothing.
                if (AppPrefs.isHourlyChimeEnabled(settingsActivity27)) {
                    settingsActivity27.setSubscriptionState(true);
                    return;
                }
                return;
            case 27:
                SettingsActivity settingsActivity28 = this.activity;
                if (AppPrefs.isHolidayEnabled(settingsActivity28)) {
                    // Each HOLIDAY_COUNTRIES Pair is used with its first value compared against
                    // the stored region and its second value shown as the list label.
                    List countries = AppPrefs.HOLIDAY_COUNTRIES;
                    // The list is presized to the country count (10 when the size cannot be known)
                    // and filled in source order.
                    ArrayList countryNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(countries, 10));
                    Iterator countryIterator = countries.iterator();
                    while (countryIterator.hasNext()) {
                        countryNames.add((String) ((Pair) countryIterator.next()).getSecond());
                    }
                    // Names keep HOLIDAY_COUNTRIES order so a dialog index maps back to the same
                    // entry. The custom label is appended last, at index countries.size().
                    String[] regionLabels = (String[]) CollectionsKt.plus((Collection) countryNames, settingsActivity28.getString(R.string.settings_holiday_region_custom)).toArray(new String[0]);
                    String holidayRegion = AppPrefs.getHolidayRegion(settingsActivity28);
                    // Linear search for the stored region. Example: a region matching the third
                    // pair stops with index 2, and no match sets -1.
                    int index = 0;
                    Iterator regionIterator = countries.iterator();
                    while (true) {
                        if (!regionIterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(((Pair) regionIterator.next()).getFirst(), holidayRegion)) {
                            break;
                        }
                        index++;
                    }
                    // An unknown region selects the trailing "custom" entry
                    int selected = index < 0 ? countries.size() : index;
                    String regionDialogTitle = settingsActivity28.getString(R.string.settings_holiday_region_dialog_title);
                    // The listener gets the same countries list and the previously stored region,
                    // so the chosen index can be mapped back through the same order used to build
                    // the labels.
                    AlarmUiHelper.showListDialog(settingsActivity28, regionDialogTitle, regionLabels, selected, null, new HolidayRegionListener(countries, settingsActivity28, holidayRegion, (byte) 3), 48);
                    return;
                }
                // With holidays disabled the click is ignored and no dialog is shown.
                return;
            case 28:
                // Passes the current test delay back unchanged, re-applying it without stepping
                // it.
                this.activity.setTestDelayMinutes(SettingsActivity.testDelayMinutes());
                return;
            default:
                // Every actionId outside 0 to 28 lands here and raises the test delay by one
                // minute.
                this.activity.setTestDelayMinutes(SettingsActivity.testDelayMinutes() + 1);
                return;
        }
    }

    // Rethrows a checked exception without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception object propagates
        // unchanged. The RuntimeException return type only lets callers write throw, so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
