package spans;

/** A range [start, end) of an ayah's text that the tajweed rule of the given kind colours. */
public class SpanMarker {
    public final int kind;
    public int start;
    public int end;

    public SpanMarker(int kind, int start, int end) {
        this.kind = kind;
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * The colour of a rule kind as six hex digits: 1 ghunna, 2-5 idgham and iqlab (grey where not
     * pronounced), 6 iqlab, 7 qalqalah, 8-9 meem idgham and ikhfa, 10 ikhfa, 11-14 madd and hamza.
     */
    public static String hexColor(int kind) {
        switch (kind) {
            case 2: case 4: case 5: return "9E9E9E";
            case 7: return "0091EA";
            case 9: case 10: return "F9A825";
            case 11: case 12: case 13: case 14: return "E53935";
            default: return "43A047";
        }
    }
}
