/*
 * Handles a row picked in the holiday-region list. Any index below the region count saves that
 * pair's first value as the region. Any other index opens a text dialog prefilled with the current
 * region, and its confirm button gets its own listener in place of the default one. Picking the
 * region already set does nothing; a new region is written to lorrarex_prefs, and holidays are
 * refreshed for this year and the next before the settings section is redrawn.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.SettingsActivity;
import com.lorrarex.alarm.util.HolidayManager;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The holiday-region pick: an index of regions stores that region's code; the index after the
 * last asks for a two-letter region code.
 */
public final class HolidayRegionListener implements Function1 {
    public final List<Pair<String, String>> regions;
    public final SettingsActivity activity;
    public final String currentRegion;
    public final byte kind;

    public HolidayRegionListener(List<Pair<String, String>> regions, SettingsActivity activity, String currentRegion, byte kind) {
        this.regions = regions;
        this.activity = activity;
        this.currentRegion = currentRegion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object selected) {
        int index = (Integer) selected;
        if (index < regions.size()) {
            select(regions.get(index).getFirst());
            return Unit.INSTANCE;
        }
        EditText edit = new EditText(activity);
        edit.setText(currentRegion);
        // The buttons get null listeners and show() is called first because getButton only returns
        // a button once the dialog has been shown.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.settings_holiday_region_custom).setView(edit)
                .setPositiveButton(R.string.btn_confirm, null).setNegativeButton(R.string.btn_cancel, null).show();
        // ActivityClickListener 1 checks the code; invalid input keeps the dialog open for correction.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActivityClickListener(edit, activity, currentRegion, dialog, (byte) 1));
        return Unit.INSTANCE;
    }

    private void select(String region) {
        if (region.equals(currentRegion)) return;
        activity.getSharedPreferences("lorrarex_prefs", 0).edit().putString("holiday_region", region).apply();
        // Both years are refreshed so that dates just past the year's end also follow the new
        // region.
        HolidayManager.refresh(activity, SettingsActivity.currentYear());
        HolidayManager.refresh(activity, SettingsActivity.currentYear() + 1);
        activity.refreshHolidaySection();
    }
}
