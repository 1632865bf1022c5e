/*
 * Stores the value a suspended collect() resumed with, marks the label, and calls the operator's
 * collect() again with this continuation so the operator can read result and label.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final FlowOperator operator;

    public ResumeContinuation(FlowOperator flowOperator, ContinuationHandle continuation) {
        super(continuation);
        this.operator = flowOperator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.operator.collect(null, this);
    }
}
