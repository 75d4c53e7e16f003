package antonkozyriatskyi.circularprogressindicator;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.progress.effects.AngleCancelListener;
import app.progress.effects.AngleUpdateListener;

/**
 * Stand-in for com.github.antonKozyriatskyi:CircularProgressIndicator (published only on a
 * registry not served here): a ring whose arc shows progress / max, with the current value drawn
 * at its centre, and the members the app uses (setProgress and the fields read by app.progress.effects).
 */
public class CircularProgressIndicator extends View {

    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 0;
    public int startAngle = 270;
    public int sweepAngle = 0;
    public ValueAnimator progressAnimator;
    private final RectF bounds = new RectF();

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    /**
     * Only View sees attrs here: the real CircularProgressIndicator also reads its own XML
     * attributes, such as colours and stroke width, from them, while this one always uses the
     * fixed values set below.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[] { progressPaint, backgroundPaint }) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        progressPaint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
        backgroundPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shows current out of max; a max of 0 or less (unbounded) leaves the ring empty. */
    public void setProgress(double current, double max) {
        progress = (int) current;
        int target = max > 0 ? (int) (360 * Math.min(current, max) / max) : 0;
        if (progressAnimator != null) progressAnimator.cancel();
        progressAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("angle", sweepAngle, target));
        progressAnimator.setDuration(200);
        progressAnimator.addUpdateListener(new AngleUpdateListener(this));
        progressAnimator.addListener(new AngleCancelListener(this, target));
        progressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, backgroundPaint);
        canvas.drawArc(bounds, startAngle, sweepAngle, false, progressPaint);
        canvas.drawText(String.valueOf(progress), getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
