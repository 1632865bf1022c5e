/*
 * Enumerates four broadcast actions, each carrying a byte id; toString returns that id as decimal
 * text, so PURCHASES_UPDATED_ACTION prints "1".
 */
package unnamed;

public enum BillingBroadcastAction {
    BROADCAST_ACTION_UNSPECIFIED((byte) 0),
    PURCHASES_UPDATED_ACTION((byte) 1),
    LOCAL_PURCHASES_UPDATED_ACTION((byte) 2),
    ALTERNATIVE_BILLING_ACTION((byte) 3);

    public final byte id;

    private BillingBroadcastAction(byte b) {
        this.id = b;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.id);
    }
}
