package spans;

/**
 * One rule hit coloured in two ranges: kind A on [startA, endA) and kind B on [startB, endB).
 * Its start and end span both ranges; the colour fields hold the kinds.
 */
public class LinkedSpanMarker extends SpanMarker {
    public final int colorA, startA, endA, colorB, startB, endB;

    public LinkedSpanMarker(int kindA, int startA, int endA, int kindB, int startB, int endB) {
        super(kindA, Math.min(startA, startB), Math.max(endA, endB));
        this.colorA = kindA;
        this.startA = startA;
        this.endA = endA;
        this.colorB = kindB;
        this.startB = startB;
        this.endB = endB;
    }
}
