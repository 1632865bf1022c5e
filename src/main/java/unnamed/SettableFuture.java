package unnamed;

/// SettableFuture
///
/// Represents a future that can be set after.
public final class SettableFuture
{
    ///
    /// The tag associated with this completer, reported when it is garbage collected
    /// without being completed.
    public Object value;

    /// Mechanism to update the completer.
    public CompleterRef completer;

    /// Signalled when the completer is finalized before a completion was attempted.
    public PendingCall pendingCall;

    /// Whether a completion was attempted.
    public boolean completed;

    ///
    /// Completes the future normally with the given value.
    ///
    public final void complete(Object value)
    {
        // This is set first, so finalize never cancels pendingCall once a completion was tried,
        // even if the attempt failed or completer was already null.
        completed = true;

        if (completer != null) {
            DelegateFuture future = completer.future;
            // A null result is stored as a marker object.
            Object result = value == null ? FutureBase.NULL_VALUE : value;
            // Only the first result wins. If the future already holds one, nothing is stored and
            // the fields stay set.
            if (FutureBase.VALUE_UPDATER.compareAndSet(future, null, result)) {
                FutureBase.complete(future);

                // Clear reference fields.
                this.value = null;
                this.completer = null;
                this.pendingCall = null;
            }
        }
    }

    ///
    /// Completes the future exceptionally with the given exception.
    ///
    public final void completeExceptionally(Throwable exception)
    {
        completed = true;

        if (completer != null && completer.future.setException(exception)) {
            // Clear reference fields.
            this.value = null;
            this.completer = null;
            this.pendingCall = null;
        }
    }

    @Override
    public final void finalize()
    {
        // This is skipped after a successful completion, because that cleared completer.
        if (completer != null && !completer.future.isDone()) {
            completer.future.setException(new CancellationException2(
                "The completer object was garbage collected - this future would otherwise never complete. " +
                    "The tag was: " +
                    value,
                (byte) 1
            ));
        }

        // This cancels only when neither complete nor completeExceptionally was ever called.
        if (!completed && pendingCall != null) {
            pendingCall.cancel(null);
        }
    }
}
