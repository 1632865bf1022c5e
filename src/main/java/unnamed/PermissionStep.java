package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * One step of the start-up permission wizard. finished marks a step whose confirmation starts a
 * runtime request; the wizard then resumes from that request's result instead of from onResume.
 */
public final class PermissionStep {
    public final int titleRes;
    public final int messageRes;
    public final int confirmRes;
    public final Function0 onComplete;
    public final Integer extraMessage;
    public final Function0 onSkip;
    public final boolean finished;

    public PermissionStep(int titleRes, int messageRes, int confirmRes, Function0 onComplete, Integer extraMessage,
                          Function0 onSkip, boolean finished) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.confirmRes = confirmRes;
        this.onComplete = onComplete;
        this.extraMessage = extraMessage;
        this.onSkip = onSkip;
        this.finished = finished;
    }
}
