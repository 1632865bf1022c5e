/*
 * A Function0 that runs one of fourteen numbered MainActivity actions, chosen by the byte given at
 * construction, with a default action for any other value. The actions record consent flags in the
 * startup_consent preferences, open system or vendor settings screens with fallbacks to the app
 * details screen, and launch activities or registered launchers. One action builds the quick-alarm
 * dialog entirely in code, sharing Ref holders between its listeners. Another starts an alarm
 * restore in the view model's coroutine scope.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.DateAgendaActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Actions run on behalf of MainActivity; the byte picks which one.
public final class SettingsAction implements Function0 {
    /**
     * Chooses the switch branch in invoke; any value outside 0 to 13 runs DefaultActions.run.
     */
    public final byte action;
    /**
     * Receives every action; it is held for the life of this object and supplies preferences,
     * context and launchers.
     */
    public final MainActivity activity;

    public SettingsAction(MainActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        byte action = this.action;
        MainActivity activity = this.activity;
        // Returned by every branch except the failed-requirement path in case 12, which throws.
        Unit result = Unit.INSTANCE;
        switch (action) {
            case 0:
                {
                    // commit writes synchronously, so location_handled is stored before
                    // continueAfterLocationConsent runs.
                    activity.getSharedPreferences("startup_consent", Context.MODE_PRIVATE).edit().putBoolean("location_handled", true).commit();
                    activity.continueAfterLocationConsent();
                    MainBinding binding = activity.binding;
                    // binding must already be set: Intrinsics throws
                    // UninitializedPropertyAccessException when it is null, so the throw null line
                    // is never reached. The follow-up runnable is posted on the root view, so it
                    // runs on a later turn of the message loop rather than inline.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CoordinatorLayout) binding.root).post(new MainActivityRunnable(activity, (byte) 1));
                    return result;
                }
            case 1:
                {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("startup_consent", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit().putBoolean("location_handled", true);
                    // Marks location as handled; never_requested is written only when no result
                    // was stored, so an earlier recorded request result survives.
                    if (!sharedPreferences.contains("location_request_result")) {
                        editor.putString("location_request_result", "never_requested");
                    }
                    editor.commit();
                    return result;
                }
            case 2:
                // Passes the notification permission name to the activity's settingsLauncher
                // instead of calling startActivity.
                activity.settingsLauncher.launch("android.permission.POST_NOTIFICATIONS");
                return result;
            case 3:
                {
                    try {
                        // Targets this package through a package: URI. If no screen accepts the
                        // request, startActivity throws and the app details screen is tried
                        // instead; failures at both steps are only logged.
                        Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Log.w("MainActivity", "Battery optimization settings unavailable", e);
                        try {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.parse("package:" + activity.getPackageName());
                            intent.setData(uri);
                            activity.startActivity(intent);
                        } catch (Exception fallbackError) {
                            Log.e("MainActivity", "Unable to open app details for battery optimization", fallbackError);
                        }
                    }
                    return result;
                }
            case 4:
                {
                    // The overlay permission screen has no fallback, so an exception from
                    // startActivity reaches the caller.
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    intent.setData(uri);
                    activity.startActivity(intent);
                    return result;
                }
            case 5:
                {
                    try {
                        // The full-screen-intent settings screen takes the package URI in its
                        // constructor. On any exception the app details screen opens instead, and
                        // an exception there reaches the caller.
                        activity.startActivity(new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENTS",
                                Uri.parse("package:" + activity.getPackageName())));
                    } catch (Exception e) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                    return result;
                }
            case 6:
                {
                    try {
                        // This screen identifies the app by the APP_PACKAGE extra rather than by a
                        // data URI.
                        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                    return result;
                }
            case 7:
                {
                    activity.startActivity(new Intent(activity, DateAgendaActivity.class));
                    return result;
                }
            case 8:
                {
                    ScreenHelper.openFrom(activity);
                    return result;
                }
            case 9:
                {
                    // Try the known vendor permission screens in order, then fall back to app details.
                    for (Triple entry : Arrays.asList(new Triple[]{new Triple("com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity", Boolean.TRUE),
                            new Triple("com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.PurviewTabActivity", Boolean.FALSE),
                            new Triple("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity", Boolean.FALSE),
                            new Triple("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity", Boolean.FALSE)})) {
                        // Each Triple holds a package, an activity class and whether to send the
                        // packagename and tabId extras. Entries are tried in list order: an
                        // exception skips to the next one. For example, if
                        // SoftPermissionDetailActivity throws but PurviewTabActivity starts, that
                        // second screen opens without extras.
                        String packageName = (String) entry.getFirst();
                        String className = (String) entry.getSecond();
                        boolean withPackageExtras = (Boolean) entry.getThird();
                        try {
                            Intent intent = new Intent().setClassName(packageName, className);
                            if (withPackageExtras) {
                                intent.putExtra("packagename", activity.getPackageName());
                                intent.putExtra("tabId", "1");
                            }
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            continue;
                        }
                        // Reached only after startActivity returned, so exactly one vendor screen
                        // was started.
                        return result;
                    }
                    // Runs only when all four vendor entries threw.
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                        // Shown only after the fallback screen started.
                        Toast.makeText(activity, activity.getString(R.string.oem_guide_fallback_toast), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // No settings screen could be opened.
                    }
                    return result;
                }
            case 10:
                {
                    // Menus are closed first; AddEditAlarmActivity is then started through
                    // addAlarmLauncher rather than startActivity.
                    activity.closeMenus();
                    activity.addAlarmLauncher.launch(new Intent(activity, AddEditAlarmActivity.class));
                    return result;
                }
            case 11:
                {
                    // Committed synchronously before purchases are set up, so anything the
                    // following calls read from preferences already sees privacy_accepted as true.
                    activity.getSharedPreferences("startup_consent", Context.MODE_PRIVATE).edit().putBoolean("privacy_accepted", true).commit();
                    // The cast requires the Application to be a LorraRexApp; any other type throws
                    // ClassCastException.
                    Application application = activity.getApplication();
                    ((LorraRexApp) application).setupPurchases();
                    activity.refreshUi();
                    PostConsentHelper.onConsentGranted(activity);
                    activity.buildPermissionSteps();
                    // The launching intent is handled last, after the UI is refreshed and the
                    // permission steps are built.
                    activity.handleLaunchAction(activity.getIntent());
                    return result;
                }
            case 12:
                {
                    // Callback built with byte 12; it is passed to QuickAlarmShowListener together
                    // with the dialog and the inputs.
                    ActivityCallback onAdd = new ActivityCallback(activity, null, (byte) 12);
                    // Converts 20 dp to pixels and truncates. At density 2.75, 20 × 2.75 = 55 px;
                    // halfPadding is then 27 after integer division.
                    int padding = (int) (20.0F * activity.getResources().getDisplayMetrics().density);
                    LinearLayout content = new LinearLayout(activity);
                    content.setOrientation(LinearLayout.VERTICAL);
                    int halfPadding = padding / 2;
                    content.setPadding(padding, halfPadding, padding, halfPadding);
                    // The Ref holders let the chip, time and checkbox listeners created below read
                    // and change the same minutes, alarm time and zero-seconds flag after invoke
                    // returns.
                    Ref.IntRef selectedMinutes = new Ref.IntRef();
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE);
                    // The saved duration defaults to 5 and is replaced by 5 when it is not one of
                    // 1, 5, 10, 30 or 60; a stored 15 therefore becomes 5. This guarantees that
                    // the requirement check below passes.
                    int savedMinutes = sharedPreferences.getInt("quick_alarm_minutes", 5);
                    selectedMinutes.element = Arrays.asList(new Integer[]{1, 5, 10, 30, 60}).contains(savedMinutes)
                            ? savedMinutes : 5;
                    Ref.LongRef alarmTime = new Ref.LongRef();
                    long currentTimeMillis = System.currentTimeMillis();
                    int minutes = selectedMinutes.element;
                    // If this check fails, IllegalArgumentException is thrown.
                    // minutes * 60000L is long math. Example: 5 minutes from 1,000,000,123,456 ms
                    // gives 1,000,000,423,456, stored as 1,000,000,423,000.
                    if (Arrays.asList(new Integer[]{1, 5, 10, 30, 60}).contains(minutes)) {
                        // Alarm time rounded down to whole seconds.
                        alarmTime.element = (minutes * 60000L + currentTimeMillis) / 1000L * 1000L;
                        // zeroSeconds starts false; it is passed with alarmTime and both time
                        // views to applyTime before the views are styled and added to the layout.
                        Ref.BooleanRef zeroSeconds = new Ref.BooleanRef();
                        TextView primaryView = new TextView(activity);
                        TextView secondaryView = new TextView(activity);
                        QuickAlarmUtils.applyTime(zeroSeconds, alarmTime, primaryView, secondaryView);
                        TextInputEditText titleInput = new TextInputEditText(activity);
                        titleInput.setSingleLine(true);
                        // The title is limited to 30 characters by an input filter and prefilled
                        // with the quick-alarm title string.
                        titleInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(30)});
                        titleInput.setText(R.string.quick_alarm_title);
                        ChipGroup chipGroup = new ChipGroup(activity);
                        chipGroup.setChipSpacingHorizontal((int) (activity.getResources().getDisplayMetrics().density * 4.0F));
                        chipGroup.setSingleSelection(true);
                        // Single selection with selection required means the group never leaves
                        // the user with no duration chip checked.
                        chipGroup.setSelectionRequired(true);
                        chipGroup.setSingleLine(true);
                        chipGroup.setContentDescription(activity.getString(R.string.quick_alarm_duration));
                        ArrayList<Chip> chips = new ArrayList<>();
                        for (Integer item : Arrays.asList(new Integer[]{1, 5, 10, 30, 60})) {
                            int duration = item.intValue();
                            Chip chip = new Chip(activity);
                            chip.setChipStartPadding(activity.getResources().getDisplayMetrics().density * 8.0F);
                            chip.setChipEndPadding(8.0F * activity.getResources().getDisplayMetrics().density);
                            chip.setId(View.generateViewId());
                            chip.setTag(Integer.valueOf(duration));
                            // Only the chip for the selected minutes shows the formatted label;
                            // the others show the bare number. With 5 selected, the chips read 1,
                            // the formatted 5, 10, 30 and 60.
                            chip.setText(duration == selectedMinutes.element ? QuickAlarmUtils.formatMinutes(activity, duration) : String.valueOf(duration));
                            chip.setCheckable(true);
                            chip.setChecked(duration == selectedMinutes.element);
                            // The check listener holds the shared chips list while it is still
                            // being filled, so it sees all five chips by the time any chip changes
                            // after the loop.
                            chip.setOnCheckedChangeListener(new DurationChipCheckListener(selectedMinutes, duration, chips, activity));
                            chip.setOnClickListener(new DurationChipClickListener(selectedMinutes, duration, activity, alarmTime, zeroSeconds,
                                    primaryView, secondaryView));
                            chips.add(chip);
                            chipGroup.addView(chip);
                        }
                        // The chip group is kept on a single line, so it sits in a horizontal
                        // scroller with the bar hidden to stay reachable on narrow screens.
                        HorizontalScrollView chipScroller = new HorizontalScrollView(activity);
                        chipScroller.setHorizontalScrollBarEnabled(false);
                        chipScroller.addView(chipGroup);
                        content.addView(chipScroller);
                        LinearLayout timeRow = new LinearLayout(activity);
                        timeRow.setOrientation(LinearLayout.HORIZONTAL);
                        timeRow.setGravity(Gravity.CENTER);
                        for (TextView timeView : Arrays.asList(new TextView[]{primaryView, secondaryView})) {
                            timeView.setTextSize(15.0F);
                            timeView.setTextColor(activity.getColor(R.color.primary));
                            timeView.setGravity(Gravity.CENTER);
                            timeView.setMinHeight((int) (48.0F * activity.getResources().getDisplayMetrics().density));
                            timeView.setFocusable(true);
                            // Resolves the theme's selectableItemBackground to a resource id for a
                            // touch highlight. The TypedArray is recycled straight after the read,
                            // as the platform requires.
                            TypedArray array = activity.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
                            timeView.setBackgroundResource(array.getResourceId(0, 0));
                            array.recycle();
                            // Only the second time view gets a 12 dp start margin.
                            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Identity comparison picks out the secondary view, the second item of
                            // the two-element list.
                            if (timeView == secondaryView) {
                                params.setMarginStart((int) (12.0F * activity.getResources().getDisplayMetrics().density));
                            }
                            timeRow.addView(timeView, params);
                        }
                        // The two time views get different listeners: the primary one also
                        // receives the content layout, and the secondary one receives the pixel
                        // padding.
                        primaryView.setOnClickListener(new PrimaryTimeClickListener(primaryView, activity, content, alarmTime, zeroSeconds, secondaryView));
                        secondaryView.setOnClickListener(new AlarmTimeClickListener(activity, zeroSeconds, alarmTime, padding, primaryView, secondaryView));
                        content.addView(timeRow);
                        MaterialCheckBox zeroSecondsBox = new MaterialCheckBox(activity, null);
                        zeroSecondsBox.setText(R.string.quick_alarm_zero_seconds);
                        zeroSecondsBox.setOnCheckedChangeListener(new ZeroSecondsChangeListener(zeroSeconds, alarmTime, primaryView, secondaryView));
                        content.addView(zeroSecondsBox);
                        TextView labelView = new TextView(activity);
                        labelView.setText(R.string.quick_alarm_label);
                        labelView.setPadding(0, (int) (2.0F * activity.getResources().getDisplayMetrics().density), 0, 0);
                        content.addView(labelView);
                        TextInputLayout titleLayout = new TextInputLayout(activity);
                        titleLayout.setHintEnabled(false);
                        titleLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_NONE);
                        titleLayout.addView(titleInput);
                        content.addView(titleLayout);
                        SwitchMaterial deleteSwitch = new SwitchMaterial(activity);
                        // The delete-after-dismiss switch starts on only when premium is active.
                        // Its label is set with a flag that is true exactly when premium is not
                        // active.
                        deleteSwitch.setChecked(AppPrefs.isPremiumActive(activity));
                        String deleteLabel = activity.getString(R.string.delete_after_dismiss);
                        MemberLockLabel.setText(deleteSwitch, deleteLabel, !AppPrefs.isPremiumActive(activity));
                        deleteSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(activity, deleteSwitch, (byte) 0));
                        content.addView(deleteSwitch);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.quick_alarm_title);
                        ScrollView scrollView = new ScrollView(activity);
                        scrollView.addView(content);
                        builder.setView(scrollView);
                        // Both buttons are created with null listeners; QuickAlarmShowListener,
                        // set before show, receives the dialog, the Ref holders, the title input,
                        // the switch and onAdd.
                        builder.setNegativeButton(R.string.btn_cancel, null);
                        builder.setPositiveButton(R.string.quick_alarm_add, null);
                        AlertDialog dialog = builder.create();
                        dialog.setOnShowListener(new QuickAlarmShowListener(dialog, zeroSeconds, alarmTime, activity, titleInput, selectedMinutes,
                                deleteSwitch, onAdd));
                        dialog.show();
                        // The window exists only once the dialog is created, and getWindow may
                        // return null, so the background drawable is applied after show and only
                        // when a window is present.
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawableResource(R.drawable.bg_context_menu);
                        }
                    } else {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    return result;
                }
            case 13:
                {
                    // launch returns immediately, so the toast below appears before the restore
                    // coroutine has necessarily finished.
                    AlarmViewModel viewModel = activity.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new RestoreAlarmsBlock(viewModel, null, (byte) 0));
                    Toast.makeText(activity, activity.getString(R.string.restore_alarm_done), Toast.LENGTH_SHORT).show();
                    return result;
                }
            default:
                // Any byte other than 0 to 13 arrives here.
                DefaultActions.run(activity);
                return result;
        }
    }
}
