/*
 * Writes one value to the ValueWriter passed as the second argument. Kind 0 casts the value to
 * String and calls putString; any other kind casts it to Boolean and calls putBoolean. A value of
 * the wrong type throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class PrimitiveWriter implements ValueSerializer {
    public final byte kind;

    public PrimitiveWriter(byte b) {
        this.kind = b;
    }

    @Override // unnamed.ValueSerializer
    public final void write(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ((ValueWriter) obj2).putString(str);
                return;
            default:
                Boolean bool = (Boolean) obj;
                ((ValueWriter) obj2).putBoolean(bool);
                return;
        }
    }
}
