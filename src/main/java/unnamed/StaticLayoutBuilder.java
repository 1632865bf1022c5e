/*
 * Collects text layout settings in public fields whose defaults come from the constructor. build()
 * then turns them into a StaticLayout through StaticLayout.Builder. Single-line text is ellipsized
 * first and, in RTL, aligned to the opposite side. Hyphenation is set only when more than one line
 * is allowed.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class StaticLayoutBuilder {

    public final TextPaint paint;
    public final int width;

    public CharSequence text;

    public Layout.Alignment alignment;

    public int maxLines;

    public float lineSpacingMultiplier;

    public float lineSpacingExtra;

    public boolean includePad;

    public boolean hyphenated;

    public boolean isRtl;

    public TextUtils.TruncateAt ellipsize;

    /**
     * End index of the text to lay out. It starts at the full length and is clamped in build() to
     * the possibly shorter ellipsized text.
     */
    public int end;

    public FocusableChangeListener inputLayoutHolder;

    public StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        this.end = text.length();
        alignment = Layout.Alignment.ALIGN_NORMAL;
        maxLines = Integer.MAX_VALUE;
        lineSpacingMultiplier = 1.0f;
        lineSpacingExtra = 0.0f;
        hyphenated = true;
        includePad = true;
        ellipsize = null;
    }
    public final StaticLayout build() {
        if (text == null) {
            text = "";
        }
        // A negative width is raised to 0, so width -5 lays out with 0.
        int textWidth = Math.max(0, width);
        CharSequence textToUse = text;
        if (maxLines == 1) {
            textToUse =
                    TextUtils.ellipsize(
                            textToUse,
                            paint,
                            textWidth,
                            ellipsize);
        }
        // Ellipsizing can shorten the text, so end is clamped. For example, "Hello world" (11
        // characters) shortened to 6 makes end 6, and the field keeps that value for later builds.
        end = Math.min(textToUse.length(), end);
        if (isRtl && maxLines == 1) {
            // Overwrites the alignment field, so a later build keeps ALIGN_OPPOSITE even after
            // isRtl is cleared.
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builder =
                StaticLayout.Builder.obtain(textToUse, 0, end, paint, textWidth);
        builder.setAlignment(alignment);
        builder.setIncludePad(includePad);

        builder.setTextDirection(isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        if (ellipsize != null) {
            builder.setEllipsize(ellipsize);
        }
        builder.setMaxLines(maxLines);
        if (lineSpacingExtra != 0.0f || lineSpacingMultiplier != 1.0f) {
            builder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        }
        // For single-line text the builder's default hyphenation frequency is left unchanged.
        if (maxLines > 1) {
            builder.setHyphenationFrequency(hyphenated ? Layout.HYPHENATION_FREQUENCY_NORMAL : Layout.HYPHENATION_FREQUENCY_NONE);
        }
        FocusableChangeListener inputLayoutHolder = this.inputLayoutHolder;
        // When an input layout holder is set, the break strategy is copied from its owning
        // TextInputLayout.
        if (inputLayoutHolder != null) {
            TextInputLayout textInputLayout = (TextInputLayout) inputLayoutHolder.owner;
            int[][] stateSets = TextInputLayout.E0;
            builder.setBreakStrategy(textInputLayout.v.getBreakStrategy());
        }
        return builder.build();
    }
}
