/*
 * Builds one log message about a PurchasesError, chosen by mode. Every branch starts with the
 * LogLevel's prefix parts, joined with no separator, then a space. Modes 0 and 3, and any mode
 * outside 0 to 4, then format the error into a fixed sentence, while modes 1, 2 and 4 append
 * error.toString() as is.
 */
package unnamed;

public final class ErrorMessageProvider extends LogMessageBase implements Task {

    /**
     * Selects the message template; any value other than 0 to 4 uses the sync-purchases text.
     */
    public final byte mode;
    public final LogLevel source;
    public final PurchasesError error;

    public ErrorMessageProvider(final LogLevel source, final PurchasesError error, byte mode) {
        super(0);
        this.mode = mode;
        this.source = source;
        this.error = error;
    }

    @Override
    public final Object buildMessage() {
        // Every branch builds a new StringBuilder, so repeated calls never accumulate text from
        // earlier messages.
        switch (this.mode) {
            case 0: {
                StringBuilder builder = (new StringBuilder(CollectionExtensions.joinToString(this.source.prefixParts(), "", null, null, null, 62))).append(' ');
                return FormatHelpers.appendFormatted(new Object[]{this.error}, 1, "There was an error fetching receipt information: %s", builder);
            }

            // Modes 1, 2 and 4 produce identical output; only the formatted branches add
            // explanatory wording.
            case 1:
                return (new StringBuilder(CollectionExtensions.joinToString(this.source.prefixParts(), "", null, null, null, 62))).append(' ').append(this.error.toString()).toString();

            case 2:
                return (new StringBuilder(CollectionExtensions.joinToString(this.source.prefixParts(), "", null, null, null, 62))).append(' ').append(this.error.toString()).toString();

            case 3: {
                StringBuilder builder = (new StringBuilder(CollectionExtensions.joinToString(this.source.prefixParts(), "", null, null, null, 62))).append(' ');
                return FormatHelpers.appendFormatted(new Object[]{this.error}, 1, "Error fetching offerings - %s", builder);
            }

            case 4:
                return (new StringBuilder(CollectionExtensions.joinToString(this.source.prefixParts(), "", null, null, null, 62))).append(' ').append(this.error.toString()).toString();

            default: {
                StringBuilder builder = (new StringBuilder(CollectionExtensions.joinToString(this.source.prefixParts(), "", null, null, null, 62))).append(' ');
                return FormatHelpers.appendFormatted(new Object[]{this.error}, 1, "Error syncing purchases. Error: %s", builder);
            }
        }
    }
}
