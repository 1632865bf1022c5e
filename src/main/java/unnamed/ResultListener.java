/*
 * A ConstraintFlow subtype that declares nothing of its own.
 */
package unnamed;

public interface ResultListener extends ConstraintFlow {
}
