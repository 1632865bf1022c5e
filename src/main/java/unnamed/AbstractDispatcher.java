/*
 * Base for dispatchers kept in a keyed context under Dispatcher.KEY. get returns this dispatcher
 * for that key, or for a derived key built on it through the derived key's cast function. minusKey
 * uses the same match and gives EmptyContext in place of this element. dispatch hands the work to
 * DefaultDispatcher.INSTANCE, and limitedParallelism wraps this dispatcher in a LimitedDispatcher.
 */
package unnamed;

public abstract class AbstractDispatcher extends KeyedElementBase implements KeyedEntry {
    /**
     * Derived key whose base is Dispatcher.KEY, so a lookup with it passes the base-key test in
     * get for any dispatcher.
     */
    public static final DerivedKey Key = new DerivedKey(Dispatcher.KEY, new MappingFunction((byte) 12));

    public AbstractDispatcher() {
        super(Dispatcher.KEY);
    }

    @Override
    public final KeyedEntry get(CacheKey key) {
        if (key instanceof DerivedKey) {
            DerivedKey derivedKey = (DerivedKey) key;
            CacheKey ownKey = this.key;
            // A derived key matches only when it is this element's own key or has that key as its
            // base; any other derived key yields null.
            if (ownKey != derivedKey && derivedKey.baseKey != ownKey) {
                return null;
            }
            KeyedEntry keyedEntry = (KeyedEntry) derivedKey.castFunction.invoke(this);
            // The cast to KeyedEntry has already been applied, so this test only filters out a
            // null result from the cast function.
            if (keyedEntry instanceof KeyedEntry) {
                return keyedEntry;
            }
            return null;
        }
        if (Dispatcher.KEY == key) {
            return this;
        }
        return null;
    }

    public void dispatch(KeyHolderBase keyHolderBase, Runnable runnable) {
        DefaultDispatcher.INSTANCE.dispatch(keyHolderBase, runnable);
    }

    public void dispatchYield(KeyHolderBase keyHolderBase, Runnable runnable) {
        Assert.dispatchOn(this, keyHolderBase, runnable);
    }

    @Override
    public final KeyHolderBase minusKey(CacheKey key) {
        if (key instanceof DerivedKey) {
            DerivedKey derivedKey = (DerivedKey) key;
            CacheKey ownKey = this.key;
            // The result is EmptyContext only if the key matches and the cast function gives a
            // non-null entry; otherwise the context is returned unchanged.
            return (ownKey == derivedKey || derivedKey.baseKey == ownKey) && ((KeyedEntry) derivedKey.castFunction.invoke(this)) != null ? EmptyContext.INSTANCE : this;
        }
        return Dispatcher.KEY == key ? EmptyContext.INSTANCE : this;
    }

    public boolean isDispatchNeeded(KeyHolderBase keyHolderBase) {
        // Every dispatcher except UnconfinedDispatcher reports that dispatch is needed, and the
        // context argument is not consulted.
        return !(this instanceof UnconfinedDispatcher);
    }

    public AbstractDispatcher limitedParallelism(int parallelism) {
        // The count goes through ContextUtils.checkParallelism before a LimitedDispatcher is built
        // around this dispatcher.
        ContextUtils.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + LunarCalendar.hexAddress(this);
    }
}
