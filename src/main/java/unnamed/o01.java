package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Iterates over the lines of a char sequence, splitting at "\n", "\r" or "\r\n".
public final class o01 implements Iterator, yy0 {
    public final CharSequence b;
    // 0: not computed yet, 1: next line ready, 2: finished
    public       byte         c;
    // start of the current line
    public       int          d;
    // end of the current line
    public       int          e;
    // length of the line delimiter, -1 after the last line
    public       int          f;

    public o01(CharSequence text) {
        super();
        this.b = text;
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }

        this.c = 0;
        int startIndex = this.d;
        // The next line starts after the delimiter. For "a\r\nb" the first line spans 0..1, and
        // f=2 moves d to 3.
        this.d = this.f + this.e;

        return this.b.subSequence(startIndex, this.e).toString();
    }

    @Override
    public final boolean hasNext() {
        // The result is cached, so repeated calls do not rescan.
        if (this.c != 0) {
            return this.c == 1;
        }

        if (this.f < 0) {
            this.c = 2;
            return false;
        }

        int lineEndIdx = this.b.length();
        int delimiterLength = -1;
        int length = this.b.length();
        // If no delimiter is found, the line runs to the end and f becomes -1, which ends the
        // iteration. Empty text therefore yields one empty line, and a trailing "\n" yields a
        // final empty line.
        for (int i = this.d; i < length; ++i) {
            final char charAtIdx = this.b.charAt(i);
            if (charAtIdx == '\n' || charAtIdx == '\r') {
                lineEndIdx = i;
                int endWith = 1;
                // "\r\n" counts as one delimiter of length 2. A lone "\r", including one at the
                // very end, has length 1.
                if (charAtIdx == '\r' && i + 1 < this.b.length()) {
                    final int nextIndex = i + 1;
                    if (this.b.charAt(nextIndex) == '\n') {
                        endWith = 2;
                    }
                }

                delimiterLength = endWith;
                break;
            }
        }

        this.c = 1;
        this.f = delimiterLength;
        this.e = lineEndIdx;
        return true;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
