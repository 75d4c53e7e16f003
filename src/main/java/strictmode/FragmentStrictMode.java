package strictmode;

/** Fragment StrictMode (androidx.fragment.app.strictmode.FragmentStrictMode): its policy. */
public final class FragmentStrictMode {
  private FragmentStrictMode() {}

  /** Called with each violation a policy detects. */
  public interface OnViolationListener {
    void onViolation(StrictModeViolation violation);
  }

  /** A policy; listener is told of each violation. */
  public static final class Policy {
    public final OnViolationListener listener;

    public Policy(OnViolationListener listener) {
      this.listener = listener;
    }
  }
}
