/*
 * Passes any job exception, with this handler's context, to ScopeHelpers.handleException and
 * returns true to report it handled.
 */
package unnamed;

public class ErrorLoggingHandler extends CoroutineHandlerBase {
  @Override // CoroutineHandlerBase
  public final boolean handleJobException(Throwable th) {
    ScopeHelpers.handleException(this.context, th);
    return true;
  }

  public ErrorLoggingHandler(ScopeContext coroutineContext, boolean active) {
    super(coroutineContext, active);
  }
}
