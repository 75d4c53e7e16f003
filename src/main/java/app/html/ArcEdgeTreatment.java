/*
 * Cuts each corner with one straight line instead of a curve, starting at (0, r) where r = size *
 * scale and ending on the circle of that radius.
 */
package app.html;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class ArcEdgeTreatment extends CornerTreatment {
    public ArcEdgeTreatment() {
        super();
    }

    @Override
    public void getCornerPath(ShapePath shapePath, float angle, float scale, float size) {
        shapePath.reset(0.0f, size * scale, 180.0f, 180.0f - angle);
        // sin(90 - angle) equals cos(angle), so the end point is (r·sin angle, r·cos angle); a
        // 90-degree corner runs from (0, r) to (r, 0).
        shapePath.lineTo((float) (Math.sin(Math.toRadians(angle)) * size * scale), (float) (Math.sin(Math.toRadians(90.0f - angle)) * size * scale));
    }
}
