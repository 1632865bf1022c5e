/*
 * Confirms a start-up permission step: sets the shared confirmed flag, tells MainActivity how the
 * wizard will resume, then runs the step's completion action.
 */
package unnamed;

import com.lorrarex.alarm.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** Confirm button of a start-up permission step. */
public final class StepConfirmAction implements Function0 {
    public final Ref.BooleanRef confirmed;
    public final MainActivity activity;
    public final PermissionStep step;
    public final byte tag;

    public StepConfirmAction(Ref.BooleanRef confirmed, MainActivity activity, PermissionStep step, byte tag) {
        this.confirmed = confirmed;
        this.activity = activity;
        this.step = step;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        confirmed.element = true;
        boolean finished = step.finished;
        // The two flags are always opposite: a finished step resumes from its runtime request's
        // result, and any other step advances from onResume.
        activity.pendingStepAdvance = !finished;
        activity.startupRuntimePending = finished;
        // The flags are set first, so that anything onComplete triggers already sees them.
        step.onComplete.invoke();
        return Unit.INSTANCE;
    }
}
