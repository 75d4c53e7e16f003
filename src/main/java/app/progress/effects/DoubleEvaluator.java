/*
 * Interpolates linearly between two boxed doubles for a ValueAnimator; the indicator passed to the
 * constructor is ignored.
 */
package app.progress.effects;

import android.animation.TypeEvaluator;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

public class DoubleEvaluator implements TypeEvaluator {
    public DoubleEvaluator(final CircularProgressIndicator circularProgressIndicator) {
        super();
    }
    
    public Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        final double doubleValue = (double)startValue;
        // E.g. start 0.0, end 360.0 and fraction 0.25 give 90.0; both values must be Doubles or
        // the casts throw.
        return doubleValue + ((double)endValue - (double)startValue) * fraction;
    }
}
