/*
 * Builds one of three log lines about a stale or checked cache, chosen by mode, and returns it
 * from run(). Each line begins with the log level's prefixes joined into one string, then a space.
 */
package unnamed;

public final class CacheStaleLogMessage extends LogMessageBase implements Action {
    /**
     * 0 gives the CustomerInfo stale line, 1 gives the staleness-check line, and any other value
     * gives the Offerings stale line.
     */
    public final byte mode;
    public final LogLevel info;
    public final boolean inBackground;

    public CacheStaleLogMessage(LogLevel info, boolean inBackground, byte mode) {
        super(0);
        this.mode = mode;
        this.info = info;
        this.inBackground = inBackground;
    }

    @Override
    public final Object run() {
        switch (this.mode) {
            case 0:
                StringBuilder sb = new StringBuilder();
                // The background flag only picks between two fixed sentences.
                sb.append(CollectionJoiner.joinToString(this.info.getPrefixes(), "", null, null, null, 62));
                sb.append(' ');
                sb.append(this.inBackground ? "CustomerInfo cache is stale, updating from network in background." : "CustomerInfo cache is stale, updating from network in foreground.");
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(CollectionJoiner.joinToString(this.info.getPrefixes(), "", null, null, null, 62));
                sb2.append(' ');
                // The boolean is boxed and passed as the single argument for the %s template,
                // together with the builder holding the prefix.
                return CalendarUtils.formatMessage(new Object[]{Boolean.valueOf(this.inBackground)}, 1, "Checking if cache is stale AppInBackground %s", sb2);
            // Reached for every mode other than 0 and 1.
            default:
                StringBuilder sb3 = new StringBuilder();
                sb3.append(CollectionJoiner.joinToString(this.info.getPrefixes(), "", null, null, null, 62));
                sb3.append(' ');
                sb3.append(this.inBackground ? "Offerings cache is stale, updating from network in background" : "Offerings cache is stale, updating from network in foreground");
                return sb3.toString();
        }
    }
}
