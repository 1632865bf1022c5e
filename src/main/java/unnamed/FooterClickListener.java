package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Posted after layout: centres the countdown text vertically on the next-firing line and, when a
 * rest schedule is active, the rest badge's content as well.
 */
public final class FooterClickListener implements Runnable {
    public final TextView nextTrigger;
    public final TextView countdown;
    public final boolean hasRest;
    public final View badge;
    public final byte kind;

    public FooterClickListener(TextView nextTrigger, TextView countdown, boolean hasRest, View badge, byte kind) {
        this.nextTrigger = nextTrigger;
        this.countdown = countdown;
        this.hasRest = hasRest;
        this.badge = badge;
        this.kind = kind;
    }

    @Override
    public void run() {
        new TaggedTaskRunnable(countdown, nextTrigger, (byte) 5).run();
        if (hasRest) {
            new TaggedTaskRunnable(nextTrigger, badge, (byte) 4).run();
        }
    }
}
