package unnamed

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity
import com.lorrarex.alarm.util.HolidayManager

/**
 * The holiday-region pick: an index of [regions] stores that region's code; the index after the
 * last asks for a two-letter region code.
 */
class HolidayRegionListener(
    private val regions: List<Pair<String, String>>,
    private val activity: SettingsActivity,
    private val currentRegion: String,
    private val kind: Byte,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (index < regions.size) {
            select(regions[index].first)
            return
        }
        val edit = EditText(activity)
        edit.setText(currentRegion)
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.settings_holiday_region_custom).setView(edit)
            .setPositiveButton(R.string.btn_confirm, null).setNegativeButton(R.string.btn_cancel, null).show()
        // ActivityClickListener 1 checks the code; invalid input keeps the dialog open for correction.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ActivityClickListener(edit, activity, currentRegion, dialog, 1))
    }

    private fun select(region: String) {
        if (region == currentRegion) return
        activity.getSharedPreferences("lorrarex_prefs", 0).edit().putString("holiday_region", region).apply()
        HolidayManager.refresh(activity, SettingsActivity.currentYear())
        HolidayManager.refresh(activity, SettingsActivity.currentYear() + 1)
        activity.refreshHolidaySection()
    }
}
