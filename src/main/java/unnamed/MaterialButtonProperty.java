/*
 * A float property with two behaviours, chosen by the type byte. For type 0, it reads and writes a
 * StateDrawable's indicator fraction on a 0–10000 scale. Each write also checks whether the level
 * lies inside the threshold state's range, and either animates or snaps an in-range fraction
 * toward 1 or 0. Any other type hands the value to MaterialButton's static c and b methods.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.lorrarex.alarm.R;
import com.google.android.material.button.MaterialButton;

/** Float property for either a state drawable's level (type 0) or a MaterialButton's value. */
public final class MaterialButtonProperty extends FloatProperty {
    /**
     * 0 selects the StateDrawable branch; any other value selects the MaterialButton branch.
     */
    public final byte type;

    public MaterialButtonProperty(byte typeValue) {
        super();
        type = typeValue;
    }

    @Override
    public final void setValue(Object object, float f) {
        switch (type) {
            default:
                MaterialButton.c((MaterialButton) object, f);
                return;
            case 0:
                StateDrawable stateDrawable = (StateDrawable) object;
                // Values are stored divided by 10000, so f = 5000 gives a fraction of 0.5, and
                // getValue multiplies it back.
                stateDrawable.indicator.fraction = f / 10000.0F;
                stateDrawable.invalidateSelf();
                // The range test uses the truncated level, so 2500.7 is tested as 2500.
                int level = (int) f;
                ThresholdState thresholdState = stateDrawable.thresholdState;
                // When the state is inactive, only the fraction is updated and the in-range
                // fraction is left as it was.
                if (!thresholdState.isActive(true)) {
                    return;
                }
                Context context = stateDrawable.context;
                // The animator is built once per drawable, on the first active write. Both
                // interpolators come from theme attributes and fall back to linear.
                if (stateDrawable.rangeAnimator == null) {
                    LinearInterpolator linearInterpolator = InterpolatorConstants.LINEAR;
                    stateDrawable.enterInterpolator = MotionThemeUtils.resolveInterpolator(context, R.attr.motionEasingStandardInterpolator, linearInterpolator);
                    stateDrawable.exitInterpolator = MotionThemeUtils.resolveInterpolator(context, R.attr.motionEasingEmphasizedAccelerateInterpolator, linearInterpolator);
                    ValueAnimator ofFloatValueAnimator = new ValueAnimator();
                    stateDrawable.rangeAnimator = ofFloatValueAnimator;
                    ofFloatValueAnimator.setDuration(500L);
                    stateDrawable.rangeAnimator.setFloatValues(new float[]{0.0F, 1.0F});
                    // A null interpolator makes the animator run linearly; the easing is kept
                    // separately in the enter and exit interpolator fields.
                    stateDrawable.rangeAnimator.setInterpolator(null);
                    stateDrawable.rangeAnimator.addUpdateListener(new AnimationUpdateListener(stateDrawable, (byte) 1));
                }
                float levelValue = level;
                float indicatorValue = 1.0F;
                float rangeValue;
                // Levels are scaled by 10000 against the state's range bounds
                if (levelValue >= thresholdState.rangeStart * 10000.0F && levelValue <= thresholdState.rangeEnd * 10000.0F) {
                    // For rangeStart 0.2 and rangeEnd 0.8 the inclusive bounds are 2000 and 8000,
                    // so a level of 5000 targets 1 and a level of 9000 targets 0.
                    rangeValue = 1.0F;
                } else {
                    rangeValue = 0.0F;
                }
                // Only a change of target restarts the animation. A running animation is cancelled
                // first, so the new start or reverse begins cleanly.
                if (rangeValue != stateDrawable.rangeTarget) {
                    if (stateDrawable.rangeAnimator.isRunning()) {
                        stateDrawable.rangeAnimator.cancel();
                    }
                    stateDrawable.rangeTarget = rangeValue;
                    if (rangeValue == 1.0F) {
                        stateDrawable.currentInterpolator = stateDrawable.enterInterpolator;
                        stateDrawable.rangeAnimator.start();
                        return;
                    } else {
                        stateDrawable.currentInterpolator = stateDrawable.exitInterpolator;
                        // reverse plays the animator from 1 back to 0, using the exit
                        // interpolator.
                        stateDrawable.rangeAnimator.reverse();
                        return;
                    }
                } else {
                    // The target is unchanged while an animation is running, so it is left to
                    // finish.
                    if (stateDrawable.rangeAnimator.isRunning()) {
                        return;
                    } else {
                        // With no animation running, the in-range fraction jumps straight to the
                        // target.
                        if (rangeValue != 1.0F) {
                            indicatorValue = 0.0F;
                        }
                        stateDrawable.indicator.inRangeFraction = indicatorValue;
                        stateDrawable.invalidateSelf();
                        return;
                    }
                }
        }
    }

    @Override
    public final float getValue(Object object) {
        switch (type) {
            default:
                return MaterialButton.b((MaterialButton) object);
            case 0:
                // This is the inverse of the write: a fraction of 0.25 reads as 2500.
                return ((StateDrawable) object).indicator.fraction * 10000.0F;
        }
    }
}
