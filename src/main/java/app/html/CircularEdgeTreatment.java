/*
 * Rounds each corner with a circular arc of radius r = size * scale, starting at (0, r).
 */
package app.html;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class CircularEdgeTreatment extends CornerTreatment {
    public CircularEdgeTreatment() {
        super();
    }

    @Override
    public void getCornerPath(ShapePath shapePath, float angle, float scale, float size) {
        shapePath.reset(0.0f, size * scale, 180.0f, 180.0f - angle);
        // The oval box spans 2r on each side, centred on (r, r); sweeping from 180 degrees, a
        // 90-degree corner ends at (r, 0).
        shapePath.addArc(0.0f, 0.0f, size * 2.0f * scale, size * 2.0f * scale, 180.0f, angle);
    }
}
