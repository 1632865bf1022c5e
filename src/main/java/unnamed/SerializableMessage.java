/*
 * Base for messages that serialize themselves: toByteArray sizes a buffer with getSerializedSize,
 * lets writeTo fill it through a ByteWriter and checks that the writer ended exactly at that size.
 */
package unnamed;

import java.io.IOException;

public abstract class SerializableMessage {
    protected transient int memoizedSize;

    public final byte[] toByteArray() {
        try {
            int size = getSerializedSize();
            byte[] bytes = new byte[size];
            ByteWriter writer = new ByteWriter(size, bytes);
            writeTo(writer);
            if (size - writer.position != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
            return bytes;
        } catch (IOException e) {
            Logger.error(CalendarUtils.concat("Serializing ", getClass().getName(), " to a byte array threw an IOException (should never happen)."), e);
            return null;
        }
    }

    public abstract void writeTo(ByteWriter writer) throws WriteException;

    public abstract int computeSize(SizeCalculator calculator);

    public abstract int getSerializedSize();
}
