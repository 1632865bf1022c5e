/*
 * Clears the activity's record of the open step dialog each time it closes. If the step was not
 * confirmed, it runs the optional skip callback, moves stepIndex on by one and shows the next
 * permission step.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorrarex.alarm.ui.MainActivity;

import kotlin.jvm.internal.Ref;

/** A permission step's dialog closed: without a confirm the step is skipped and the next one shown. */
public final class StepDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final Ref.BooleanRef confirmed;
    public final PermissionStep step;

    public StepDismissListener(MainActivity activity, Ref.BooleanRef confirmed, PermissionStep step) {
        this.activity = activity;
        this.confirmed = confirmed;
        this.step = step;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared first, so both fields are already reset when showPermissionStep runs below.
        activity.stepDialogShowing = false;
        activity.stepDialog = null;
        // A confirmed step leaves stepIndex alone here. StepConfirmAction sets this flag before
        // its own callback runs.
        if (!confirmed.element) {
            if (step.onSkip != null) {
                step.onSkip.invoke();
            }
            ++activity.stepIndex;
            activity.showPermissionStep();
        }
    }
}
