/*
 * Single-method contract that maps one value to another through apply.
 */
package unnamed;

public interface Transformer {
   Object apply(Object value);
}
