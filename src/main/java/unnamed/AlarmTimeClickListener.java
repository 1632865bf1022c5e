/*
 * Opens a dialog of three scrolling wheels for hour, minute and second, each starting at the
 * matching field of the time held in alarmTime. The wheels are built in a loop over (Calendar
 * field, entry count) pairs and placed side by side in one horizontal layout. Confirming passes
 * the calendar, the wheel list in hour-minute-second order, both shared refs and both labels to
 * TimePickerClickListener. Cancelling closes the dialog with no change. When settings is true, the
 * second wheel holds a single fixed entry.
 */
package unnamed;

import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.WheelPickerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class AlarmTimeClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final Ref.BooleanRef settings;
    /**
     * Read on every click, so the dialog opens at whatever value the shared holder has at that
     * moment.
     */
    public final Ref.LongRef alarmTime;
    public final int padding;
    public final TextView timeLabel;
    public final TextView dateLabel;

    public AlarmTimeClickListener(AppCompatActivity alarmContext, Ref.BooleanRef boolRef, Ref.LongRef longRef, int i, TextView textView, TextView textView2) {
        this.activity = alarmContext;
        this.settings = boolRef;
        this.alarmTime = longRef;
        this.padding = i;
        this.timeLabel = textView;
        this.dateLabel = textView2;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity alarmEditActivity = this.activity;
        TextView timeDisplay = this.timeLabel;
        int padding = this.padding;
        Ref.LongRef mInitialTime = this.alarmTime;
        Ref.BooleanRef mInit = this.settings;
        TextView dateDisplay = this.dateLabel;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mInitialTime.element);
        LinearLayout linearLayout = new LinearLayout(alarmEditActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Half the given padding goes on each side; for example, 32 gives 16 pixels all round.
        int i = padding / 2;
        linearLayout.setPadding(i, i, i, i);
        // Hour, minute and second wheels; seconds are fixed to one entry when the flag is set
        Iterable units = Arrays.asList(new Pair[] {
            new Pair<>(Calendar.HOUR_OF_DAY, 24),
            new Pair<>(Calendar.MINUTE, 60),
            new Pair<>(Calendar.SECOND, mInit.element ? 1 : 60)
        });
        // collectionSizeOrDefault uses the real size of a collection and 10 otherwise; here the
        // list has 3 entries.
        ArrayList pickers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(units, 10));
        for (Pair pair : (Iterable<Pair>) units) {
            int field = ((Number) pair.first).intValue();
            int count = ((Number) pair.second).intValue();
            WheelPickerView picker = new WheelPickerView(alarmEditActivity, null);
            // until excludes its end, so a count of 24 gives labels 0 to 23 and a count of 1 gives
            // only 0.
            IntRange range = RangesKt.until(0, count);
            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            for (Object value : range) {
                // Each label is zero-padded to two digits, for example 7 becomes "07".
                items.add(String.format(Locale.getDefault(), "%02d", value));
            }
            // Labels start at 0, so on the full wheels a field value such as minute 45 is also the
            // index of its label.
            picker.setItems(c.get(field), items);
            // A one-entry wheel neither wraps around nor accepts input.
            picker.setCyclic(count > 1);
            picker.setEnabled(count > 1);
            float density = alarmEditActivity.getResources().getDisplayMetrics().density;
            // Width 0 with weight 1 splits the row equally among the three wheels. Height is 150
            // dp converted to pixels, for example 300 at density 2.0.
            linearLayout.addView(picker, new LinearLayout.LayoutParams(0, (int) (150 * density), 1));
            pickers.add(picker);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(alarmEditActivity);
        builder.setMessage(R.string.label_alarm_time);
        builder.setView(linearLayout);
        builder.setNegativeButton(R.string.btn_cancel, null);
        builder.setPositiveButton(R.string.btn_confirm,
            new TimePickerClickListener(c, pickers, mInitialTime, mInit, timeDisplay, dateDisplay));
        Dialog dialog = builder.create();
        dialog.show();
        // The window is read after show(), and the background is set only when a window exists.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_context_menu);
        }
    }
}
