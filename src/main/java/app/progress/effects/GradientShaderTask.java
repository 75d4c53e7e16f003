/*
 * Builds a gradient shader for the indicator's progress paint, running from the paint's current
 * colour to endColor, then redraws. Width and height are read when the task runs, so it needs a
 * laid-out view; at zero size the gradient geometry collapses. The gradient type picks a sweep,
 * radial or linear shape, and any other type removes the shader.
 */
package app.progress.effects;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

public class GradientShaderTask implements Runnable {
    
    public final CircularProgressIndicator indicator;
    public final int gradientType;
    public final int endColor;
    
    public GradientShaderTask(final CircularProgressIndicator indicator, final int gradientType, final int endColor) {
        this.indicator = indicator;
        this.gradientType = gradientType;
        this.endColor = endColor;
    }
    
    @Override
    public void run() {
        final CircularProgressIndicator indicator = this.indicator;
        final int gradientType = this.gradientType;
        final int endColor = this.endColor;

        final float centerX = indicator.getWidth() / 2.0F;
        final float centerY = indicator.getHeight() / 2.0F;

        // The start colour is whatever the paint holds at the moment this runs.
        int mStartColor = indicator.progressPaint.getColor();

        Shader gradient = null;
        switch (gradientType) {
            // Any type other than 1 to 3 leaves gradient null, and setShader(null) below removes
            // an existing shader so the paint draws its plain colour.
            default:
                break;
            case 3:
                gradient = new SweepGradient(centerX, centerY, new int[] { mStartColor, endColor }, (float[])null);
                break;
            case 2:
                // The radius is half the width, so the circle reaches the left and right edges;
                // MIRROR reflects the colours beyond it.
                gradient = new RadialGradient(centerX, centerY, centerX, mStartColor, endColor, Shader.TileMode.MIRROR);
                break;
            case 1:
                gradient = new LinearGradient(0.0f, 0.0f, indicator.getWidth(), indicator.getHeight(), mStartColor, endColor, Shader.TileMode.CLAMP);
                break;
        }
        if (gradient != null) {
            final Matrix matrix = new Matrix();
            // Rotates the shader about the centre by startAngle degrees; e.g. startAngle 270 moves
            // a sweep gradient's seam from the 3 o'clock position to 12 o'clock.
            matrix.postRotate((float)indicator.startAngle, centerX, centerY);
            gradient.setLocalMatrix(matrix);
        }
        indicator.progressPaint.setShader(gradient);
        indicator.invalidate();
    }
}
