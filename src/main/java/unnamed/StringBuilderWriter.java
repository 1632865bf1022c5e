/*
 * Adapts a StringBuilder to the Writer interface so writer-based code appends straight into it.
 * Every write and append goes to the builder; close and flush forward only if the builder is
 * Closeable or Flushable, which StringBuilder is not, so both do nothing.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public final class StringBuilderWriter extends Writer {
    public final CharArraySequence charBuffer = new CharArraySequence();
    public final StringBuilder builder;

    public StringBuilderWriter(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void close() throws IOException {
        StringBuilder builder = this.builder;
        if ((Object) builder instanceof Closeable) {
            ((Closeable) (Object) builder).close();
        }
    }

    @Override
    public final void flush() throws IOException {
        StringBuilder builder = this.builder;
        if ((Object) builder instanceof Flushable) {
            ((Flushable) (Object) builder).flush();
        }
    }

    @Override
    public final void write(char[] buffer, int offset, int count) throws IOException {
        // The char array is wrapped in the reusable charBuffer sequence instead of being copied
        // into a String, with cachedString reset for each new array; the range appended runs from
        // offset to offset + count.
        CharArraySequence sequence = this.charBuffer;
        sequence.chars = buffer;
        sequence.cachedString = null;
        ((Appendable) this.builder).append(sequence, offset, offset + count);
    }

    @Override
    public final Writer append(CharSequence charSequence) throws IOException {
        ((Appendable) this.builder).append((CharSequence) charSequence);
        return this;
    }

    @Override
    public final Writer append(CharSequence charSequence, int start, int end) throws IOException {
        ((Appendable) this.builder).append(charSequence, start, end);
        return this;
    }

    @Override
    public final void write(String str, int offset, int count) throws IOException {
        // A null string throws NullPointerException before anything is appended.
        Objects.requireNonNull(str);
        ((Appendable) this.builder).append((CharSequence) str, offset, offset + count);
    }

    /**
     * The char cast keeps only the low 16 bits of c.
     */
    @Override
    public final void write(int c) throws IOException {
        ((Appendable) this.builder).append((char) c);
    }
}
