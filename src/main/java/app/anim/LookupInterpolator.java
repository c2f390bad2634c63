/*
 * Maps an input fraction to an output by linear interpolation between evenly spaced sample values,
 * returning 0 for inputs at or below 0 and 1 for inputs at or above 1.
 */
package app.anim;

import android.view.animation.Interpolator;

import com.google.android.material.math.MathUtils;

public abstract class LookupInterpolator implements Interpolator {
    public final float step;
    public final float[] values;


    public LookupInterpolator(float[] values_) {
        this.values = values_;
        this.step = 1.f / (float) (values_.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.f) {
            return 1.f;
        }
        if (input <= 0.f) {
            return 0.f;
        }
        final float[] values = this.values;
        // Index of the sample at or below input, capped at length minus 2 so position plus 1 stays
        // in range; with five values and input 0.6, step is 0.25, position 2, weight 0.4.
        int position = Math.min((int) (input * (float) (values.length - 1)), values.length - 2);
        final float quantized = (float) position * step;
        final float diff = input - quantized;
        final float weight1 = diff / step;
        return MathUtils.lerp(values[position], values[position + 1], weight1);
    }
}
