/*
 * Takes a config response and a completion, and starts a holiday fetch in the owner's coroutine
 * scope only when the owner's request counter still equals the count this handler was built with;
 * otherwise it does nothing. It returns Unit in both cases.
 */
package unnamed;

public final class CountMatchHandler extends LogMessageBase implements Function2 {
    public final LocationProvider owner;
    public final int expectedCount;

    public CountMatchHandler(LocationProvider owner, int expectedCount) {
        super(2);
        this.owner = owner;
        this.expectedCount = expectedCount;
    }

    @Override
    public final Object invoke(Object value, Object completionArg) {
        RemoteConfigResponse response = (RemoteConfigResponse) value;
        Completion completion = (Completion) completionArg;
        // These getClass calls throw NullPointerException on a null argument before any other work
        // is done.
        response.getClass();
        completion.getClass();
        LocationProvider owner = this.owner;
        int currentCount = owner.requestCounter.get();
        int expectedCount = this.expectedCount;
        if (currentCount == expectedCount) {
            BuildersKt.launch(owner.scope, null, null, new HolidayFetchCoroutine(owner, expectedCount, response, null, (byte) 1), 3);
        }

        return Unit.INSTANCE;
    }
}
