/*
 * A font retrieval callback. On success it applies the retrieved typeface, and on failure it
 * applies the typeface given at construction. Either typeface is applied to the holder's helper as
 * a TypefaceTarget, with a refresh only when applyTypeface returns true.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback extends PrimitiveDescriptors {
    /**
     * When set, both callbacks do nothing; this class only reads it.
     */
    public boolean cancelled;
    public final TextHelperHolder holder;
    public final Typeface typeface;

    public TypefaceCallback(TextHelperHolder textHelperHolder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = textHelperHolder;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        if (!this.cancelled) {
            // The helper must be a TypefaceTarget, or the cast throws.
            TypefaceTarget target = (TypefaceTarget) this.holder.helper;
            if (target.applyTypeface(this.typeface)) {
                target.refresh(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            TypefaceTarget target = (TypefaceTarget) this.holder.helper;
            if (target.applyTypeface(typeface)) {
                target.refresh(false);
            }
        }
    }
}
