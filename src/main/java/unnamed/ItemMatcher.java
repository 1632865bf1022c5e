/*
 * A predicate on one w61 item that returns true when the item matches.
 */
package unnamed;

public interface ItemMatcher {

    public boolean matches(w61 item);
}
