/*
 * Handles a tap on the date text by disabling the view and then launching HolidayRefreshJob on the
 * activity's lifecycle scope. The job receives the dialog content, the alarm time box, the
 * zero-seconds box and both text views. The Ref boxes are passed on themselves, not their current
 * values, so anything the job writes into them is seen by every holder of the same box.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.lorrarex.alarm.ui.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The date text: loads the rest days, then opens the calendar picker at the alarm's date. */
public final class PrimaryTimeClickListener implements View.OnClickListener {
    public final TextView dateView;
    public final MainActivity activity;
    public final LinearLayout content;
    /**
     * A mutable box rather than a long, so code holding the same box can change the alarm time in
     * place.
     */
    public final Ref.LongRef alarmTime;
    public final Ref.BooleanRef zeroSeconds;
    public final TextView timeView;

    public PrimaryTimeClickListener(TextView dateView, MainActivity activity, LinearLayout content, Ref.LongRef alarmTime,
            Ref.BooleanRef zeroSeconds, TextView timeView) {
        this.dateView = dateView;
        this.activity = activity;
        this.content = content;
        this.alarmTime = alarmTime;
        this.zeroSeconds = zeroSeconds;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View view) {
        // HolidayRefreshJob enables the view again on every exit.
        dateView.setEnabled(false);
        // The lifecycle scope cancels the job once the activity is destroyed. Disabling the view
        // first keeps a second tap from launching a second job.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new HolidayRefreshJob(activity, content, alarmTime, dateView, zeroSeconds, timeView));
    }
}
