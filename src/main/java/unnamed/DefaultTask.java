/*
 * A final subclass of HashMapIterator that adds no members.
 */
package unnamed;

public final class DefaultTask extends HashMapIterator {
}
