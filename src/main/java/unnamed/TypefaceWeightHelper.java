/*
 * Contains static wrappers over TextView auto-size and font-variation calls, plus a cached builder
 * of weight-adjusted typefaces. Both auto-size setters always pass sizes in pixels.
 * createWeightedTypeface first checks typefaceCache under a key of base, settings and delta. On a
 * miss, it rewrites the wght axis of the settings and applies them to one shared scratch Paint
 * over the base typeface. It then caches the Paint's resulting typeface.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Objects;

public abstract class TypefaceWeightHelper {
    public static int getAutoSizeGranularity(TextView view) {
        return view.getAutoSizeStepGranularity();
    }

    public static String getFontVariationSettings(TextView view) {
        return view.getFontVariationSettings();
    }

    public static void setAutoSizeUniform(TextView view, int min, int max, int step) {
        view.setAutoSizeTextTypeUniformWithConfiguration(min, max, step, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setAutoSizePresetSizes(TextView view, int[] sizes) {
        view.setAutoSizeTextTypeUniformWithPresetSizes(sizes, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setFontVariationSettingsSafely(TextView view, String fontVariationSettings) {
        // Clearing first makes the view apply the settings even when they are unchanged.
        if (Objects.equals(view.getFontVariationSettings(), fontVariationSettings)) {
            view.setFontVariationSettings("");
        }
        view.setFontVariationSettings(fontVariationSettings);
    }

    /**
     * Created on the first uncached call and reused by every later one.
     */
    public static Paint scratchPaint;
    public static final z31 typefaceCache = new z31(30);

    /**
     * Returns a Typeface based on the given base typeface with its `wght` variation axis shifted by
     * {@code weightDelta} (clamped to 1..1000, starting from 400 if the axis is absent). Results are cached.
     */
    public static Typeface createWeightedTypeface(Typeface base, String fontVariationSettings, int weightDelta) {
        // The key holds the caller's unmodified settings string and delta. Repeated identical
        // calls therefore return before any axis parsing happens.
        oe cacheKey = new oe(base, fontVariationSettings, weightDelta);
        Typeface result = (Typeface) typefaceCache.c(cacheKey);
        if (result != null) {
            return result;
        }

        Paint paint = scratchPaint;
        if (paint == null) {
            paint = new Paint();
            scratchPaint = paint;
        }

        // With a delta of 0, the settings are applied exactly as given.
        if (weightDelta != 0) {
            FontVariationAxis[] fontVariationAxes =
                    TextUtils.isEmpty(fontVariationSettings)
                            ? new FontVariationAxis[0] : FontVariationAxis.fromFontVariationSettings(fontVariationSettings);
            // A null axis array skips the rewrite, leaving the settings string unchanged.
            if (fontVariationAxes != null) {
                boolean weightAxisFound = false;
                for (int i = 0; i < fontVariationAxes.length; ++i) {
                    FontVariationAxis axis = fontVariationAxes[i];
                    if ("wght".equals(axis.getTag())) {
                        // Example: an axis at 700 with delta 400 gives 1100, clamped to 1000. The
                        // same axis with delta -800 gives -100, clamped to 1.
                        float targetWeight = axis.getStyleValue() + weightDelta;
                        targetWeight = targetWeight < 1 ? 1 : Math.min(targetWeight, 1000);
                        fontVariationAxes[i] = new FontVariationAxis("wght", targetWeight);
                        weightAxisFound = true;
                    }
                }

                if (!weightAxisFound) {
                    // The parsed axes are copied into a longer array so wght can be appended. For
                    // example, delta 300 appends wght at 700.
                    FontVariationAxis[] newFontVariationAxes = new FontVariationAxis[fontVariationAxes.length + 1];
                    System.arraycopy(fontVariationAxes, 0, newFontVariationAxes, 0, fontVariationAxes.length);
                    float targetWeight = 400 + weightDelta;
                    targetWeight = targetWeight < 1 ? 1 : Math.min(targetWeight, 1000);
                    newFontVariationAxes[fontVariationAxes.length] =
                            new FontVariationAxis("wght", targetWeight);
                    fontVariationAxes = newFontVariationAxes;
                }
                // The rewritten axes replace the caller's string, so both the Paint and the
                // equality check below see the new settings.
                fontVariationSettings = FontVariationAxis.toFontVariationSettings(fontVariationAxes);
            }
        }

        // Clearing to null when the string matches forces the Paint to reapply the settings to the
        // newly set base typeface, for the same reason as in setFontVariationSettingsSafely.
        if (Objects.equals(paint.getFontVariationSettings(), fontVariationSettings)) {
            paint.setFontVariationSettings(null);
        }
        paint.setTypeface(base);
        // When the Paint reports that the settings could not be applied, null is returned and
        // nothing is cached, so a later call with the same inputs tries again.
        if (!paint.setFontVariationSettings(fontVariationSettings)) {
            return null;
        }
        // The Paint's typeface now carries the variation settings. It is stored under the original
        // key.
        result = paint.getTypeface();
        typefaceCache.d(cacheKey, result);
        return result;
    }
}
