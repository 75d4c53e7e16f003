package letters;

/** Arabic letters and marks, and the scanning helpers the tajweed rules share. */
public final class SpanScanner {
  public static final char hamza = '\u0621';
  public static final char alef = '\u0627';
  public static final char ba = '\u0628';
  public static final char jeem = '\u062c';
  public static final char dal = '\u062f';
  public static final char tah = '\u0637';
  public static final char qaf = '\u0642';
  public static final char meem = '\u0645';
  public static final char noon = '\u0646';
  public static final char alefMaksura = '\u0649';
  public static final char fathatan = '\u064b';
  public static final char dammatan = '\u064c';
  public static final char kasratan = '\u064d';
  public static final char fatha = '\u064e';
  public static final char damma = '\u064f';
  public static final char kasra = '\u0650';
  public static final char shadda = '\u0651';
  public static final char sukun = '\u0652';
  public static final char maddah = '\u0653';
  public static final char quranicSukun = '\u06e1';

  /** A code point found before an index: the code point and its char index, or -1 and -1. */
  public static final class Previous {
    public final int codePoint;
    public final int index;

    Previous(int codePoint, int index) {
      this.codePoint = codePoint;
      this.index = index;
    }
  }

  private SpanScanner() {}

  public static boolean isLetter(int cp) {
    return Character.isLetter(cp);
  }

  /** Harakat, tanween, shadda, sukun, maddah and the other Quranic marks. */
  public static boolean isDiacritic(int cp) {
    return Character.getType(cp) == Character.NON_SPACING_MARK;
  }

  public static boolean isTanween(int cp) {
    return cp == fathatan || cp == dammatan || cp == kasratan;
  }

  /** Index of the first mark right after the code point at i, or -1 if none follows. */
  public static int diacriticIndex(int[] cps, int i) {
    return i + 1 < cps.length && isDiacritic(cps[i + 1]) ? i + 1 : -1;
  }

  /**
   * The code points from char index i up to and including the first later letter that carries a
   * mark, with its marks; padded with 0 to at least two entries.
   */
  public static int[] codePointsFrom(String str, int i) {
    int[] rest = str.substring(i).codePoints().toArray();
    int end = rest.length;
    for (int j = 1; j < rest.length - 1; j++) {
      if (isLetter(rest[j]) && isDiacritic(rest[j + 1])) {
        end = j + 2;
        while (end < rest.length && isDiacritic(rest[end])) end++;
        break;
      }
    }
    int[] window = new int[Math.max(end, 2)];
    System.arraycopy(rest, 0, window, 0, end);
    return window;
  }

  public static int[] scanFrom(String str, int i) {
    return codePointsFrom(str, i);
  }

  /** Length in chars of the code points of a window from codePointsFrom (padding not counted). */
  public static int lengthOf(int[] cps) {
    int length = 0;
    for (int cp : cps) if (cp != 0) length += Character.charCount(cp);
    return length;
  }

  /** The code point before char index i, skipping white space. */
  public static Previous previousCodePoint(String str, int i) {
    int index = Math.min(i, str.length());
    while (index > 0) {
      int cp = str.codePointBefore(index);
      index -= Character.charCount(cp);
      if (!Character.isWhitespace(cp)) return new Previous(cp, index);
    }
    return new Previous(-1, -1);
  }
}
