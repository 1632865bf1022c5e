/*
 * Contract for reading typed values from an input, each keyed by an int index, and for getting the
 * next field number and resetting the input. Byte, char and short reads, and nested decoder reads,
 * take FieldBytesInput; every other read takes FieldReaderInput. Message reads also take a
 * KSerializer and an object.
 */
package unnamed;

public interface FieldReader {
    boolean readBoolean(FieldReaderInput fieldReaderInput, int i);

    byte readByte(FieldBytesInput fieldBytesInput, int i);

    char readChar(FieldBytesInput fieldBytesInput, int i);

    double readDouble(FieldReaderInput fieldReaderInput, int i);

    FieldFactory getFactory();

    int getFieldNumber(FieldReaderInput fieldReaderInput);

    float readFloat(FieldReaderInput fieldReaderInput, int i);

    int readInt(FieldReaderInput fieldReaderInput, int i);

    Object readMessageList(FieldReaderInput fieldReaderInput, int i, KSerializer kSerializer, Object obj);

    Decoder readMessage(FieldBytesInput fieldBytesInput, int i);

    Object readMessageValue(FieldReaderInput fieldReaderInput, int i, KSerializer kSerializer, Object obj);

    long readLong(FieldReaderInput fieldReaderInput, int i);

    short readShort(FieldBytesInput fieldBytesInput, int i);

    String readString(FieldReaderInput fieldReaderInput, int i);

    void reset(FieldReaderInput fieldReaderInput);
}
