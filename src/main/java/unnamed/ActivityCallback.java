/*
 * Implements a suspend lambda by hand that takes one alarm and stores it through MainActivity's
 * view model. invoke calls create, which builds a fresh instance holding the argument, then runs
 * invokeSuspend. invokeSuspend is a two-state machine keyed on label: state 0 calls insert,
 * passing itself as the continuation. A resumed call then rethrows any failure and returns Unit.
 */
package unnamed;

import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Kind 12, the quick alarm's onAdd: stores and schedules the new alarm through the view model. */
public final class ActivityCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final byte kind;
    /**
     * Set only by create; holds the alarm passed to invoke.
     */
    public Object alarm;
    /**
     * Coroutine state: 0 before the insert, 1 after it was started.
     */
    public int label;

    public ActivityCallback(MainActivity activity, Continuation continuation, byte kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance per call keeps each run's label and alarm separate.
        ActivityCallback callback = new ActivityCallback(activity, continuation, kind);
        callback.alarm = value;
        return callback;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ActivityCallback) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On resumption after a suspended insert, a failed result is rethrown here.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            // The label is set before the call, so a resumed run skips the insert and finishes.
            label = 1;
            Object inserted = activity.getViewModel().insert((AlarmEntity) alarm, this);
            if (inserted == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return inserted;
            }
        }
        return Unit.INSTANCE;
    }
}
