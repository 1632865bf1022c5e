/*
 * Subclass of i61 that only passes its byte tag to the superclass constructor.
 */
package unnamed;

public final class ByteTaggedNode extends i61 {
    public ByteTaggedNode(byte tag) {
        super(tag);
    }
}
