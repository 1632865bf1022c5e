/*
 * Holds one carousel component's twenty properties as an immutable value, built by a decoder that
 * reports through a bitmask which properties it read. The constructor checks that pages and
 * pageAlignment were read, then gives every property whose bit is clear its default. equals,
 * hashCode and toString all walk the properties in constructor order, and the static
 * $childSerializers table is indexed by that same order. Companion and $childSerializers are
 * static state set up once when the class loads.
 */
package unnamed;

import java.util.List;

public final class CarouselComponent implements lf1 {
    public static final uq Companion = new uq();
    /**
     * Twenty slots, one per constructor property index; only indices 0, 17 and 19 (pages,
     * overrides, stateUpdates, the list-valued properties) are filled, each wrapped with tf, and
     * every other slot stays null.
     */
    public static final az0[] $childSerializers;
    /**
     * Fields are declared out of bit order; each property's bit follows the constructor's
     * parameter list, from pages at 0x1 through pageAlignment at 0x8 to stateUpdates at 0x80000.
     */
    public final List overrides;
    public final List pages;
    public final tq autoAdvance;
    public final ad1 margin;
    public final ad1 padding;
    public final List stateUpdates;
    public final String name;
    public final Integer pagePeek;
    public final cr pageControl;
    public final h12 shadow;
    public final Boolean loop;
    public final on border;
    public final Integer initialPageIndex;
    public final Boolean visible;
    public final Float pageSpacing;
    public final iw backgroundColor;
    public final zl2 pageAlignment;
    public final o12 shape;
    public final yk background;
    public final f32 size;

    static {
        az0[] objects = new az0[20];
        objects[0] = new tf(p42.a);
        objects[17] = new tf(sz.Companion.serializer(hd1.a));
        objects[19] = new tf(b62.a);
        $childSerializers = objects;
    }

    /**
     * Copies each field to a local, then prints them in constructor order rather than declaration
     * order; a null property shows as the text null.
     */
    public String toString() {
        List list1 = this.pages;
        Boolean boolean1 = this.visible;
        Integer integer = this.initialPageIndex;
        zl2 pageAlignment = this.pageAlignment;
        f32 size = this.size;
        Integer integer2 = this.pagePeek;
        Float float1 = this.pageSpacing;
        iw colorValue = this.backgroundColor;
        yk componentBackground = this.background;
        ad1 spacing = this.padding;
        ad1 spacing2 = this.margin;
        o12 componentShape = this.shape;
        on componentBorder = this.border;
        h12 componentShadow = this.shadow;
        cr pageControl = this.pageControl;
        Boolean boolean2 = this.loop;
        tq autoAdvance = this.autoAdvance;
        List list2 = this.overrides;
        String string = this.name;
        List list3 = this.stateUpdates;
        return "CarouselComponent(pages=" + list1 + ", visible=" + boolean1 + ", initialPageIndex=" + integer + ", pageAlignment=" + pageAlignment + ", size=" + size + ", pagePeek=" + integer2 + ", pageSpacing=" + float1 + ", backgroundColor=" + colorValue + ", background=" + componentBackground + ", padding=" + spacing + ", margin=" + spacing2 + ", shape=" + componentShape + ", border=" + componentBorder + ", shadow=" + componentShadow + ", pageControl=" + pageControl + ", loop=" + boolean2 + ", autoAdvance=" + autoAdvance + ", overrides=" + list2 + ", name=" + string + ", stateUpdates=" + list3 + ")";
    }

    // Each bit of seen tells whether the matching field was present; absent ones take their defaults.
    public CarouselComponent(int seen, List pages, Boolean visible, Integer initialPageIndex,
                             zl2 pageAlignment, f32 size, Integer pagePeek,
                             Float pageSpacing, iw backgroundColor, yk background,
                             ad1 padding, ad1 margin, o12 shape,
                             on border, h12 shadow, cr pageControl,
                             Boolean loop, tq autoAdvance, List overrides, String name,
                             List stateUpdates) {
        f32 componentSize;
        List list;
        // 0x9 covers bits 0 and 3, pages and pageAlignment, the two properties with no default; if
        // either bit is clear, t71.z gets the mask, the required bits and oq.a.e(), and should it
        // return, throw null raises a NullPointerException, so no object is built.
        if (0x9 != (seen & 0x9)) {
            t71.z(seen, 0x9, oq.a.e());
            throw null;
        }
        // pages and pageAlignment skip the bit test because the required-bit check above
        // guarantees both were read.
        this.pages = pages;
        if ((seen & 0x2) == 0) this.visible = null;
        else this.visible = visible;
        if ((seen & 0x4) == 0) this.initialPageIndex = null;
        else this.initialPageIndex = initialPageIndex;
        this.pageAlignment = pageAlignment;
        // An absent size gets a new f32 built from two new m32 objects on each call, so default
        // sizes are never shared between instances; seen 0x19 keeps the given size, while seen 0x9
        // replaces it.
        if ((seen & 0x10) == 0) componentSize = new f32(new m32(), new m32());
        else componentSize = size;
        this.size = componentSize;
        if ((seen & 0x20) == 0) this.pagePeek = null;
        else this.pagePeek = pagePeek;
        if ((seen & 0x40) == 0) this.pageSpacing = null;
        else this.pageSpacing = pageSpacing;
        if ((seen & 0x80) == 0) this.backgroundColor = null;
        else this.backgroundColor = backgroundColor;
        if ((seen & 0x100) == 0) this.background = null;
        else this.background = background;
        // Absent padding and margin both take the one static ad1.e, so every carousel lacking them
        // shares that instance.
        if ((seen & 0x200) == 0) this.padding = ad1.e;
        else this.padding = padding;
        if ((seen & 0x400) == 0) this.margin = ad1.e;
        else this.margin = margin;
        if ((seen & 0x800) == 0) this.shape = null;
        else this.shape = shape;
        if ((seen & 0x1000) == 0) this.border = null;
        else this.border = border;
        if ((seen & 0x2000) == 0) this.shadow = null;
        else this.shadow = shadow;
        if ((seen & 0x4000) == 0) this.pageControl = null;
        else this.pageControl = pageControl;
        if ((seen & 0x8000) == 0) this.loop = null;
        else this.loop = loop;
        if ((seen & 0x10000) == 0) this.autoAdvance = null;
        else this.autoAdvance = autoAdvance;
        // Absent overrides become ue0.b rather than null, which is why hashCode can call
        // overrides.hashCode() without a null test when this bit is clear.
        if ((seen & 0x20000) == 0) list = ue0.b;
        else list = overrides;
        this.overrides = list;
        if ((seen & 0x40000) == 0) this.name = null;
        else this.name = name;
        if ((seen & 0x80000) == 0) this.stateUpdates = null;
        else this.stateUpdates = stateUpdates;
    }

    /**
     * Compares all twenty properties in constructor order and stops at the first mismatch;
     * pageAlignment is tested by reference with !=, and every other property goes through wu0.G.
     * The bitmask is not stored, so it takes no part.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarouselComponent)) {
            return false;
        }
        CarouselComponent that = (CarouselComponent) other;
        if (!wu0.G(this.pages, that.pages))
            return false;
        if (!wu0.G(this.visible, that.visible))
            return false;
        if (!wu0.G(this.initialPageIndex, that.initialPageIndex))
            return false;
        if (this.pageAlignment != that.pageAlignment)
            return false;
        if (!wu0.G(this.size, that.size))
            return false;
        if (!wu0.G(this.pagePeek, that.pagePeek))
            return false;
        if (!wu0.G(this.pageSpacing, that.pageSpacing))
            return false;
        if (!wu0.G(this.backgroundColor, that.backgroundColor))
            return false;
        if (!wu0.G(this.background, that.background))
            return false;
        if (!wu0.G(this.padding, that.padding))
            return false;
        if (!wu0.G(this.margin, that.margin))
            return false;
        if (!wu0.G(this.shape, that.shape))
            return false;
        if (!wu0.G(this.border, that.border))
            return false;
        if (!wu0.G(this.shadow, that.shadow))
            return false;
        if (!wu0.G(this.pageControl, that.pageControl))
            return false;
        if (!wu0.G(this.loop, that.loop))
            return false;
        if (!wu0.G(this.autoAdvance, that.autoAdvance))
            return false;
        if (!wu0.G(this.overrides, that.overrides))
            return false;
        if (!wu0.G(this.name, that.name))
            return false;
        if (!wu0.G(this.stateUpdates, that.stateUpdates))
            return false;
        return true;
    }

    /**
     * Folds the properties in constructor order as result = result * 31 + h, using 0 for a null
     * nullable property, and int overflow wraps silently; with pages hashing to 5 and visible
     * null, the first two steps give 5, then 155. pages, pageAlignment, size, padding, margin and
     * overrides are hashed without a null test, so each must hold an object.
     */
    public int hashCode() {
        int result = this.pages.hashCode();
        result = result * 31 + (this.visible == null ? 0 : this.visible.hashCode());
        result = result * 31 + (this.initialPageIndex == null ? 0 : this.initialPageIndex.hashCode());
        result = result * 31 + this.pageAlignment.hashCode();
        result = result * 31 + this.size.hashCode();
        result = result * 31 + (this.pagePeek == null ? 0 : this.pagePeek.hashCode());
        result = result * 31 + (this.pageSpacing == null ? 0 : this.pageSpacing.hashCode());
        result = result * 31 + (this.backgroundColor == null ? 0 : this.backgroundColor.hashCode());
        result = result * 31 + (this.background == null ? 0 : this.background.hashCode());
        result = result * 31 + this.padding.hashCode();
        result = result * 31 + this.margin.hashCode();
        result = result * 31 + (this.shape == null ? 0 : this.shape.hashCode());
        result = result * 31 + (this.border == null ? 0 : this.border.hashCode());
        result = result * 31 + (this.shadow == null ? 0 : this.shadow.hashCode());
        result = result * 31 + (this.pageControl == null ? 0 : this.pageControl.hashCode());
        result = result * 31 + (this.loop == null ? 0 : this.loop.hashCode());
        result = result * 31 + (this.autoAdvance == null ? 0 : this.autoAdvance.hashCode());
        result = result * 31 + this.overrides.hashCode();
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.stateUpdates != null ? this.stateUpdates.hashCode() : 0);
        return result;
    }
}
