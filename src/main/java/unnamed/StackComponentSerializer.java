/*
 * Reads and writes a t42 "stack" component as 16 named elements whose indexes must stay aligned
 * across four places: the descriptor, the decode switch, the child serializer array and the encode
 * calls. Decoding fills locals by index and records which elements were seen. Encoding always
 * writes components and skips the other fields when they hold their default. Moving an element's
 * index in only one of these places breaks the mapping.
 */
package unnamed;

import java.util.List;

public final class StackComponentSerializer implements cp0 {
   public static final StackComponentSerializer INSTANCE = new StackComponentSerializer();
   private static final ni1 descriptor;

   static {
      ni1 serialDescriptor = new ni1("stack", INSTANCE, 16);
      // Only components is registered with false; the other fifteen elements use true.
      serialDescriptor.l("components", false);
      serialDescriptor.l("visible", true);
      serialDescriptor.l("dimension", true);
      serialDescriptor.l("size", true);
      serialDescriptor.l("spacing", true);
      serialDescriptor.l("background_color", true);
      serialDescriptor.l("background", true);
      serialDescriptor.l("padding", true);
      serialDescriptor.l("margin", true);
      serialDescriptor.l("shape", true);
      serialDescriptor.l("border", true);
      serialDescriptor.l("shadow", true);
      serialDescriptor.l("badge", true);
      serialDescriptor.l("overflow", true);
      serialDescriptor.l("overrides", true);
      serialDescriptor.l("name", true);
      descriptor = serialDescriptor;
   }

   @Override
   public final Object a(a70 decoder) {
      ni1 descriptor = StackComponentSerializer.descriptor;
      // The same descriptor starts and ends the structure, both here and in d.
      yz input = decoder.c(descriptor);
      az0[] childSerializers = t42.q;
      h12 shadow = null;
      on border = null;
      o12 shape = null;
      ad1 margin = null;
      hl badge = null;
      ad1 padding = null;
      // Element i sets bit i. For example, input holding only components and name gives 1 | 32768
      // = 32769, and this mask goes to the t42 constructor.
      int seenFields = 0;
      s42 overflow = null;
      List overrides = null;
      String name = null;
      f32 size = null;
      Float spacing = null;
      iw backgroundColor = null;
      yk background = null;
      int reading = 1;
      List components = null;
      Boolean visible = null;
      qa0 dimension = null;

      while (reading != 0) {
         // Index -1 ends the loop. Each element passes its previous local back in, so a repeated
         // element is decoded with that value supplied.
         int index = input.l(descriptor);
         switch(index) {
            case -1:
               reading = 0;
               break;
            case 0:
               components = (List)input.x(descriptor, 0, childSerializers[0], components);
               seenFields |= 1;
               break;
            case 1:
               // Elements read with k are the ones whose serializer b wraps in zv2.H; elements
               // read with x use an unwrapped serializer.
               visible = (Boolean)input.k(descriptor, 1, ln.a, visible);
               seenFields |= 2;
               break;
            case 2:
               dimension = (qa0)input.x(descriptor, 2, childSerializers[2], dimension);
               seenFields |= 4;
               break;
            case 3:
               size = (f32)input.x(descriptor, 3, d32.a, size);
               seenFields |= 8;
               break;
            case 4:
               spacing = (Float)input.k(descriptor, 4, qj0.a, spacing);
               seenFields |= 16;
               break;
            case 5:
               backgroundColor = (iw)input.k(descriptor, 5, gw.a, backgroundColor);
               seenFields |= 32;
               break;
            case 6:
               background = (yk)input.k(descriptor, 6, al.f, background);
               seenFields |= 64;
               break;
            case 7:
               padding = (ad1)input.x(descriptor, 7, yc1.a, padding);
               seenFields |= 128;
               break;
            case 8:
               margin = (ad1)input.x(descriptor, 8, yc1.a, margin);
               seenFields |= 256;
               break;
            case 9:
               shape = (o12)input.k(descriptor, 9, s12.f, shape);
               seenFields |= 512;
               break;
            case 10:
               border = (on)input.k(descriptor, 10, mn.a, border);
               seenFields |= 1024;
               break;
            case 11:
               shadow = (h12)input.k(descriptor, 11, f12.a, shadow);
               seenFields |= 2048;
               break;
            case 12:
               badge = (hl)input.k(descriptor, 12, dl.a, badge);
               seenFields |= 4096;
               break;
            case 13:
               overflow = (s42)input.k(descriptor, 13, v42.e, overflow);
               seenFields |= 8192;
               break;
            case 14:
               overrides = (List)input.x(descriptor, 14, childSerializers[14], overrides);
               seenFields |= 16384;
               break;
            case 15:
               name = (String)input.k(descriptor, 15, k72.a, name);
               seenFields |= 32768;
               break;
            default:
               // An index outside 0 to 15 goes to wj1.b, and decoding returns null with no t42
               // built.
               wj1.b(index);
               return null;
         }
      }

      // This closes the structure only after every element is read, and it is skipped when the
      // loop exits through the default branch.
      input.a(descriptor);
      return new t42(seenFields, components, visible, dimension, size, spacing, backgroundColor, background, padding, margin, shape, border, shadow, badge, overflow, overrides, name);
   }

   @Override
   public final az0[] b() {
      // Entries are returned in descriptor index order, so array position i must be the serializer
      // for element i. Padding and margin share yc1.a, and size uses d32.a unwrapped.
      az0 componentsSerializer = t42.q[0];
      az0 visibleSerializer = zv2.H(ln.a);
      az0 dimensionSerializer = t42.q[2];
      az0 spacingSerializer = zv2.H(qj0.a);
      az0 backgroundColorSerializer = zv2.H(gw.a);
      az0 backgroundSerializer = zv2.H(al.f);
      az0 shapeSerializer = zv2.H(s12.f);
      az0 borderSerializer = zv2.H(mn.a);
      az0 shadowSerializer = zv2.H(f12.a);
      az0 badgeSerializer = zv2.H(dl.a);
      az0 overflowSerializer = zv2.H(v42.e);
      az0 overridesSerializer = t42.q[14];
      az0 nameSerializer = zv2.H(k72.a);
      return new az0[]{componentsSerializer, visibleSerializer, dimensionSerializer, d32.a, spacingSerializer, backgroundColorSerializer, backgroundSerializer, yc1.a, yc1.a, shapeSerializer, borderSerializer, shadowSerializer, badgeSerializer, overflowSerializer, overridesSerializer, nameSerializer};
   }

   @Override
   public final az0[] c() {
      // This returns the shared ww1.g array, not a new one.
      return ww1.g;
   }

   @Override
   public final void d(ff0 encoder, Object value) {
      t42 component = (t42)value;
      String name = component.p;
      List overrides = component.o;
      s42 overflow = component.n;
      hl badge = component.m;
      h12 shadow = component.l;
      on border = component.k;
      o12 shape = component.j;
      ni1 descriptor = StackComponentSerializer.descriptor;
      zz output = encoder.c(descriptor);
      az0[] childSerializers = t42.q;
      az0 componentsSerializer = childSerializers[0];
      List components = component.a;
      ad1 margin = component.i;
      ad1 padding = component.h;
      yk background = component.g;
      iw backgroundColor = component.f;
      Float spacing = component.e;
      f32 size = component.d;
      qa0 dimension = component.c;
      Boolean visible = component.b;
      // components is written unconditionally, since it is the only element registered with false.
      output.s(descriptor, 0, componentsSerializer, components);
      // Optional fields are written only when they differ from their defaults, unless the format asks for defaults.
      if (output.e(descriptor) || visible != null) {
         // Nullable fields are written with v, and the others with s using their plain
         // serializers.
         output.v(descriptor, 1, ln.a, visible);
      }

      // The default dimension is a fresh ma0(CENTER, START) compared through wu0.G, so a dimension
      // equal to it is left out.
      if (output.e(descriptor) || !wu0.G(dimension, new ma0(os0.CENTER, mj0.START))) {
         output.s(descriptor, 2, childSerializers[2], dimension);
      }

      // The default size is compared as f32(new j32(), new m32()), built fresh on each call.
      if (output.e(descriptor) || !wu0.G(size, new f32(new j32(), new m32()))) {
         output.s(descriptor, 3, d32.a, size);
      }

      if (output.e(descriptor) || spacing != null) {
         output.v(descriptor, 4, qj0.a, spacing);
      }

      if (output.e(descriptor) || backgroundColor != null) {
         output.v(descriptor, 5, gw.a, backgroundColor);
      }

      if (output.e(descriptor) || background != null) {
         output.v(descriptor, 6, al.f, background);
      }

      // Padding and margin share the ad1.e default: each is written when e reports true, or
      // otherwise only when it differs from ad1.e.
      ad1 zeroInsets = ad1.e;
      if (!output.e(descriptor)) {
         if (!wu0.G(padding, zeroInsets)) {
            output.s(descriptor, 7, yc1.a, padding);
         }
      } else {
         output.s(descriptor, 7, yc1.a, padding);
      }

      if (!output.e(descriptor)) {
         if (!wu0.G(margin, zeroInsets)) {
            output.s(descriptor, 8, yc1.a, margin);
         }
      } else {
         output.s(descriptor, 8, yc1.a, margin);
      }

      if (output.e(descriptor) || shape != null) {
         output.v(descriptor, 9, s12.f, shape);
      }

      if (output.e(descriptor) || border != null) {
         output.v(descriptor, 10, mn.a, border);
      }

      if (output.e(descriptor) || shadow != null) {
         output.v(descriptor, 11, f12.a, shadow);
      }

      if (output.e(descriptor) || badge != null) {
         output.v(descriptor, 12, dl.a, badge);
      }

      if (output.e(descriptor) || overflow != null) {
         output.v(descriptor, 13, v42.e, overflow);
      }

      // overrides is left out when wu0.G finds it equal to ue0.b.
      if (output.e(descriptor) || !wu0.G(overrides, ue0.b)) {
         output.s(descriptor, 14, childSerializers[14], overrides);
      }

      if (output.e(descriptor) || name != null) {
         output.v(descriptor, 15, k72.a, name);
      }

      // The structure is ended after all sixteen elements have been considered.
      output.a(descriptor);
   }

   @Override
   public final e02 e() {
      return descriptor;
   }
}
