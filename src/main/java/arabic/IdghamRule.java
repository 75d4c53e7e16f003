/*
 * Marks spots in an Arabic string where reh, lam, yeh, noon, meem or waw follows a tanween mark or
 * a noon, or follows an alef or alef maksura that has fathatan before it. Each hit adds one marker
 * anchored on that preceding mark.
 */
package arabic;

import java.util.ArrayList;
import java.util.List;

import letters.SpanScanner;
import spans.LinkedSpanMarker;
import spans.SpanMarker;

public class IdghamRule implements TajweedRule {
  public static final Character yeh = '\u064a';
  public static final Character meem = SpanScanner.meem;
  public static final Character waw = '\u0648';
  public static final Character noon = SpanScanner.noon;
  public static final Character reh = '\u0631';
  public static final Character lam = '\u0644';

  @Override
  public List<SpanMarker> findRanges(String str) {

    List<SpanMarker> spans = new ArrayList<>();

    // i counts code points, and the markers use that position for the letter itself.
    int[] codePoints = str.codePoints().toArray();

    for (int i = 0; i < codePoints.length; ++i) {

      int ch = codePoints[i];

      if (ch != reh && ch != lam && ch != yeh && ch != noon && ch != meem && ch != waw) continue;

      // The anchor is the index previousCodePoint reports for the code point before i; it stays
      // there for a tanween or noon.
      var ri = SpanScanner.previousCodePoint(str, i);
      int prevChar = ri.codePoint;
      int index = ri.index;
      boolean flag = false;
      if (prevChar == SpanScanner.fathatan
          || prevChar == SpanScanner.dammatan
          || prevChar == SpanScanner.kasratan
          || prevChar == noon) {
        flag = true;
      } else if (ri.index > 0
          && (prevChar == SpanScanner.alefMaksura || prevChar == SpanScanner.alef)) {
        // the alef only counts when a fathatan stands right before it
        int prevPrevChar = str.codePointBefore(ri.index);
        if (prevPrevChar == SpanScanner.fathatan) {
          flag = true;
        }
        // With an alef in between, the anchor moves back one, onto the fathatan. Example: fathatan
        // at 3, alef at 4, letter at 5 gives index 3.
        index = ri.index - 1;
      }
      if (!flag) index = -1;

      if (index >= 0) {

        // Example: yeh at 5 with its anchor at 4 yields a linked marker spanning 5 to 6 and
        // linking 4 to 5; reh or lam yields only the 4 to 5 span.
        if (ch == yeh || ch == noon || ch == meem || ch == waw) {
          spans.add(new LinkedSpanMarker(3, i, i + 1, 2, index, index + 1));
        } else {
          spans.add(new SpanMarker(4, index, index + 1));
        }
      }
    }

    return spans;
  }
}
