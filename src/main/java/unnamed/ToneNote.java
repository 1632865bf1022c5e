/*
 * Value object for one tone: frequency, duration and trailing gap, compared and hashed by all
 * three fields.
 */
package unnamed;

public final class ToneNote {
    public final short freqHz;
    public final short durationMs;
    public final byte gapAfterMs;

    /**
     * Arguments are narrowed without checks: a frequency of 40000 is stored as -25536, and a gap
     * of 200 as -56.
     */
    public ToneNote(int freqHz, int durationMs, int gapAfterMs) {
        this.freqHz = (short) freqHz;
        this.durationMs = (short) durationMs;
        this.gapAfterMs = (byte) gapAfterMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof ToneNote) {
                ToneNote note = (ToneNote) other;
                if (this.freqHz == note.freqHz && this.durationMs == note.durationMs && this.gapAfterMs == note.gapAfterMs) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // For 440 Hz, 100 ms and a 10 ms gap, the hash is (440*31+100)*31+10 = 425950.
        return Integer.hashCode(this.gapAfterMs) + (Integer.hashCode(this.freqHz) * 31 + this.durationMs) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder("Note(freqHz=")).append(this.freqHz).append(", durationMs=").append(this.durationMs).append(", gapAfterMs=");
        return builder.append(this.gapAfterMs).append(")").toString();
    }
}
