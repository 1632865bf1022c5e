/*
 * Holds direct references to the ring screen's views so they are read through final fields rather
 * than looked up again. The constructor only stores what it is given, so each field is whatever
 * view the caller passed.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lorrarex.alarm.ui.RingAlarmAnimationView;

/** Views of activity_ring, looked up once by AlarmRingActivity. */
public final class AlarmRingBinding {
    public final FrameLayout root;
    public final LinearLayout header;
    public final LinearLayout pageIndicator;
    public final RingAlarmAnimationView animationOverlay;
    public final TextView alarmCount;
    public final TextView date;
    public final TextView time;
    public final ViewPager2 pager;

    /**
     * Arguments come in the order root, header, indicator, overlay, the three TextViews, then the
     * pager. Swapping two TextViews still compiles but fills the wrong fields.
     */
    public AlarmRingBinding(FrameLayout root, LinearLayout header, LinearLayout pageIndicator,
            RingAlarmAnimationView animationOverlay, TextView alarmCount, TextView date, TextView time,
            ViewPager2 pager) {
        this.root = root;
        this.header = header;
        this.pageIndicator = pageIndicator;
        this.animationOverlay = animationOverlay;
        this.alarmCount = alarmCount;
        this.date = date;
        this.time = time;
        this.pager = pager;
    }
}
