package unnamed;

import android.view.View;

/**
 * Posted after layout to line two row views up vertically: kind 4 centres the second view's
 * padded content on the first view, kind 5 centres the first view on the second.
 */
public final class ViewAlignRunnable implements Runnable {
    public final View first;
    public final View second;
    public final byte kind;

    public ViewAlignRunnable(View first, View second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            View buttonView = first;
            View iconView = second;
            if (buttonView.getVisibility() == 0 && iconView.getVisibility() == 0) {
                int[] buttonLoc = new int[2];
                int[] iconLoc = new int[2];
                buttonView.getLocationInWindow(buttonLoc);
                iconView.getLocationInWindow(iconLoc);
                // The middle of the icon's padded content, not of its whole box, lines up with the
                // button's middle.
                float buttonCenter = buttonView.getHeight() / 2.0F + buttonLoc[1];
                float iconTop = iconView.getPaddingTop() + iconLoc[1];
                iconView.setTranslationY(buttonCenter
                        - ((iconView.getHeight() - iconView.getPaddingTop() - iconView.getPaddingBottom()) / 2.0F + iconTop));
            }
        } else {
            View labelView = first;
            View buttonView = second;
            if (labelView.getVisibility() == 0 && buttonView.getVisibility() == 0) {
                int[] buttonLoc = new int[2];
                int[] labelLoc = new int[2];
                buttonView.getLocationInWindow(buttonLoc);
                labelView.getLocationInWindow(labelLoc);
                float buttonCenter = buttonView.getHeight() / 2.0F + buttonLoc[1];
                labelView.setTranslationY(buttonCenter - (labelView.getHeight() / 2.0F + labelLoc[1]));
            }
        }
    }
}
