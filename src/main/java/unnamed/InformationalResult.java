/*
 * Wraps one ListUpdateHandler as a ResultUtils value and exposes it through getHelper.
 */
package unnamed;

public final class InformationalResult extends ResultUtils {
    public final ListUpdateHandler helper;
    public InformationalResult(ListUpdateHandler intermediateSignatureHelper) {
        this.helper = intermediateSignatureHelper;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InformationalResult)) {
            return false;
        }
        InformationalResult that = (InformationalResult) object;
        // Equal only when both wrap the very same handler instance; hashCode uses the handler's
        // own hashCode, which agrees because identical instances hash alike.
        return this.helper == that.helper;
    }

    @Override
    public final int hashCode() {
        return this.helper.hashCode();
    }

    @Override
    public final ListUpdateHandler getHelper() {
        return this.helper;
    }

    @Override
    public final String toString() {
        return "Informational(intermediateSignatureHelper=" + this.helper + ")";
    }
}
