/*
 * Continuation that also reports a fixed function arity through getArity; toString picks its
 * rendering by whether a completion is set.
 */
package unnamed;

public abstract class LambdaImpl extends ContinuationImpl implements FunctionBase
{
    private final int arity;

    public LambdaImpl(final int arity, final Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        String rendered;
        // Without a completion this is still an unstarted lambda, rendered by its signature.
        if (this.getCompletion() == null) {
            // Only a null check on Reflection.factory; it throws NullPointerException if the
            // factory is unset.
            Reflection.factory.getClass();
            rendered = LambdaRenderer.render(this);
        } else {
            rendered = super.toString();
        }
        return rendered;
    }
}
