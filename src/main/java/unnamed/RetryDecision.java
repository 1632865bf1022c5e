/*
 * Two retry outcomes: retry, or do not try a fallback.
 */
package unnamed;

public enum RetryDecision {
    SHOULD_RETRY,
    SHOULD_NOT_TRY_FALLBACK;
}
