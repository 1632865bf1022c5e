package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.lorrarex.alarm.ui.AlarmRingActivity;

/** Keeps the page dots and the animation band in step with the shown page. */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final AlarmRingActivity activity;

    public PageChangeCallback(AlarmRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updatePageIndicator(position);
        if (activity.binding != null) {
            activity.binding.root.post(new AlarmRingRunnable(activity, (byte) 1));
        }
    }
}
