/*
 * Serializes int arrays element by element through IntValueSerializer. writeContents emits the
 * first n values with their indexes. Reading goes through an IntArrayBuilder obtained from
 * toBuilder, which grows and appends one value per readElement call.
 */
package unnamed;

public final class IntArraySerializer extends PrimitiveSerializer
{
    public static final IntArraySerializer INSTANCE;

    public IntArraySerializer(final ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public final Object empty() {
        return new int[0];
    }

    @Override
    public final int sizeOf(Object o) {
        final int[] array = (int[]) o;
        return array.length;
    }

    @Override
    public final void writeContents(final FieldWriter writer, final Object o, final int n) {
        final int[] array = (int[])o;
        int i = 0;
        while (i < n) {
            writer.writeInt(i, array[i], this.elementDescriptor);
            ++i;
        }
    }

    @Override
    public final Object toBuilder(Object o) {
        final int[] array = (int[]) o;
        final IntArrayBuilder builder = new IntArrayBuilder();
        // The builder starts from the given array and treats all of its values as already filled,
        // so later reads append after them.
        builder.values = array;
        builder.size = array.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final void readElement(final FieldReader fieldReader, final int n, final Object o) {
        final IntArrayBuilder builder = (IntArrayBuilder)o;
        final int value = fieldReader.readInt(this.elementDescriptor, n);
        // Space is ensured before writing, so the post-increment index stays within the values
        // array.
        IntArrayBase.ensureSpace(builder);
        builder.values[builder.size++] = value;
    }

    static {
        INSTANCE = new IntArraySerializer(IntValueSerializer.INSTANCE);
    }
}
