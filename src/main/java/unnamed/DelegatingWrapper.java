/*
 * BaseWrapper subtype that only passes its GeneratedLiteBase to the superclass.
 */
package unnamed;

public final class DelegatingWrapper extends BaseWrapper {
    public DelegatingWrapper(GeneratedLiteBase base) {
        super(base);
    }
}
