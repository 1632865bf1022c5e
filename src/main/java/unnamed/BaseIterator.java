/*
 * Abstract Iterator base that stores a kind byte for subclasses. Its remove() throws
 * UnsupportedOperationException for every kind, so no subclass iterator can remove elements.
 */
package unnamed;

import java.util.Iterator;

public abstract class BaseIterator implements Iterator {
    public final byte kind;

    public BaseIterator(byte b) {
        this.kind = b;
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
