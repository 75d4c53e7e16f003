package strictmode;

/** A fragment StrictMode policy violation (androidx.fragment.app.strictmode.Violation). */
public class StrictModeViolation extends RuntimeException {
  public StrictModeViolation(String message) {
    super(message);
  }
}
