/*
 * Accepts a value, or turns a ContinuationImpl into some result.
 */
package unnamed;

public interface Callback
{
    void accept(Object value);

    Object transform(ContinuationImpl continuation);
}
