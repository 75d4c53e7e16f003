/*
 * Logs a fragment strict-mode violation under the FragmentStrictMode tag with the given tag in its
 * message, then throws it, so whatever thread runs this fails with that violation.
 */
package strictmode;

import android.util.Log;

public final class PenaltyDeathRunnable implements Runnable {
  public final String tag;
  public final StrictModeViolation violation;

  @Override
  public final void run() {
    // A null violation fails here, before anything is logged.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(violation, "$violation");
    Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + tag, violation);
    throw violation;
  }

  public PenaltyDeathRunnable(String tag, StrictModeViolation violation) {
    this.tag = tag;
    this.violation = violation;
  }
}
