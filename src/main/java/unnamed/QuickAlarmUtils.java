package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.lorrarex.alarm.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

/** Texts of the quick-alarm dialog and the date/time pickers that edit its time. */
public final class QuickAlarmUtils {
    private QuickAlarmUtils() {
    }

    /**
     * Shows the date and the time of day of alarmTime; with zeroSeconds set the seconds are first
     * dropped from it, so the alarm rings on the whole minute.
     */
    public static void applyTime(Ref.BooleanRef zeroSeconds, Ref.LongRef alarmTime, TextView dateView, TextView timeView) {
        if (zeroSeconds.element) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(alarmTime.element);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            alarmTime.element = calendar.getTimeInMillis();
        }
        Date time = new Date(alarmTime.element);
        dateView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(time));
        timeView.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(time));
    }

    /** A quick-alarm duration chip's text, e.g. "5 min". */
    public static String formatMinutes(Context context, int minutes) {
        return context.getString(R.string.quick_alarm_minutes_format, minutes);
    }
}
