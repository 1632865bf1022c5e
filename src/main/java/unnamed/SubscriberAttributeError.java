/*
 * Immutable value holding an attribute key name, a message and an optional numeric code, with
 * equality and hashing based on all three fields.
 */
package unnamed;

public final class SubscriberAttributeError {
    public final String keyName;
    public final String message;
    public final Integer backendErrorCode;

    public SubscriberAttributeError(String keyName, String message, Integer backendErrorCode) {
        this.keyName = keyName;
        this.message = message;
        this.backendErrorCode = backendErrorCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriberAttributeError)) {
            return false;
        }
        SubscriberAttributeError subscriberAttributeError = (SubscriberAttributeError) obj;
        // Key name and message are compared with equals, while the possibly null code goes through
        // DatabaseHelper.equal.
        return this.keyName.equals(subscriberAttributeError.keyName) && this.message.equals(subscriberAttributeError.message) && DatabaseHelper.equal(this.backendErrorCode, subscriberAttributeError.backendErrorCode);
    }

    @Override
    public final int hashCode() {
        // Key name and message feed combineHash with multiplier 31; the code's hash is then added,
        // contributing 0 when the code is null.
        int combineHash = CalendarUtils.combineHash(this.message, this.keyName.hashCode() * 31, 31);
        Integer code = this.backendErrorCode;
        return combineHash + (code == null ? 0 : code.hashCode());
    }

    @Override
    public final String toString() {
        return "SubscriberAttributeError(keyName=" + this.keyName + ", message=" + this.message + ", backendErrorCode=" + this.backendErrorCode + ')';
    }
}
