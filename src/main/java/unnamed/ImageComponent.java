/*
 * Immutable description of an image component, built by a serialization constructor from a
 * presence mask. Each bit of seen0 says whether the matching argument was present. An absent
 * optional field falls back to a default and its argument is ignored, while a missing source stops
 * construction. equals, hashCode and toString cover all twelve fields in the same order, so two
 * components built from the same values compare equal and hash alike.
 */
package unnamed;

import java.util.List;

public final class ImageComponent implements PaywallComponent {
    public static final ImageComponentCompanion Companion = new ImageComponentCompanion();
    /**
     * Entries follow field position in the mask order. Only index 11, the overrides list, has an
     * explicit serializer: a list serializer around each override's partial image serializer.
     */
    public static final KSerializer[] childSerializers = {null, null, null, null, null, null, null, null, null, null, null, new ListSerializer(ComponentOverride.Companion.serializer(PartialImageSerializer.INSTANCE))};
    public final ColorOverlay colorOverlay;
    public final Border border;
    public final Shadow shadow;
    public final ComponentSize size;
    public final String overrideSourceLid;
    public final FitMode fitMode;
    public final MaskShape maskShape;
    public final Boolean visible;
    public final Spacing padding;
    public final List overrides;
    public final ImageBytes source;
    public final Spacing margin;

    /**
     * Bits follow field order: 1 source, 2 visible, 4 size, 8 overrideSourceLid, 16 maskShape, 32
     * colorOverlay, 64 fitMode, 128 padding, 256 margin, 512 border, 1024 shadow, 2048 overrides.
     * For seen0 = 65 only source and fitMode come from the arguments, and every other field takes
     * its default.
     */
    public ImageComponent(int seen0, ImageBytes source, Boolean visible, ComponentSize size, String overrideSourceLid, MaskShape maskShape, ColorOverlay colorOverlay, FitMode fitMode, Spacing padding, Spacing margin, Border border, Shadow shadow, List overrides) {
        super();
        // Bit 1 marks the one required field; without it a missing-field exception is thrown
        // before any field is assigned.
        if ((seen0 & 1) == 0) {
            SerializationUtils.throwMissingFieldException(seen0, 1, ImageComponentSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.source = source;
            if ((seen0 & 2) == 0) {
                this.visible = null;
            } else {
                this.visible = visible;
            }

            if ((seen0 & 4) == 0) {
                // An absent size becomes a fresh ComponentSize with default width and height
                // constraints, so this path yields null only if a caller passes null with bit 4
                // set.
                this.size = new ComponentSize(new DefaultWidthConstraint(), new DefaultHeightConstraint());
            } else {
                this.size = size;
            }

            if ((seen0 & 8) == 0) {
                this.overrideSourceLid = null;
            } else {
                this.overrideSourceLid = overrideSourceLid;
            }

            if ((seen0 & 16) == 0) {
                this.maskShape = null;
            } else {
                this.maskShape = maskShape;
            }

            if ((seen0 & 32) == 0) {
                this.colorOverlay = null;
            } else {
                this.colorOverlay = colorOverlay;
            }

            if ((seen0 & 64) == 0) {
                this.fitMode = FitMode.FIT;
            } else {
                this.fitMode = fitMode;
            }

            // When absent, padding and margin both get the same default Spacing object.
            Spacing defaultSpacing = Spacing.DEFAULT;
            if ((seen0 & 128) == 0) {
                Spacing.Companion.getClass();
                this.padding = defaultSpacing;
            } else {
                this.padding = padding;
            }

            if ((seen0 & 256) == 0) {
                Spacing.Companion.getClass();
                this.margin = defaultSpacing;
            } else {
                this.margin = margin;
            }

            if ((seen0 & 512) == 0) {
                this.border = null;
            } else {
                this.border = border;
            }

            if ((seen0 & 1024) == 0) {
                this.shadow = null;
            } else {
                this.shadow = shadow;
            }

            if ((seen0 & 2048) == 0) {
                // An absent overrides list becomes the shared empty list rather than null, which
                // hashCode relies on.
                this.overrides = EmptyList.INSTANCE;
            } else {
                this.overrides = overrides;
            }

        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ImageComponent)) {
            return false;
        }
        ImageComponent that = (ImageComponent) other;
        if (!ObjectUtils.areEqual(this.source, that.source)) {
            return false;
        } else if (!ObjectUtils.areEqual(this.visible, that.visible)) {
            return false;
        } else if (!ObjectUtils.areEqual(this.size, that.size)) {
            return false;
        } else {
            // The localization id is compared with String.equals and explicit null handling: two
            // nulls are equal, but one null against a value is not.
            String lid = this.overrideSourceLid;
            String otherLid = that.overrideSourceLid;
            boolean lidEqual;
            if (lid == null) {
                if (otherLid == null) {
                    lidEqual = true;
                } else {
                    lidEqual = false;
                }
            } else if (otherLid != null) {
                lidEqual = lid.equals(otherLid);
            } else {
                lidEqual = false;
            }

            if (!lidEqual) {
                return false;
            } else if (!ObjectUtils.areEqual(this.maskShape, that.maskShape)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.colorOverlay, that.colorOverlay)) {
                return false;
            } else if (this.fitMode != that.fitMode) {
                return false;
            } else if (!ObjectUtils.areEqual(this.padding, that.padding)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.margin, that.margin)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.border, that.border)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.shadow, that.shadow)) {
                return false;
            } else {
                return ObjectUtils.areEqual(this.overrides, that.overrides);
            }
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the fields in equals order. A nullable field adds 0
        // when null, but source, size, fitMode, padding, margin and overrides are dereferenced
        // directly and must be non-null here.
        int result = this.source.hashCode() * 31;
        Boolean visible = this.visible;
        result = (result + (visible == null ? 0 : visible.hashCode())) * 31;
        result = (this.size.hashCode() + result) * 31;
        String lid = this.overrideSourceLid;
        result = (result + (lid == null ? 0 : lid.hashCode())) * 31;
        MaskShape maskShape = this.maskShape;
        result = (result + (maskShape == null ? 0 : maskShape.hashCode())) * 31;
        ColorOverlay colorOverlay = this.colorOverlay;
        result = (result + (colorOverlay == null ? 0 : colorOverlay.hashCode())) * 31;
        result = (this.fitMode.hashCode() + result) * 31;
        result = (this.padding.hashCode() + result) * 31;
        result = (this.margin.hashCode() + result) * 31;
        Border border = this.border;
        result = (result + (border == null ? 0 : border.hashCode())) * 31;
        Shadow shadow = this.shadow;
        result = (result + (shadow == null ? 0 : shadow.hashCode())) * 31;
        return this.overrides.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ImageComponent(source=");
        builder.append(this.source);
        builder.append(", visible=");
        builder.append(this.visible);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", overrideSourceLid=");
        Object lid;
        // A non-null localization id is printed through LocalizationId.box rather than as the raw
        // string.
        if (this.overrideSourceLid == null) {
            lid = "null";
        } else {
            lid = LocalizationId.box(this.overrideSourceLid);
        }

        builder.append(lid);
        builder.append(", maskShape=");
        builder.append(this.maskShape);
        builder.append(", colorOverlay=");
        builder.append(this.colorOverlay);
        builder.append(", fitMode=");
        builder.append(this.fitMode);
        builder.append(", padding=");
        builder.append(this.padding);
        builder.append(", margin=");
        builder.append(this.margin);
        builder.append(", border=");
        builder.append(this.border);
        builder.append(", shadow=");
        builder.append(this.shadow);
        builder.append(", overrides=");
        builder.append(this.overrides);
        builder.append(')');
        return builder.toString();
    }
}
