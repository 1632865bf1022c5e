/*
 * A continuation for VoiceBroadcastActivity.refreshSentences: resuming stores the result and calls
 * refreshSentences again, passing this object.
 */
package unnamed;

import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

public final class RefreshSentencesContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final VoiceBroadcastActivity activity;

    public RefreshSentencesContinuation(VoiceBroadcastActivity voiceBroadcastActivity, ContinuationHandle completion) {
        super(completion);
        this.activity = voiceBroadcastActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in Integer.MIN_VALUE, which sets the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.activity.refreshSentences(this);
    }
}
