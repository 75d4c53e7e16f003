package letters;

/** The letters of madd (lengthening): alef, waw, yeh, alef maksura and their small Quranic forms. */
public final class MaddLetters {
  public static final char alef = '\u0627';
  public static final char waw = '\u0648';
  public static final char yeh = '\u064a';
  public static final char alefMaksura = '\u0649';
  public static final char smallAlef = '\u0670';
  public static final char smallWaw = '\u06e5';
  public static final char smallYeh = '\u06e6';

  private MaddLetters() {}
}
