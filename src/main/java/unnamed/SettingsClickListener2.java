/*
 * A single click listener serves several settings rows of SettingsActivity, and the mode byte
 * chosen at construction picks the action. Modes 0, 1, 3 and 4 open single-choice list dialogs
 * through AlarmUiHelper.showListDialog for theme, list style, header style and chime tone, each
 * passing the choice to a separate listener object. Mode 2 turns the hourly chime off, mode 5
 * builds a volume slider dialog, and mode 6 shows a three-button dialog through AppInfoHelper with
 * two BackgroundOptionListener callbacks. Any other mode lowers the ring timeout by one minute.
 * Settings are read through AppPrefs or directly from the "lorrarex_prefs" shared preferences.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.SettingsActivity;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;

import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;

public final class SettingsClickListener2 implements View.OnClickListener {

    public final SettingsActivity activity;
    public final byte mode;

    public SettingsClickListener2(SettingsActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        byte mode = this.mode;
        final SettingsActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // modes and labels are parallel arrays. The checked row is the index of the stored
                // theme mode in modes, or 0 (AUTO) when it is not found.
                ThemeMode[] modes = new ThemeMode[]{ThemeMode.AUTO, ThemeMode.LIGHT, ThemeMode.DARK};
                String[] labels = new String[]{activity.getString(R.string.settings_theme_mode_auto), activity.getString(R.string.settings_theme_mode_light), activity.getString(R.string.settings_theme_mode_dark)};
                int found = ArraysKt.indexOf(modes, AppPrefs.getThemeMode(activity));
                int checked = found < 0 ? 0 : found;

                String title = activity.getString(R.string.settings_theme_mode_title);

                AlarmUiHelper.showListDialog(activity, title, labels, checked, null, new MultiActionTask(activity, modes, (byte) 9), 48);
                break;
            }
            case 1: {
                String[] styleNames = activity.getResources().getStringArray(R.array.list_style_names);
                int checked = AppPrefs.getListStyle(activity);
                // The stored style is shifted down by one and clamped to the names array. With 4
                // names, a stored 3 gives row 2, a stored 0 gives 0 and a stored 9 gives 3.
                checked = RangesKt.coerceIn(checked - 1, 0, styleNames.length - 1);
                String title = activity.getString(R.string.settings_list_style_dialog_title);

                AlarmUiHelper.showListDialog(activity, title, styleNames, checked, null, new DialogClickListener(activity, (byte) 1), 48);
                break;
            }
            case 2: {
                // This mode only ever disables the chime; when the chime is already off the click
                // does nothing.
                if (AppPrefs.isHourlyChimeEnabled(activity)) {
                    activity.setHourlyChimeEnabled(false);
                }

                break;
            }
            case 3: {
                String[] styleNames = activity.getResources().getStringArray(R.array.header_style_names);
                // Each value in headerStyleValues indexes header_style_names, so the offered
                // labels follow that array's order. A value at or past the names length throws
                // ArrayIndexOutOfBoundsException.
                int[] styles = activity.headerStyleValues;
                ArrayList<String> labels = new ArrayList<>(styles.length);
                int count = styles.length;
                int index = 0;
                while (index < count) {
                    labels.add(styleNames[styles[index]]);
                    ++index;
                }

                String[] items = labels.toArray(new String[0]);
                // The checked row is the position of the saved header_style (default 1) within
                // styles, not the style value itself. An unknown saved value falls back to row 0.
                int found = ArraysKt.indexOf(styles, activity.getSharedPreferences("lorrarex_prefs", 0).getInt("header_style", 1));
                int checked = found < 0 ? 0 : found;
                String title = activity.getString(R.string.settings_header_style_dialog_title);

                AlarmUiHelper.showListDialog(activity, title, items, checked, null, new DialogClickListener(activity, (byte) 2), 48);
                break;
            }
            case 4: {
                if (AppPrefs.isHourlyChimeEnabled(activity)) {
                    // Tone names are copied from ChimePlayer.chimeNames in list order. The saved
                    // tone is used as the checked index with no range check.
                    int toneCount = ChimePlayer.chimeNames.size();
                    String[] toneNames = new String[toneCount];

                    for (int i = 0; i < toneCount; ++i) {
                        toneNames[i] = (String) ChimePlayer.chimeNames.get(i);
                    }

                    int checked = AppPrefs.getHourlyChimeTone(activity);
                    String title = activity.getString(R.string.dialog_chime_tone_title);

                    AlarmUiHelper.showListDialog(activity, title, toneNames, checked, null, new DialogClickListener(activity, (byte) 0), 48);
                }

                break;
            }
            case 5: {
                if (AppPrefs.isHourlyChimeEnabled(activity)) {
                    // BoxedInt holds the one mutable volume value shared by the SeekBarHandler and
                    // the confirm button's DialogClickHandler.
                    BoxedInt hourlyChimeVolume = new BoxedInt();
                    int currentVolume = AppPrefs.getHourlyChimeVolume(activity);

                    hourlyChimeVolume.value = currentVolume;
                    final SeekBar seekBar = new SeekBar(activity);

                    // The range 0 to 100 matches the percent label shown under the bar.
                    seekBar.setMax(100);
                    seekBar.setProgress(hourlyChimeVolume.value);
                    seekBar.setProgressTintList(ColorStateList.valueOf(activity.getColor(R.color.primary)));
                    seekBar.setThumbTintList(seekBar.getProgressTintList());

                    // Sizes are given in dp and converted to whole pixels. At density 2.0 the
                    // sides get 48 px, the top 40 px, the bottom 24 px and the label top 16 px.
                    final float density = activity.getResources().getDisplayMetrics().density;
                    final int labelPaddingTop = (int) (8f * density);
                    int paddingBottom = (int) (12f * density);
                    int paddingTop = (int) (20f * density);
                    int paddingSide = (int) (24f * density);

                    final TextView volumeLabel = new TextView(activity);

                    volumeLabel.setText(hourlyChimeVolume.value + "%");
                    volumeLabel.setTextSize(14f);
                    // 17 is Gravity.CENTER, and the orientation 1 below is LinearLayout.VERTICAL.
                    volumeLabel.setGravity(17);
                    volumeLabel.setTextColor(activity.getColor(R.color.primary));
                    volumeLabel.setPadding(0, labelPaddingTop, 0, 0);

                    seekBar.setOnSeekBarChangeListener(new SeekBarHandler(hourlyChimeVolume, volumeLabel, activity));

                    LinearLayout layout = new LinearLayout(activity);

                    layout.setOrientation(1);
                    layout.setPadding(paddingSide, paddingTop, paddingSide, paddingBottom);
                    layout.addView(seekBar);
                    layout.addView(volumeLabel);

                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String title = activity.getString(R.string.dialog_chime_volume_title);

                    builder.setTitle(title);
                    builder.setView(layout);
                    builder.setPositiveButton(activity.getString(R.string.btn_confirm), new DialogClickHandler(activity, hourlyChimeVolume, (byte) 1));
                    // The cancel button has no listener, so it only dismisses the dialog.
                    builder.setNegativeButton(activity.getString(R.string.btn_cancel), null);
                    builder.create().show();
                }

                break;
            }
            case 6: {
                String title = activity.getString(R.string.bgopt_dialog_title);

                String message = activity.getString(R.string.bgopt_dialog_msg);
                String positiveLabel = activity.getString(R.string.bgopt_btn);

                AppInfoHelper.showDialog(activity, title, message, positiveLabel, activity.getString(R.string.btn_cancel), activity.getString(R.string.bgopt_guide_btn), new BackgroundOptionListener(activity, (byte) 1), new BackgroundOptionListener(activity, (byte) 2), 320);
                break;
            }
            default: {
                // The timeout is decremented only when it is above 1, so 1 is the floor; for
                // example, 5 becomes 4. The 1 to 30 clamp also pulls a stored 40 down to 30.
                int timeoutMinutes = AppPrefs.getRingTimeoutMinutes(activity);

                if (timeoutMinutes > 1) {
                    activity.getSharedPreferences("lorrarex_prefs", 0).edit().putInt("ring_timeout_minutes", RangesKt.coerceIn(timeoutMinutes - 1, 1, 30)).apply();

                    // The settings display is refreshed after the write, and rescheduleRingTimeout
                    // runs only while the ring timeout is enabled.
                    activity.refreshRingSettings();

                    if (AppPrefs.isRingTimeoutEnabled(activity)) {
                        activity.rescheduleRingTimeout();
                    }
                }

                break;
            }
        }
    }
}
