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
        if (nextTrigger.getVisibility() != View.VISIBLE) return;
        int[] anchorLoc = new int[2];
        nextTrigger.getLocationInWindow(anchorLoc);
        float anchorCenter = nextTrigger.getHeight() / 2.0F + anchorLoc[1];
        if (countdown.getVisibility() == View.VISIBLE) {
            int[] loc = new int[2];
            countdown.getLocationInWindow(loc);
            countdown.setTranslationY(anchorCenter - (countdown.getHeight() / 2.0F + loc[1]));
        }
        if (hasRest && badge.getVisibility() == View.VISIBLE) {
            int[] loc = new int[2];
            badge.getLocationInWindow(loc);
            float contentTop = badge.getPaddingTop() + loc[1];
            badge.setTranslationY(anchorCenter
                    - ((badge.getHeight() - badge.getPaddingTop() - badge.getPaddingBottom()) / 2.0F + contentTop));
        }
    }
}
