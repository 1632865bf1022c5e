/*
 * An error result that is compared and hashed by its message text alone.
 */
package unnamed;

public final class ErrorMessage extends ResultBase {
    public final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object instanceof ErrorMessage) {
                ErrorMessage error = (ErrorMessage) object;
                // Equality and hashCode assume a non-null message.
                if (this.message.equals(error.message)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(message=" + this.message + ")";
    }
}
