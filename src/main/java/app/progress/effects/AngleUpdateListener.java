/*
 * On each animation frame, copies the animator's "angle" value into the indicator's sweep angle
 * and redraws it.
 */
package app.progress.effects;

import android.animation.ValueAnimator;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

public class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    
    public final CircularProgressIndicator indicator;
    
    public AngleUpdateListener(final CircularProgressIndicator indicator) {
        this.indicator = indicator;
    }
    
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast unboxes an Integer, so "angle" must be animated with integer values; any other
        // boxed type throws ClassCastException.
        this.indicator.sweepAngle = (int)valueAnimator.getAnimatedValue("angle");
        this.indicator.invalidate();
    }
}
