/*
 * Declares an entry that exposes a cache key on top of the base key-holder contract.
 */
package unnamed;

public interface KeyedEntry extends KeyHolderBase {
   CacheKey getKey();
}
