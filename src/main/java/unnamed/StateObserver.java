/*
 * Wraps the products-updated listener in a new ObservableState and registers itself as that
 * state's listener; onChanged ignores every change.
 */
package unnamed;

public final class StateObserver extends StateListener {
    public final ObservableState state;

    public StateObserver(ProductsUpdatedListener productsUpdatedListener) {
        ObservableState observable = new ObservableState(new InputLayoutHolder(productsUpdatedListener, (byte)9));
        observable.addListener(this);
        this.state = observable;
    }

    @Override
    public final void onChanged(boolean billingResult) {
    }
}
