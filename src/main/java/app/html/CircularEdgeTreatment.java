package app.html;

import shape.EdgeTreatment;

public class CircularEdgeTreatment extends EdgeTreatment {
    public CircularEdgeTreatment() {
        super(5);
    }

    @Override
    public void applyEdge(ShapePath shapePath, float angle, float scale, float size) {
        shapePath.arcTo(0.0f, size * scale, 180.0f, 180.0f - angle);
        // A square of side 2*size*scale gives radius size*scale, sweeping angle degrees.
        shapePath.addArc(0.0f, 0.0f, size * 2.0f * scale, size * 2.0f * scale, 180.0f, angle);
    }
}
