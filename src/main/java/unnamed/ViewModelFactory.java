/*
 * A factory whose three create paths all end in AlarmRecoveryUtils.newInstance(cls). A class
 * reference is first turned into a Class by LunarCalendar.toClass, and extras are ignored.
 */
package unnamed;

public class ViewModelFactory implements InstanceFactory {
    public static ViewModelFactory instance = null;

    @Override
    public ScopedModel create(Class cls) {
        return AlarmRecoveryUtils.newInstance(cls);
    }

    @Override
    public ScopedModel createWithExtras(Class cls, OrderedMapCopy extras) {
        // The extras argument is dropped, so creation depends only on the class.
        return create(cls);
    }

    @Override
    public final ScopedModel createFromKClass(ClassRef type, OrderedMapCopy extras) {
        return createWithExtras(LunarCalendar.toClass(type), extras);
    }
}
