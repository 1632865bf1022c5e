/*
 * Wraps a billing request with retry and backoff. The result of a request goes to dispatchResult,
 * which maps the response code to a BillingOutcome and then delivers it, retries or hands it to an
 * error callback. Retries go through the scheduler: immediately through postRetry, after the
 * stored delay through scheduleNext, or through reconnect. delayMillis is the shared backoff
 * state: scheduleNext schedules with it and then doubles it, up to MAX_DELAY, and an OK result
 * resets it to INITIAL_DELAY. retryCount limits reconnect attempts to three.
 */
package unnamed;

import android.util.Log;

public abstract class RetryingOperation {
    /**
     * Counts reconnect attempts made by dispatchResult. Values 0, 1 and 2 allow another reconnect,
     * and 3 stops them.
     */
    public int retryCount;
    /**
     * Its isActive() picks the backoff limit for SERVICE_UNAVAILABLE: MAX_DELAY when active,
     * MAX_DELAY_INACTIVE otherwise.
     */
    public final ConnectionState connection;
    public final UnaryCallback callback;
    /**
     * Invoked as (delay, task). postRetry passes 0L, and scheduleNext passes the delay that was in
     * effect before doubling.
     */
    public final BinaryCallback scheduler;
    /**
     * A backoff value handled through DurationUtils and DurationFactory rather than as a plain
     * count; scheduleNext reads its low bit to choose how to rebuild it.
     */
    public long delayMillis;

    public RetryingOperation(ConnectionState connection, UnaryCallback callback, BinaryCallback scheduler) {
        this.connection = connection;
        this.callback = callback;
        this.scheduler = scheduler;
        // Every operation starts at the initial backoff, and dispatchResult restores this value
        // after each OK result.
        this.delayMillis = RetryTimings.INITIAL_DELAY;
    }

    // Maps the billing response code to an outcome and delivers, retries or forwards the error
    public static void dispatchResult(RetryingOperation retryingOperation, BillingResultData billingResultData, Object obj, UnaryCallback callback, int i) {
        // When bit 8 of i is set, the callback argument is replaced by a method reference to this
        // operation's forwardError. With i = 8 any passed callback is ignored; with i = 0 it is
        // kept.
        if ((i & 8) != 0) {
            callback = new MethodReference(1, retryingOperation, RetryingOperation.class, "forwardError", "forwardError(Lcom/android/billingclient/api/BillingResult;)V", 0, (byte) 1);
        }
        UnaryCallback errorCallback = callback;
        int result;
        BillingOutcome networkError = BillingOutcome.NETWORK_ERROR;
        BillingOutcome disconnected = BillingOutcome.SERVICE_DISCONNECTED;
        BillingOutcome ok = BillingOutcome.OK;
        BillingOutcome error = BillingOutcome.ERROR;
        BillingOutcome unavailable = BillingOutcome.SERVICE_UNAVAILABLE;

        // Only the response code decides the outcome; beyond that, billingResultData is only
        // passed on to errorCallback.
        result = billingResultData.responseCode;

        BillingOutcome outcome;
        // Codes 2 and -3 both map to SERVICE_UNAVAILABLE. Any unlisted code, such as 9, becomes
        // UNRECOGNIZED and later goes to errorCallback.
        switch (result) {
            case -2:
                outcome = BillingOutcome.FEATURE_NOT_SUPPORTED;
                break;
            case -1:
                outcome = disconnected;
                break;
            case 0:
                outcome = ok;
                break;
            case 1:
                outcome = BillingOutcome.USER_CANCELED;
                break;
            case 2:
            case -3:
                outcome = unavailable;
                break;
            case 3:
                outcome = BillingOutcome.BILLING_UNAVAILABLE;
                break;
            case 4:
                outcome = BillingOutcome.ITEM_UNAVAILABLE;
                break;
            case 5:
                outcome = BillingOutcome.DEVELOPER_ERROR;
                break;
            case 6:
                outcome = error;
                break;
            case 7:
                outcome = BillingOutcome.ITEM_ALREADY_OWNED;
                break;
            case 8:
                outcome = BillingOutcome.ITEM_NOT_OWNED;
                break;
            case 12:
                outcome = networkError;
                break;
            default:
                outcome = BillingOutcome.UNRECOGNIZED;
                break;
        }

        // On success, deliver receives obj. The delay is reset first so that the next failure
        // starts backing off from the beginning.
        if (outcome.equals(ok)) {
            retryingOperation.delayMillis = RetryTimings.INITIAL_DELAY;
            retryingOperation.deliver(obj);
            return;
        }
        // A disconnected service is logged and then retried at once through postRetry, with no
        // backoff and no change to retryCount.
        if (outcome.equals(disconnected)) {
            LogLevel level = LogLevel.GOOGLE_ERROR;
            LazyWarningMessage lazyMessage = new LazyWarningMessage(level, (byte) 4);

            // The branch that logs is chosen by the switch map entry for the level's ordinal. An
            // ordinal that maps to no listed case logs nothing.
            switch (LogLevelSwitch.$SwitchMap$unnamed$LogLevel[level.ordinal()]) {
                case 11:
                    LogSeverity severity1 = LogSeverity.WARN;
                    // WARN, INFO and DEBUG lines are written only when LogConfig.level is at or
                    // below that severity, while ERROR lines are always written. invoke() builds
                    // the message text only on a path that actually logs.
                    if (LogConfig.level.compareTo(severity1) <= 0) {
                        Log.w(CalendarUtils.logTag(severity1, new StringBuilder("[Purchases] - ")), (String) lazyMessage.invoke());
                    }
                    break;
                case 12:
                    Log.e("[Purchases] - ERROR", (String) lazyMessage.invoke());
                    break;
                case 13:
                    LogSeverity severity2 = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity2) <= 0) {
                        Log.w(CalendarUtils.logTag(severity2, new StringBuilder("[Purchases] - ")), (String) lazyMessage.invoke());
                    }
                    break;
                case 14:
                    Log.e("[Purchases] - ERROR", (String) lazyMessage.invoke());
                    break;
                case 1:
                    LogSeverity severity3 = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity3) <= 0) {
                        String tag2 = CalendarUtils.logTag(severity3, new StringBuilder("[Purchases] - "));
                        Log.d(tag2, (String) lazyMessage.invoke());
                    }
                    break;
                case 2:
                    Log.e("[Purchases] - ERROR", (String) lazyMessage.invoke());
                    break;
                case 3:
                    LogSeverity severity4 = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity4) <= 0) {
                        Log.w(CalendarUtils.logTag(severity4, new StringBuilder("[Purchases] - ")), (String) lazyMessage.invoke());
                    }
                    break;
                case 4:
                    LogSeverity severity5 = LogSeverity.INFO;
                    if (LogConfig.level.compareTo(severity5) <= 0) {
                        Log.i(CalendarUtils.logTag(severity5, new StringBuilder("[Purchases] - ")), (String) lazyMessage.invoke());
                    }
                    break;
                case 5:
                    LogSeverity severity6 = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity6) <= 0) {
                        String tag3 = CalendarUtils.logTag(severity6, new StringBuilder("[Purchases] - "));
                        Log.d(tag3, (String) lazyMessage.invoke());
                    }
                    break;
                case 6:
                    Log.e("[Purchases] - ERROR", (String) lazyMessage.invoke());
                    break;
                case 7:
                    LogSeverity severity7 = LogSeverity.INFO;
                    if (LogConfig.level.compareTo(severity7) <= 0) {
                        Log.i(CalendarUtils.logTag(severity7, new StringBuilder("[Purchases] - ")), (String) lazyMessage.invoke());
                    }
                    break;
                case 8:
                    LogSeverity severity8 = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity8) <= 0) {
                        String tag4 = CalendarUtils.logTag(severity8, new StringBuilder("[Purchases] - "));
                        Log.d(tag4, (String) lazyMessage.invoke());
                    }
                    break;
                case 9:
                    LogSeverity severity9 = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity9) <= 0) {
                        String tag5 = CalendarUtils.logTag(severity9, new StringBuilder("[Purchases] - "));
                        Log.d(tag5, (String) lazyMessage.invoke());
                    }
                    break;
                case 10:
                    LogSeverity severity10 = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity10) <= 0) {
                        Log.w(CalendarUtils.logTag(severity10, new StringBuilder("[Purchases] - ")), (String) lazyMessage.invoke());
                    }
                    break;
                default:
                    break;
            }

            // Scheduled with delay 0L, so delayMillis is left as it is.
            postRetry(retryingOperation);
            return;
        }
        // Service unavailable is retried with backoff until the delay reaches a limit that depends
        // on whether the connection is active.
        if (outcome.equals(unavailable)) {
            LogLevel level3 = LogLevel.GOOGLE_WARNING;
            OperationLogMessage lazyMessage2 = new OperationLogMessage(level3, retryingOperation, (byte) 1);

            switch (LogLevelSwitch.$SwitchMap$unnamed$LogLevel[level3.ordinal()]) {
                case 11:
                    LogSeverity severity1 = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity1) <= 0) {
                        Log.w(CalendarUtils.logTag(severity1, new StringBuilder("[Purchases] - ")), (String) lazyMessage2.invoke());
                    }
                    break;
                case 12:
                    Log.e("[Purchases] - ERROR", (String) lazyMessage2.invoke());
                    break;
                case 13:
                    LogSeverity severity2 = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity2) <= 0) {
                        Log.w(CalendarUtils.logTag(severity2, new StringBuilder("[Purchases] - ")), (String) lazyMessage2.invoke());
                    }
                    break;
                case 14:
                    Log.e("[Purchases] - ERROR", (String) lazyMessage2.invoke());
                    break;
                case 1:
                    LogSeverity severity3 = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity3) <= 0) {
                        String tag2 = CalendarUtils.logTag(severity3, new StringBuilder("[Purchases] - "));
                        Log.d(tag2, (String) lazyMessage2.invoke());
                    }
                    break;
                case 2:
                    Log.e("[Purchases] - ERROR", (String) lazyMessage2.invoke());
                    break;
                case 3:
                    LogSeverity severity4 = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity4) <= 0) {
                        Log.w(CalendarUtils.logTag(severity4, new StringBuilder("[Purchases] - ")), (String) lazyMessage2.invoke());
                    }
                    break;
                case 4:
                    LogSeverity severity5 = LogSeverity.INFO;
                    if (LogConfig.level.compareTo(severity5) <= 0) {
                        Log.i(CalendarUtils.logTag(severity5, new StringBuilder("[Purchases] - ")), (String) lazyMessage2.invoke());
                    }
                    break;
                case 5:
                    LogSeverity severity6 = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity6) <= 0) {
                        String tag3 = CalendarUtils.logTag(severity6, new StringBuilder("[Purchases] - "));
                        Log.d(tag3, (String) lazyMessage2.invoke());
                    }
                    break;
                case 6:
                    Log.e("[Purchases] - ERROR", (String) lazyMessage2.invoke());
                    break;
                case 7:
                    LogSeverity severity7 = LogSeverity.INFO;
                    if (LogConfig.level.compareTo(severity7) <= 0) {
                        Log.i(CalendarUtils.logTag(severity7, new StringBuilder("[Purchases] - ")), (String) lazyMessage2.invoke());
                    }
                    break;
                case 8:
                    LogSeverity severity8 = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity8) <= 0) {
                        String tag4 = CalendarUtils.logTag(severity8, new StringBuilder("[Purchases] - "));
                        Log.d(tag4, (String) lazyMessage2.invoke());
                    }
                    break;
                case 9:
                    LogSeverity severity9 = LogSeverity.DEBUG;
                    if (LogConfig.level.compareTo(severity9) <= 0) {
                        String tag5 = CalendarUtils.logTag(severity9, new StringBuilder("[Purchases] - "));
                        Log.d(tag5, (String) lazyMessage2.invoke());
                    }
                    break;
                case 10:
                    LogSeverity severity10 = LogSeverity.WARN;
                    if (LogConfig.level.compareTo(severity10) <= 0) {
                        Log.w(CalendarUtils.logTag(severity10, new StringBuilder("[Purchases] - ")), (String) lazyMessage2.invoke());
                    }
                    break;
                default:
                    break;
            }

            boolean active = retryingOperation.connection.isActive();
            long limit = active ? RetryTimings.MAX_DELAY : RetryTimings.MAX_DELAY_INACTIVE;
            long delay = retryingOperation.delayMillis;
            // For example, once the delay has doubled to exactly the limit, cmp is 0 and the error
            // callback runs instead of another retry.
            int cmp = DurationUtils.compare(delay, limit);
            if (cmp < 0) {
                // scheduleNext waits the current delay and then doubles the stored one.
                retryingOperation.scheduleNext();
            } else {
                errorCallback.invoke(billingResultData);
            }
            return;
        }
        // Retry on network error or generic error
        boolean isNetworkError = outcome.equals(networkError);
        // NETWORK_ERROR and ERROR share one policy: back off while isReady() is true, and
        // reconnect when it is false.
        boolean isError = outcome.equals(error);

        if (isNetworkError || isError) {
            // The base isReady() returns false, so unless a subclass overrides it, this path skips
            // the backoff and goes to the reconnect check below.
            boolean ready = retryingOperation.isReady();
            if (ready) {
                // Compare with max backoff
                long currentDelay = retryingOperation.delayMillis;
                // This path uses MAX_DELAY whatever the connection state is.
                long maxBackoffTime = RetryTimings.MAX_DELAY;
                int comparison = DurationUtils.compare(currentDelay, maxBackoffTime);
                if (comparison < 0) {
                    retryingOperation.scheduleNext();
                    return;
                }
            }

            // Also reached when the operation is ready but the delay has already reached
            // MAX_DELAY. isReady() is then asked again, and if it is still true the error callback
            // runs.
            boolean retryReady = retryingOperation.isReady();
            if (!retryReady) {
                // Check if retryCount < 3
                int currentRetryCount = retryingOperation.retryCount;
                // Traced: counts 0, 1 and 2 each trigger a reconnect and raise the count to 1, 2
                // and 3. At 3 the result goes to errorCallback.
                boolean shouldRetry = currentRetryCount < 3;
                if (shouldRetry) {
                    retryingOperation.retryCount = currentRetryCount + 1;
                    retryingOperation.reconnect();
                    return;
                }
            }
            errorCallback.invoke(billingResultData);
            return;
        } else {
            // Every other outcome, including USER_CANCELED, DEVELOPER_ERROR and UNRECOGNIZED, is
            // reported with no retry.
            errorCallback.invoke(billingResultData);
            return;
        }
    }

    /**
     * Schedules the retry task with zero delay and neither reads nor changes delayMillis or
     * retryCount.
     */
    public static void postRetry(RetryingOperation retryingOperation) {
        retryingOperation.scheduler.invoke(0L, new OperationCallback(retryingOperation, (byte) 1));
    }

    /**
     * A hook for subclasses. Returning false sends NETWORK_ERROR and ERROR to the reconnect path
     * instead of backoff.
     */
    public boolean isReady() {
        return false;
    }

    // Schedules a retry after the current delay, then doubles the delay (capped at MAX_DELAY)
    public final void scheduleNext() {
        // This schedule uses the value before doubling; only the delay stored for the next call is
        // doubled.
        long current = this.delayMillis;
        long next = DurationUtils.INFINITE_NEGATIVE;
        long positiveInfinite = DurationUtils.INFINITE_POSITIVE;
        // An infinite delay stays unchanged.
        if (DurationUtils.isInfinite(current)) {
            next = current;
        } else {
            // The low bit of current selects how the shifted magnitude is rebuilt: 0 passes it to
            // fromNanos and 1 passes it to fromMillis.
            long value = current >> 1;
            long doubled = value * 2L;
            if (((int) current & 1) == 0) {
                // Magnitudes within int range cannot overflow when doubled, so they go straight to
                // fromNanos; for example, value 3 gives fromNanos(6).
                if (-2147483647L <= value && value < 2147483648L) {
                    next = DurationFactory.fromNanos(doubled);
                } else if (doubled / 2L == value) {
                    // Doubled nanosecond amounts outside this range are converted to milliseconds
                    // by dividing by 1000000. For example, 3000000000000000000 doubles to
                    // 6000000000000000000, which is out of range, so fromMillis(6000000000000) is
                    // used.
                    if (-4611686018426999999L <= doubled && doubled < 4611686018427000000L) {
                        next = DurationFactory.fromNanos(doubled);
                    } else {
                        next = DurationFactory.fromMillis(doubled / 1000000L);
                    }
                } else {
                    // On overflow, the magnitude is split into whole milliseconds and leftover
                    // nanoseconds. Each part is doubled, and the doubled leftover is added back as
                    // milliseconds.
                    long millis = value / 1000000L;
                    long doubledMillis = millis * 2L;
                    long total = (value - millis * 1000000L) * 2L / 1000000L + doubledMillis;
                    // The sign comparison of total with doubledMillis detects overflow in the
                    // addition. Only a total that did not overflow is clamped to plus or minus
                    // 4611686018427387903 and used.
                    if (doubledMillis / 2L == millis && (total ^ doubledMillis) >= 0L) {
                        next = DurationFactory.fromMillis(RangeUtils.clamp(total, new LongBounds(-4611686018427387903L, 4611686018427387903L)));
                    } else {
                        // Integer.signum(2) is 1, so this only tests whether value is positive. A
                        // positive overflow saturates to INFINITE_POSITIVE; otherwise next keeps
                        // its INFINITE_NEGATIVE starting value.
                        int signum = Long.signum(value);
                        if (Integer.signum(2) * signum > 0) {
                            next = positiveInfinite;
                        }
                    }
                }
            } else if (doubled / 2L == value) {
                // Millisecond magnitudes are doubled and clamped; for example, value 1500 gives
                // fromMillis(3000).
                next = DurationFactory.fromMillis(RangeUtils.clamp(doubled, new LongBounds(-4611686018427387903L, 4611686018427387903L)));
            } else {
                // Applies the same saturation rule as the nanosecond overflow case.
                int signum = Long.signum(value);
                if (Integer.signum(2) * signum > 0) {
                    next = positiveInfinite;
                }
            }
        }
        long maxDelay = RetryTimings.MAX_DELAY;
        // Successive calls store D, 2D, 4D and so on until MAX_DELAY is reached, after which the
        // stored delay stays at MAX_DELAY.
        this.delayMillis = DurationUtils.compare(next, maxDelay) >= 0 ? maxDelay : next;
        // The scheduler receives current, boxed as a Long, not the newly stored value.
        Long delay = DurationUtils.asLong(current);
        OperationCallback task = new OperationCallback(this, (byte) 1);
        this.scheduler.invoke(delay, task);
    }

    /**
     * Called by dispatchResult for NETWORK_ERROR or ERROR when isReady() is false and fewer than
     * three reconnects have been made.
     */
    public abstract void reconnect();

    public abstract String getName();

    /**
     * Receives the obj passed to dispatchResult when the response code is 0.
     */
    public abstract void deliver(Object obj);
}
