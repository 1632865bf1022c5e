/*
 * Adapts two single-argument functions to an EventListener: primary events with BackupData go to
 * the first function, and secondary events with PurchaseFailure go to the second.
 */
package unnamed;

public final class FunctionPairListener implements EventListener
{
    public final SingleArgFunction primaryCallback;
    public final SingleArgFunction secondaryCallback;

    public FunctionPairListener(SingleArgFunction primaryCallback, SingleArgFunction secondaryCallback) {
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
    }

    @Override
    public void onPrimaryEvent(BackupData backupData) {
        // getClass() throws NullPointerException on a null event before the callback runs. The
        // result is cast to NoResult and then dropped, so a callback that returns another non-null
        // type fails with ClassCastException.
        backupData.getClass();
        NoResult result = (NoResult) this.primaryCallback.invoke(backupData);
    }

    @Override
    public void onSecondaryEvent(PurchaseFailure purchaseFailure) {
        purchaseFailure.getClass();
        NoResult result = (NoResult) this.secondaryCallback.invoke(purchaseFailure);
    }
}
