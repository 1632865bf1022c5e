/*
 * Holds one keyed element, pairing a CacheKey with an ElementScope, and acts as a context made of
 * that single element. Lookup, key removal and combination are delegated to ObjectUtils, while
 * fold applies the operation exactly once, to this element.
 */
package unnamed;

public final class ContextElement implements KeyedEntry {
   public final CacheKey key;
   public final ElementScope scope;

   public ContextElement(CacheKey key, ElementScope scope) {
      this.key = key;
      this.scope = scope;
   }

   @Override
   public final KeyedEntry get(CacheKey key) {
      return ObjectUtils.getElement(this, key);
   }

   @Override
   public final KeyHolderBase minusKey(CacheKey key) {
      return ObjectUtils.minusElementKey(this, key);
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public final CacheKey getKey() {
      return this.key;
   }

   @Override
   public final KeyHolderBase plus(KeyHolderBase context) {
      return ObjectUtils.plusContext(this, context);
   }
}
