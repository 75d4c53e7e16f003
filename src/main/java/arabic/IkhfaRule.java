/*
 * Marks spans where a tanween, or a noon that passes the tanweenOrNoonSakin test, comes before one
 * of the fifteen letters kept as fields. For each start index it takes the code points from there,
 * checks that opening condition, and looks ahead for the first letter carrying a diacritic. If
 * that letter is in the list, a marker starting at the index is added.
 */
package arabic;

import java.util.ArrayList;
import java.util.List;

import letters.SpanScanner;
import spans.SpanMarker;

public class IkhfaRule implements TajweedRule {
  public static final Character teh = '\u062a';
  public static final Character theh = '\u062b';
  public static final Character jeem = SpanScanner.jeem;
  public static final Character dal = SpanScanner.dal;
  public static final Character dhal = '\u0630';
  public static final Character zain = '\u0632';
  public static final Character seen = '\u0633';
  public static final Character sheen = '\u0634';
  public static final Character sad = '\u0635';
  public static final Character dad = '\u0636';
  public static final Character tah = SpanScanner.tah;
  public static final Character zah = '\u0638';
  public static final Character feh = '\u0641';
  public static final Character qaf = SpanScanner.qaf;
  public static final Character kaf = '\u0643';

  @Override
  public List<SpanMarker> findRanges(String str) {

    List<SpanMarker> spans = new ArrayList<>();

    final int length = str.length();
    // i walks char indices of str rather than code points, so every start position is tried.
    for (int i = 0; i < length; i++) {

      // l[1] is read whenever l[0] is a noon, so codePointsFrom must return at least two entries
      // in that case.
      int[] l = SpanScanner.codePointsFrom(str, i);
      SpanScanner.scanFrom(str, i);

      // tanween, or a noon followed by a sukun, a space or a letter
      boolean tanweenOrNoonSakin =
          SpanScanner.isTanween(l[0])
              || (l[0] == SpanScanner.noon
                  && (l[1] == SpanScanner.sukun
                      || l[1] == SpanScanner.quranicSukun
                      || l[1] == ' '
                      || SpanScanner.isLetter(l[1])));

      if (tanweenOrNoonSakin) {

        // first letter that carries a diacritic; 0 when there is none
        int syn = 0;
        // j stops one short of the end so that l[j + 1] stays in range, and it starts at 1 to skip
        // the tanween or noon in l[0].
        for (int j = 1; j < l.length - 1; j++) {
          if (SpanScanner.isLetter(l[j])) {
            if (SpanScanner.isDiacritic(l[j + 1])) {
              syn = j;
              break;
            }
          }
        }


        // When no such letter was found, syn is 0 and this test is applied to l[0] itself.
        boolean join =
                l[syn] == teh
              || l[syn] == dal
              || l[syn] == jeem
              || l[syn] == tah
              || l[syn] == dhal
              || l[syn] == zain
              || l[syn] == seen
              || l[syn] == theh
              || l[syn] == sheen
              || l[syn] == sad
              || l[syn] == dad
              || l[syn] == zah
              || l[syn] == feh
              || l[syn] == qaf
              || l[syn] == kaf;

        if (join) {
          // The marker starts at i and is as long as SpanScanner.lengthOf reports for l.
          int l2 = SpanScanner.lengthOf(l);
          final SpanMarker marker = new SpanMarker(10, i, 
                  i + l2);
          spans.add(marker);
        }
      }
    }

    return spans;
  }
}
