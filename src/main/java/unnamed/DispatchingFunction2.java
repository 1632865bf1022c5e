/*
 * One Function1 class stands in for many small one-argument functions. Kind selects the behaviour,
 * target holds the captured object, and invoke casts both target and argument to whatever that
 * kind expects. The behaviours include formatting a collection element, ranking an alarm by its
 * next firing, testing set membership, completing a handler, assigning fields and labelling
 * descriptor elements.
 */
package unnamed;

import android.app.Application;

import com.lorrarex.alarm.data.AlarmEntity;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DispatchingFunction2 implements Function1 {
    public final byte kind;
    public final Object target;

    /**
     * Fixes kind 4, so invoke completes this handler.
     */
    public DispatchingFunction2(CompletionHandler completionHandler, CompletionArgs completionArgs) {
        this.kind = (byte) 4;
        this.target = completionHandler;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                // An element that is the collection itself prints as "(this Collection)". This
                // prevents endless recursion when a collection contains itself.
                return obj == ((CollectionBase) obj2) ? "(this Collection)" : String.valueOf(obj);
            case 1:
                ((GroupTemplate) obj2).putElement((JsonNode) obj, (String) CollectionJoiner.last(((GroupTemplate) obj2).tagStack));
                return unit;
            case 2:
                ConcurrentHashMap cache = AlarmScheduler.cache;
                long nextFiringFromNow = AlarmScheduler.nextFiringFromNow((AlarmEntity) obj, (Application) obj2);
                // A negative delay means there is no upcoming firing; it is mapped to
                // Long.MAX_VALUE, which is larger than any real delay.
                return nextFiringFromNow < 0 ? Long.MAX_VALUE : Long.valueOf(nextFiringFromNow);
            case 3:
                // Returns true only for keys that are absent from the captured set.
                return Boolean.valueOf(!((Set) obj2).contains((ItemKey) obj));
            case 4:
                // The handler is completed with null whatever throwable is passed in.
                Throwable th = (Throwable) obj;
                ((CompletionHandler) obj2).complete(null);
                return unit;
            case 5:
                ((WorkRecordHolder) obj).records = (List) ((ListHolder) obj2).values;
                return unit;
            case 6:
                // Builds a label from an index. For example, index 2 gives names[2] + ": " + the
                // name() of element 2; an index out of range throws.
                return ((NamedDescriptor) obj2).names[((Integer) obj).intValue()] + ": " + ((NamedDescriptor) obj2).elementAt(((Integer) obj).intValue()).name();
            case 7:
                ((DatabaseConfigHolder) obj2).factory = (SupportFactory) obj;
                return unit;
            case 8:
                return ((DatabaseDriver) obj2).createOpenHelper((DatabaseConfiguration) obj);
            case 9:
                return ((Action) obj2).execute();
            case 10:
                return ((SwitchingSupplier) obj2).get();
            default:
                return ((MessageDescriptor) obj2).names[((Integer) obj).intValue()] + ": " + ((MessageDescriptor) obj2).elements[((Integer) obj).intValue()].name();
        }
    }

    public DispatchingFunction2(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
