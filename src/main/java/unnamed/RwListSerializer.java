/*
 * Serializes RwList as a list of items written and read by ItemSerializer. Decoding reads the
 * element list through ElementListSerializer and wraps it in an RwList. Encoding opens a list with
 * the element count, writes each item at its index, then finishes the list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class RwListSerializer implements az0 {
   public static final RwListSerializer INSTANCE = new RwListSerializer();
   public static final RwListDescriptor defaultProvider;

   @Override
   public Object a(a70 decoder) {
      wu0.checkDecoder(decoder);
      ItemSerializer serializerSource = ItemSerializer.INSTANCE;
      Object items = (new ElementListSerializer(serializerSource)).read(decoder);
      return new RwList((List)items);
   }

   @Override
   public void d(ff0 encoder, Object value) {
      RwList list = (RwList)value;
      list.getClass();
      wu0.checkEncoder(encoder);
      az0 elementSerializer = ItemSerializer.INSTANCE;
      // Throws a NullPointerException if the element serializer has no descriptor.
      ListDescriptor listDescriptor = new ListDescriptor(Objects.requireNonNull(elementSerializer.e()));
      // The size is taken before the loop, so the iterator is advanced exactly this many times.
      int size = list.size();
      CollectionWriter writer = encoder.beginList(listDescriptor, size);
      Iterator iterator = list.iterator();

      for(int i = 0; i < size; ++i) {
         writer.writeElement(listDescriptor, i, elementSerializer, iterator.next());
      }

      writer.finish(listDescriptor);
   }

   @Override
   public FieldReaderInput e() {
      return defaultProvider;
   }

   static {
      defaultProvider = RwListDescriptor.INSTANCE;
   }
}
