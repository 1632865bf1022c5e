/*
 * Encodes and decodes an icon background with four fields, color, shape, border and shadow,
 * through a descriptor built once in the static block. Decoding takes fields in whatever order the
 * decoder returns them, records each in a bit of seen, and hands the mask to the ft0 constructor.
 * Encoding always writes color and shape, and writes the two others only as the comment below
 * states.
 */
package unnamed;

public final class IconBackgroundSerializer implements cp0 {
    public static final IconBackgroundSerializer INSTANCE = new IconBackgroundSerializer();
    private static final ni1 descriptor;

    static {
        // Indices follow the order of these l calls: color 0, shape 1, border 2, shadow 3. The
        // same indices pick the branches in a() and the bits 1, 2, 4 and 8 in seen.
        ni1 serialDescriptor = new ni1("com.revenuecat.purchases.paywalls.components.IconComponent.IconBackground", INSTANCE, 4);
        serialDescriptor.l("color", false);
        serialDescriptor.l("shape", false);
        serialDescriptor.l("border", true);
        serialDescriptor.l("shadow", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final e02 e() {
        return descriptor;
    }

    @Override
    public final az0[] b() {
        // Element serializers are listed by index; border's and shadow's pass through zv2.H,
        // matching the k and v calls that read and write those two.
        az0 KNonnull = zv2.H(mn.a);
        az0 KNonnull2 = zv2.H(f12.a);
        return new az0[]{gw.a, i51.f, KNonnull, KNonnull2};
    }

    @Override
    public final Object a(a70 decoder) {
        iw colorValue = null;
        on componentBorder = null;
        h51 iconShape = null;
        h12 componentShadow = null;
        ni1 descriptor = IconBackgroundSerializer.descriptor;
        yz structure = decoder.c(descriptor);
        boolean reading = true;
        int seen = 0;
        while (reading) {
            int fieldNumber = structure.l(descriptor);
            // -1 ends the loop, and an index outside 0 to 3 goes to wj1.b and makes the method
            // return null; reading only color and shape leaves seen at 3 with border and shadow
            // null.
            if (fieldNumber == -1) {
                reading = false;
            } else if (fieldNumber == 0) {
                colorValue = (iw) structure.x(descriptor, 0, gw.a, colorValue);
                seen |= 1;
            } else if (fieldNumber == 1) {
                iconShape = (h51) structure.x(descriptor, 1, i51.f, iconShape);
                seen |= 2;
            } else if (fieldNumber == 2) {
                componentBorder = (on) structure.k(descriptor, 2, mn.a, componentBorder);
                seen |= 4;
            } else if (fieldNumber == 3) {
                componentShadow = (h12) structure.k(descriptor, 3, f12.a, componentShadow);
                seen |= 8;
            } else {
                wj1.b(fieldNumber);
                return null;
            }
        }
        structure.a(descriptor);
        return new ft0(seen, colorValue, iconShape, componentBorder, componentShadow);
    }

    @Override
    public final az0[] c() {
        return FloatProperty.typeSerializers;
    }

    @Override
    public final void d(ff0 encoder, Object value) {
        ft0 background = (ft0) value;
        ni1 descriptor = IconBackgroundSerializer.descriptor;
        zz structure = encoder.c(descriptor);
        h12 shadow = background.d;
        on border = background.c;
        structure.s(descriptor, 0, gw.a, background.a);
        structure.s(descriptor, 1, i51.f, background.b);
        // border and shadow are left out when null unless the encoder asks for them
        if (structure.e(descriptor) || border != null) {
            structure.v(descriptor, 2, mn.a, border);
        }
        if (structure.e(descriptor) || shadow != null) {
            structure.v(descriptor, 3, f12.a, shadow);
        }
        structure.a(descriptor);
    }
}
