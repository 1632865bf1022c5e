/*
 * Runs one of two stored actions, each reading the same three fields as different types. The
 * four-argument constructor takes its values in the order second, third, first, so callers must
 * follow that order. Both actions look up a value held in a Ref.ObjectRef only when invoke runs,
 * so the ref may be filled after the task is built but must be set before it runs.
 */
package unnamed;

import android.app.Dialog;

import java.util.Calendar;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/** Dialog actions: 0 re-renders a month, 1 confirms a multi-choice dialog. */
public final class TaggedTask implements Function0 {
    public final byte tag;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public TaggedTask(Ref.ObjectRef firstArg, Function1 secondArg, Set thirdArg) {
        // Any tag other than 0 selects the same branch, so the value 1 simply avoids the month
        // branch.
        this.tag = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public TaggedTask(Object secondArg, Object thirdArg, Object firstArg, byte tag) {
        this.tag = tag;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
    }

    @Override
    public final Object invoke() {
        byte tag = this.tag;
        Unit unit = Unit.INSTANCE;
        Object firstArg = this.firstArg;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        switch (tag) {
            // Copies the time from thirdArg into secondArg, then runs the function in the ref; an
            // unset ref throws UninitializedPropertyAccessException named renderMonth.
            case 0:
                Calendar calendar = (Calendar) secondArg;
                Calendar calendar2 = (Calendar) thirdArg;
                Ref.ObjectRef viewModelHolder = (Ref.ObjectRef) firstArg;
                calendar.setTimeInMillis(calendar2.getTimeInMillis());
                Object renderMonth = viewModelHolder.element;
                if (renderMonth != null) {
                    ((Function0) renderMonth).invoke();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("renderMonth");
                throw null;
            // Every tag except 0 lands here. The dialog is dismissed before the callback runs, and
            // the callback gets a separate set built from the selection, so later changes to the
            // original set do not reach it.
            default:
                Ref.ObjectRef dialogHolder = (Ref.ObjectRef) firstArg;
                Function1 onSelected = (Function1) secondArg;
                Set set = (Set) thirdArg;
                Object dialog = dialogHolder.element;
                if (dialog != null) {
                    ((Dialog) dialog).dismiss();
                    onSelected.invoke(CollectionsKt.toSet(set));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
        }
    }
}
