/*
 * Holds one stack layout node as an immutable value: its list of child components, layout and
 * styling properties, overrides and an optional name. The serialization constructor reads a
 * presence bitmask, requires the components bit and gives each absent field either null or a fixed
 * default, so size, dimension, padding, margin and overrides are filled even when missing from
 * input. The static block prepares the per-field serializers that need one, and equals, hashCode
 * and toString walk all sixteen fields in declaration order.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

public final class StackComponent implements lf1 {
   public static final q42 Companion = new q42();
   /**
    * Sixteen entries indexed by field position; only index 0 (components), 2 (dimension) and 14
    * (overrides) hold a serializer, and the others are null.
    */
   public static final az0[] $childSerializers;
   public final List components;
   public final Boolean visible;
   public final Dimension dimension;
   public final f32 size;
   public final Float spacing;
   public final iw backgroundColor;
   public final yk background;
   public final ad1 padding;
   public final ad1 margin;
   public final o12 shape;
   public final on border;
   public final h12 shadow;
   public final hl badge;
   public final s42 overflow;
   public final List overrides;
   public final String name;

   static {
      // The tf wrapper used here for components is also used at index 14 around the override
      // serializer.
      tf componentsSerializer = new tf(new pf1());
      iu dimensionClass = gs1.a(Dimension.class);
      xy0[] dimensionSubclasses = {gs1.a(ja0.class), gs1.a(ma0.class), gs1.a(pa0.class)};
      az0[] dimensionSerializers = {ha0.a, ka0.a, na0.a};
      Annotation[] annotations = new Annotation[0];
      // Built from the base class, its three listed subclasses, a three-entry serializer array and
      // no annotations.
      nz1 dimensionSerializer = new nz1("com.revenuecat.purchases.paywalls.components.properties.Dimension", dimensionClass, dimensionSubclasses, dimensionSerializers, annotations);
      az0 overrideSerializer = sz.Companion.serializer(ud1.a);
      $childSerializers = new az0[]{componentsSerializer, null, dimensionSerializer, null, null, null, null, null, null, null, null, null, null, null, new tf(overrideSerializer), null};
   }

   /**
    * Bit n of seen1 marks that parameter n was present, counting components as 0. Example: seen1 =
    * 5 sets bits 0 and 2, so components and dimension are taken, size, padding, margin and
    * overrides get their defaults, and every other field becomes null.
    */
   public StackComponent(int seen1, List components, Boolean visible, Dimension dimension, f32 size, Float spacing, iw backgroundColor, yk background, ad1 padding, ad1 margin, o12 shape, on border, h12 shadow, hl badge, s42 overflow, List overrides, String name) {
      // bit 0 (components) is required; the other bits mark which fields were present
      if (1 != (seen1 & 1)) {
         // With bit 0 clear, the mask, the required mask 1 and p42.a.e() go to t71.z; the throw
         // null is reached only if that call returns.
         t71.z(seen1, 1, p42.a.e());
         throw null;
      } else {
         this.components = components;
         if ((seen1 & 2) == 0) {
            this.visible = null;
         } else {
            this.visible = visible;
         }

         if ((seen1 & 4) == 0) {
            // The default dimension is an ma0 built from os0.CENTER and mj0.START.
            this.dimension = new ma0(os0.CENTER, mj0.START);
         } else {
            this.dimension = dimension;
         }

         if ((seen1 & 8) == 0) {
            // The default size is a new f32 built from fresh j32 and m32 instances, so each
            // construction gets its own.
            this.size = new f32(new j32(), new m32());
         } else {
            this.size = size;
         }

         if ((seen1 & 16) == 0) {
            this.spacing = null;
         } else {
            this.spacing = spacing;
         }

         if ((seen1 & 32) == 0) {
            this.backgroundColor = null;
         } else {
            this.backgroundColor = backgroundColor;
         }

         if ((seen1 & 64) == 0) {
            this.background = null;
         } else {
            this.background = background;
         }

         if ((seen1 & 128) == 0) {
            // Padding and margin both fall back to the shared ad1.e value.
            this.padding = ad1.e;
         } else {
            this.padding = padding;
         }

         if ((seen1 & 256) == 0) {
            this.margin = ad1.e;
         } else {
            this.margin = margin;
         }

         if ((seen1 & 512) == 0) {
            this.shape = null;
         } else {
            this.shape = shape;
         }

         if ((seen1 & 1024) == 0) {
            this.border = null;
         } else {
            this.border = border;
         }

         if ((seen1 & 2048) == 0) {
            this.shadow = null;
         } else {
            this.shadow = shadow;
         }

         if ((seen1 & 4096) == 0) {
            this.badge = null;
         } else {
            this.badge = badge;
         }

         if ((seen1 & 8192) == 0) {
            this.overflow = null;
         } else {
            this.overflow = overflow;
         }

         if ((seen1 & 16384) == 0) {
            // Absent overrides fall back to ue0.b rather than null.
            this.overrides = ue0.b;
         } else {
            this.overrides = overrides;
         }

         // The char literal is mask 32768, bit 15, the last of the sixteen field bits, and it
         // covers name.
         if ((seen1 & '耀') == 0) {
            this.name = null;
         } else {
            this.name = name;
         }

      }
   }

   @Override
   public final boolean equals(Object other) {
      // Fields are checked in declaration order and the first mismatch returns false; all but
      // overflow go through wu0.G, while overflow is compared by reference.
      if (this == other) {
         return true;
      } else if (!(other instanceof StackComponent)) {
         return false;
      } else {
         StackComponent that = (StackComponent)other;
         if (!wu0.G(this.components, that.components)) {
            return false;
         } else if (!wu0.G(this.visible, that.visible)) {
            return false;
         } else if (!wu0.G(this.dimension, that.dimension)) {
            return false;
         } else if (!wu0.G(this.size, that.size)) {
            return false;
         } else if (!wu0.G(this.spacing, that.spacing)) {
            return false;
         } else if (!wu0.G(this.backgroundColor, that.backgroundColor)) {
            return false;
         } else if (!wu0.G(this.background, that.background)) {
            return false;
         } else if (!wu0.G(this.padding, that.padding)) {
            return false;
         } else if (!wu0.G(this.margin, that.margin)) {
            return false;
         } else if (!wu0.G(this.shape, that.shape)) {
            return false;
         } else if (!wu0.G(this.border, that.border)) {
            return false;
         } else if (!wu0.G(this.shadow, that.shadow)) {
            return false;
         } else if (!wu0.G(this.badge, that.badge)) {
            return false;
         } else if (this.overflow != that.overflow) {
            return false;
         } else if (!wu0.G(this.overrides, that.overrides)) {
            return false;
         } else {
            return wu0.G(this.name, that.name);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds fields in declaration order with multiplier 31; nullable fields add 0 when null,
      // while components, dimension, size, padding and margin are hashed directly. Example: a
      // components hash of 2 with visible null gives (2*31 + 0)*31 = 1922 after two steps.
      int result = this.components.hashCode() * 31;
      result = (result + (this.visible == null ? 0 : this.visible.hashCode())) * 31;
      result = (this.dimension.hashCode() + result) * 31;
      result = (this.size.hashCode() + result) * 31;
      result = (result + (this.spacing == null ? 0 : this.spacing.hashCode())) * 31;
      result = (result + (this.backgroundColor == null ? 0 : this.backgroundColor.hashCode())) * 31;
      result = (result + (this.background == null ? 0 : this.background.hashCode())) * 31;
      result = (this.padding.hashCode() + result) * 31;
      result = (this.margin.hashCode() + result) * 31;
      result = (result + (this.shape == null ? 0 : this.shape.hashCode())) * 31;
      result = (result + (this.border == null ? 0 : this.border.hashCode())) * 31;
      result = (result + (this.shadow == null ? 0 : this.shadow.hashCode())) * 31;
      result = (result + (this.badge == null ? 0 : this.badge.hashCode())) * 31;
      result = (result + (this.overflow == null ? 0 : this.overflow.hashCode())) * 31;
      // Overrides go through SharedHelpers.combineHash with the running value and 31; name is then
      // added with no further multiply, so it is the final term.
      result = SharedHelpers.combineHash(this.overrides, result, 31);
      return result + (this.name != null ? this.name.hashCode() : 0);
   }

   @Override
   public final String toString() {
      // Fields appear in declaration order, and StringHelpers.appendClosing adds name and the
      // closing ')'.
      StringBuilder sb = new StringBuilder("StackComponent(components=");
      sb.append(this.components);
      sb.append(", visible=");
      sb.append(this.visible);
      sb.append(", dimension=");
      sb.append(this.dimension);
      sb.append(", size=");
      sb.append(this.size);
      sb.append(", spacing=");
      sb.append(this.spacing);
      sb.append(", backgroundColor=");
      sb.append(this.backgroundColor);
      sb.append(", background=");
      sb.append(this.background);
      sb.append(", padding=");
      sb.append(this.padding);
      sb.append(", margin=");
      sb.append(this.margin);
      sb.append(", shape=");
      sb.append(this.shape);
      sb.append(", border=");
      sb.append(this.border);
      sb.append(", shadow=");
      sb.append(this.shadow);
      sb.append(", badge=");
      sb.append(this.badge);
      sb.append(", overflow=");
      sb.append(this.overflow);
      sb.append(", overrides=");
      sb.append(this.overrides);
      sb.append(", name=");
      return StringHelpers.appendClosing(sb, this.name, ')');
   }
}
