package app.html;

import shape.EdgeTreatment;

public class ArcEdgeTreatment extends EdgeTreatment {
    public ArcEdgeTreatment() {
        super(5);
    }

    @Override
    public void applyEdge(ShapePath shapePath, float angle, float scale, float size) {
        shapePath.arcTo(0.0f, size * scale, 180.0f, 180.0f - angle);
        // Ends at (sin a, cos a) scaled by size*scale; angle 90 gives (size*scale, 0).
        shapePath.lineTo((float) (Math.sin(Math.toRadians(angle)) * size * scale), (float) (Math.sin(Math.toRadians(90.0f - angle)) * size * scale));
    }
}
