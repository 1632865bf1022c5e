/*
 * Turns written characters into debug log lines under the FragmentManager tag. Characters collect
 * in a buffer until a newline, and each newline, flush or close logs whatever has built up and
 * clears it.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class FragmentLogWriter extends Writer {
   public final StringBuilder buffer = new StringBuilder(128);

   public final void flushBuffer() {
      StringBuilder buffer = this.buffer;
      // Empty buffers are skipped, so consecutive newlines or a flush right after a newline log
      // nothing.
      if (buffer.length() > 0) {
         String tag = "FragmentManager";
         Log.d(tag, buffer.toString());
         int length = buffer.length();
         buffer.delete(0, length);
      }
   }

   @Override
   public final void close() {
      this.flushBuffer();
   }

   @Override
   public final void flush() {
      this.flushBuffer();
   }

   @Override
   public final void write(char[] chars, int offset, int count) {
      // Code 10 is the line feed. It ends a line and is never itself buffered.
      byte newline = 10;

      for (int index = 0; index < count; index++) {
         char c = chars[offset + index];
         if (c == newline) {
            this.flushBuffer();
         } else {
            this.buffer.append(c);
         }
      }
   }
}
