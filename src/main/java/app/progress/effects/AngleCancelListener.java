/*
 * When the indicator's progress animation is cancelled, sets the arc straight to the target angle
 * and redraws it. It then clears the indicator's animator reference, so the cancelled animator is
 * no longer held.
 */
package app.progress.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

public class AngleCancelListener extends AnimatorListenerAdapter {
    
    public final CircularProgressIndicator indicator;
    public final double angle;
    
    public AngleCancelListener(final CircularProgressIndicator indicator, final double angle) {
        this.indicator = indicator;
        this.angle = angle;
    }
    
    public void onAnimationCancel(final Animator animator) {
        // The double is truncated toward zero, e.g. 179.9 becomes 179.
        this.indicator.sweepAngle = (int)this.angle;
        this.indicator.invalidate();
        this.indicator.progressAnimator = null;
    }
}
