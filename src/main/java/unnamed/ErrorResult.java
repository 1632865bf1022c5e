/*
 * Failure variant of OperationResult carrying a message; two instances are equal exactly when
 * their messages are equal, and hashCode follows the message so equal results hash alike.
 */
package unnamed;

public final class ErrorResult extends OperationResult {
    public final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof ErrorResult && this.message.equals(((ErrorResult) object).message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return "Error(message=" + this.message + ")";
    }
}
