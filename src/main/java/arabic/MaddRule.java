/*
 * Tags long-vowel letters in an Arabic string with span markers chosen by what follows them. A
 * letter from bases counts when its own diacritic is a maddah, or when it has no diacritic and
 * matches the vowel on the previous letter: fatha with alef, damma with waw, kasra with yeh or
 * alef maksura, including the small forms. The marker depends on the next letter's diacritic, on
 * whether that letter is a hamza or the last letter, and on whether the letter is a small form.
 * Positions are code point indices, and any code point whose diacritic is a maddah gets a
 * two-position marker.
 */
package arabic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import letters.MaddLetters;
import letters.SpanScanner;
import spans.SpanMarker;

/** Finds the letters of {@link #bases} and marks them by what follows them. */
public class MaddRule implements TajweedRule {

  public static final List<Character> bases;

  static {
    bases =
        Arrays.asList(
            new Character[] {
              MaddLetters.alef,
              MaddLetters.waw,
              MaddLetters.yeh,
              MaddLetters.alefMaksura,
              MaddLetters.smallAlef,
              MaddLetters.smallWaw,
              MaddLetters.smallYeh
            });
  }

  /** @see TajweedRule */
  @Override
  public List<SpanMarker> findRanges(String str) {
    List<SpanMarker> spans = new ArrayList<>();

    int[] codePoints = str.codePoints().toArray();
    for (int i = 0; i < codePoints.length; ++i) {

      boolean hasMaddah = false;
      // pre and mark come from the same diacriticIndex call, so a letter accepted through its own
      // maddah always has hasMaddah set and ends in the two-position branch at the bottom.
      int pre = SpanScanner.diacriticIndex(codePoints, i);
      if (pre > -1 && codePoints[pre] == SpanScanner.maddah) hasMaddah = true;

      boolean isMaddLetter;
      if (bases.contains((char) codePoints[i])) {
        int mark = SpanScanner.diacriticIndex(codePoints, i);
        if (mark == -1) {
          // without its own mark the letter must match the vowel of the previous letter
          int previousLetter = i - 1;
          // Walks back past non-letters; when no letter precedes i, previousLetter ends at -1 and
          // the letter does not count.
          while (previousLetter >= 0 && !SpanScanner.isLetter(codePoints[previousLetter])) {
            previousLetter--;
          }
          int previousMark;
          isMaddLetter =
              previousLetter > -1
                  && (previousMark = SpanScanner.diacriticIndex(codePoints, previousLetter)) > -1
                  && ((codePoints[previousMark] == SpanScanner.fatha
                          && (codePoints[i] == MaddLetters.alef
                              || codePoints[i] == MaddLetters.smallAlef))
                      || (codePoints[previousMark] == SpanScanner.damma
                          && (codePoints[i] == MaddLetters.waw
                              || codePoints[i] == MaddLetters.smallWaw))
                      || (codePoints[previousMark] == SpanScanner.kasra
                          && (codePoints[i] == MaddLetters.yeh
                              || codePoints[i] == MaddLetters.alefMaksura
                              || codePoints[i] == MaddLetters.smallYeh)));
        } else {
          isMaddLetter = codePoints[mark] == SpanScanner.maddah;
        }
      } else {
        isMaddLetter = false;
      }

      if (isMaddLetter) {

        if (!hasMaddah) {
          // scanner ends as the index of the next letter after i, or -1 when no letter follows.
          int scanner = i;
          while (true) {
            ++scanner;
            if (scanner >= codePoints.length) {
              scanner = -1;
              break;
            }
            if (SpanScanner.isLetter(codePoints[scanner])) break;
          }
          
          // scanner always starts above i, so it is never 0 here and the test only rules out -1.
          final int f = scanner > 0 ? SpanScanner.diacriticIndex(codePoints, scanner) : -1;
          
          // The tests run in this order, so a shadda on the next letter wins over that letter
          // being a hamza, and a hamza wins over a sukun.
          if (f > -1 && codePoints[f] == SpanScanner.shadda) {

            spans.add(new SpanMarker(14, i, i + 1));

          } else if (scanner > -1 && codePoints[scanner] == SpanScanner.hamza) {

            spans.add(new SpanMarker(12, i, i + 1));

          } else if (f > -1 && codePoints[f] == SpanScanner.sukun) {

            spans.add(new SpanMarker(11, i, i + 1));

          } else {
            
            // whether the next letter is the last letter of the text
            boolean nextIsLastLetter = false;
            // With no next letter at all, nextIsLastLetter stays false, so only a small alef, waw
            // or yeh at the very end gets a marker.
            if (scanner > -1) {
              int pos = scanner;
              while (true) {
                ++pos;
                if (pos >= codePoints.length) {
                  pos = -1;
                  break;
                }
                if (SpanScanner.isLetter(codePoints[pos])) break;
              }
              nextIsLastLetter = pos == -1;
            }
            
            if (nextIsLastLetter) {
              // Example: alef at 4 after a fatha, followed only by a plain final letter at 5 that
              // is not a hamza, adds SpanMarker(11, 4, 5).
              spans.add(new SpanMarker(11, i, i + 1));
            } else if (codePoints[i] == MaddLetters.smallAlef
                || codePoints[i] == MaddLetters.smallWaw
                || codePoints[i] == MaddLetters.smallYeh) {
              spans.add(new SpanMarker(13, i, i + 1));
            }
          }
        } else {
          // The span covers the letter and the code point after it.
          spans.add(new SpanMarker(12, i, i + 2));
        }
      } else if (hasMaddah) {
        spans.add(new SpanMarker(14, i, i + 2));
      }
    }

    return spans;
  }
}
