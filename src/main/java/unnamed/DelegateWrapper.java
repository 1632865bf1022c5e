/*
 * Passes the given GeneratedLiteBase to WrapperBase's constructor and adds no behaviour of its
 * own.
 */
package unnamed;

public final class DelegateWrapper extends WrapperBase {
    public DelegateWrapper(final GeneratedLiteBase delegate) {
        super(delegate);
    }
}
