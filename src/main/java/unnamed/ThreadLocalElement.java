/*
 * Context element that binds a value to a ThreadLocal, keyed by a ThreadLocalKey wrapping that
 * ThreadLocal so get and minusKey match on it. resetValue installs the value and returns what the
 * thread held before; setValue puts a saved value back. The two are called as a pair around code
 * that needs the value.
 */
package unnamed;

public final class ThreadLocalElement implements ContextElement {
    public final Object value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    public ThreadLocalElement(Object value, ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        this.key = new ThreadLocalKey(threadLocal);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        if (this.key.equals(key)) {
            return this;
        } else {
            return null;
        }
    }

    @Override
    public final KeyHolderBase minusKey(ContextKey key) {
        // Removing its own key leaves the empty context; any other key leaves this element in
        // place.
        return this.key.equals(key) ? Dispatchers2.empty : this;
    }

    public final void setValue(Object oldValue) {
        this.threadLocal.set(oldValue);
    }

    /**
     * The returned previous value is what a later setValue restores.
     */
    public final Object resetValue() {
        ThreadLocal threadLocal = this.threadLocal;
        Object variable = threadLocal.get();
        threadLocal.set(this.value);
        return variable;
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ")";
    }

    @Override
    public final Object fold(Object initial, Invokable operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final KeyHolderBase plus(KeyHolderBase context) {
        // Combining with another context is delegated to DatabaseHelper.plusContext.
        return DatabaseHelper.plusContext(this, context);
    }
}
